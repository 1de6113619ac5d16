/*
 * Shows a message list in a bottom-anchored RecyclerView and routes taps on messages to a web
 * page, a WeChat mini program, or a login followed by a print page. initViews wires up the
 * adapter, scroll tracking, the new-message banner and the click callback. Subclasses call
 * super.initViews() first and then feed the adapter. The atBottom flag, set when scrolling stops,
 * is shared by the banner logic and the subclasses' auto-scroll decision. jumpUrl carries a URL
 * across the asynchronous login until the wxToken observer appends credentials and opens the print
 * page.
 */
package com.pelribex.operateplatform.page.main.message

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelribex.operateplatform.BuildConfig
import com.pelribex.operateplatform.base.BaseBindingFragment
import com.pelribex.operateplatform.bean.AppletBean
import com.pelribex.operateplatform.bean.MessageBean
import com.pelribex.operateplatform.bean.MessageType
import com.pelribex.operateplatform.databinding.FragmentMessageBinding
import com.pelribex.operateplatform.page.printorder.PrintOrderActivity
import com.pelribex.operateplatform.page.webview.WebviewActivity
import com.pelribex.operateplatform.util.SmartJump
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.core.callback.ItemClickCallback
import app.core.util.ext.intent.fillIntentArguments

open class MessageBase : BaseBindingFragment<FragmentMessageBinding, MessageViewModel>() {
    protected val mBinding: FragmentMessageBinding
        get() = binding


    companion object {
        const val DEFAULT_FLAG = 0
    }


    /**
     * Latest value from newCount, with null treated as 0; it is only read inside the observer that
     * sets it.
     */
    private var unreadCount = 0
    /**
     * Assigned in initViews; scrollHandler reads it, so handler messages must not be sent before
     * initViews runs.
     */
    lateinit var manager: LinearLayoutManager
    /**
     * Lazy because requireContext() throws if the fragment is not yet attached.
     */
    val adapter by lazy { OperateInfoAdapter(requireContext()) }
    /**
     * Starts true so the first list delivered scrolls to the end; it is recomputed only when
     * scrolling goes idle.
     */
    var atBottom = true
    /**
     * Overwritten on each tap that needs a login token, then extended by the wxToken observer
     * before the print page opens.
     */
    var jumpUrl = ""

    override fun createBinding(inflater: LayoutInflater): FragmentMessageBinding = FragmentMessageBinding.inflate(layoutInflater)

    override fun createViewModel(): MessageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)

    override fun initViews() {

        mBinding.tvScrollToFirst.visibility = View.GONE
        mBinding.rvItem.adapter = adapter
        // stackFromEnd keeps a short list pinned to the bottom, chat style.
        manager = LinearLayoutManager(mContext).apply { stackFromEnd = true }
        mBinding.rvItem.layoutManager = manager
        mBinding.rvItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Log.d("MessageAllFragment", "onScrollStateChanged: $newState")
                when (newState) {
                    // Example: with 10 items and index 9 fully visible, atBottom is true; with
                    // index 7 as the last fully visible one, it is false. An empty list counts as
                    // at bottom.
                    RecyclerView.SCROLL_STATE_IDLE -> atBottom = adapter.itemCount == 0 || manager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
                }
            }
        })
        mBinding.tvScrollToFirst.setOnClickListener {
            // What 1 means is defined in scrollHandler (scroll to the last item); the 10 ms delay
            // lets pending layout settle first.
            scrollHandler.sendEmptyMessageDelayed(1, 10)
        }
        viewModel.newCount.observe(this, Observer {
            unreadCount = it ?: 0
            // The banner appears only when the user has scrolled up and unread messages exist; its
            // text reads "N new messages".
            if (!atBottom && unreadCount != 0) {
                mBinding.tvScrollToFirst.visibility = View.VISIBLE
                mBinding.tvScrollToFirst.text = StringBuilder().append("有").append(unreadCount).append("条新消息").toString()
            } else mBinding.tvScrollToFirst.visibility = View.GONE
        })
        adapter.itemClickCallback = object : ItemClickCallback<MessageBean> {
            override fun onResult(bean: MessageBean, position: Int) {
                // Marks the message read before routing, so NORMAL messages are marked too.
                viewModel.read(bean.id)
                when (bean.type()) {
                    MessageType.NORMAL -> {}
                    MessageType.URL -> {
                        //需要登录令牌时先登录，拿到令牌后再跳转
                        if (bean.careBean()?.bottom?.getToken == 1) {
                            bean.careBean()?.mainlist?.let { it[0]?.showRight }
                            jumpUrl = bean.careBean()?.bottom?.url ?: "http://www.baidu.com"
                            // The jump continues in the wxToken observer once the login delivers a
                            // token.
                            viewModel.login()
                        } else {
                            jumpWeb(this@MessageBase, bean.careBean()?.bottom?.url ?: "http://www.baidu.com")
                        }
                    }
                    else -> jumpMiniProgram(this@MessageBase, bean.careBean()?.bottom?.applets!!)
                }
            }
        }
        viewModel.wxToken.observe(this, Observer {
            // Parameters start with &, so jumpUrl is expected to already carry a query string;
            // "…?a=b" becomes "…?a=b&sysLoginToken=…&route=slyOrder" plus the model parameter.
            jumpUrl += "&sysLoginToken=${it.token}&gcId=${it.gcId}&sysUserId=${it.sysUserId}&thirdLoginFrom=4&route=slyOrder"
            // The two build types listed append model=1; every other build type appends model=2.
            jumpUrl += when (BuildConfig.BUILD_TYPE) {
                "sunmidebug", "sunmirelease" -> {
                    "&model=1"
                }
                else -> {
                    "&model=2"
                }
            }
            jumpPrint(this@MessageBase, jumpUrl)
        })
    }

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    val scrollHandler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {//滚动至底部
                    val itemCount = adapter.itemCount
                    if (itemCount > 0) {
                        mBinding.rvItem.smoothScrollToPosition(itemCount - 1)
                    }
                }
                2 -> {//内容不满一屏时高度自适应，否则铺满
                    // Example: 5 items all visible gives first 0 and last 4, a difference of 4
                    // that equals 5 − 1, so the list wraps its content; any item off screen makes
                    // it fill the parent.
                    if (manager.findLastCompletelyVisibleItemPosition() - manager.findFirstCompletelyVisibleItemPosition() == adapter.itemCount - 1) {
                        // The height is reassigned only when it changes, which avoids a layout
                        // pass on every list update.
                        if (mBinding.rvItem.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                            mBinding.rvItem.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            mBinding.rvItem.requestLayout()
                        }
                    } else {
                        if (mBinding.rvItem.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                            mBinding.rvItem.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            mBinding.rvItem.requestLayout()
                        }
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops queued scroll and resize messages so they cannot touch the binding after the view
        // is gone.
        scrollHandler.removeCallbacksAndMessages(null)
    }

}

/**
 * Builds a launch request where ghid becomes userName, and path is set only when non-null.
 */
private fun jumpMiniProgram(fragment: Fragment, applet: AppletBean) {
    val api: IWXAPI = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID")
    val req = WXLaunchMiniProgram.Req()
    req.userName = applet.ghid
    applet.path?.let { req.path = it }
    req.miniprogramType = applet.type
    api.sendReq(req)
}

/**
 * Opens WebviewActivity with the URL as the "url" extra; the result callback ignores whatever
 * comes back.
 */
private fun jumpWeb(fragment: Fragment, url: String) {
    val intent = Intent(fragment.context, WebviewActivity::class.java)
    fillIntentArguments(arrayOf("url" to url), intent)
    SmartJump(fragment.childFragmentManager).startForResult(intent) { _, _ -> }
}

/**
 * Same flow as jumpWeb, but opens PrintOrderActivity with the token-extended URL.
 */
private fun jumpPrint(fragment: Fragment, url: String) {
    val intent = Intent(fragment.context, PrintOrderActivity::class.java)
    fillIntentArguments(arrayOf("url" to url), intent)
    SmartJump(fragment.childFragmentManager).startForResult(intent) { _, _ -> }
}
