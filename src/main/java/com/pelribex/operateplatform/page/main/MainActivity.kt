/*
 * Sets up the main screen. It binds MainViewModel into the layout and creates the four tab pages,
 * either at once or after group loading ends. It maps the tab buttons to pager positions and
 * drives the unread badge from unreadCount. It then starts the group load on an IO thread and asks
 * KeepAliveHelper to bind the push service. The stored "def_group" value decides both when the
 * pages appear and the EDI page's is_init argument.
 */
package com.pelribex.operateplatform.page.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.keepalive.KeepAliveHelper
import app.page.main.loader.GroupListMapper
import app.page.main.loader.ListDataEmitterMapper
import app.page.main.loader.MainListObserver
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityMainBinding
import com.pelribex.operateplatform.keepalive.PushReceiveService
import com.pelribex.operateplatform.page.edi.EdiFragment
import com.pelribex.operateplatform.page.main.message.MessageUnreadFragment
import com.pelribex.operateplatform.page.user.UserFragment
import com.pelribex.operateplatform.page.web.WebFragment
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The main screen: the portal, EDI, message and profile tabs under one pager, the badges the
 * permissions show, and the push service started for the logged-in phone.
 */
class MainActivity : BaseBindingActivity() {
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // This local name shadows the base property to give the typed binding.
        val binding = binding as ActivityMainBinding
        val model = getViewModel<MainViewModel>()
        binding.viewModel = model

        // The EDI page reads the current group ("def_group") as it opens: without a stored one the
        // pages come once the group load has ended.
        if (hasGroup()) showPages(binding)
        else model.refreshing.observe(this, Observer { if (binding.mainViewpager.adapter == null) showPages(binding) })
        // Positions 0 to 3 follow the order of the pages list in showPages.
        binding.ivManageBus.setOnClickListener { binding.mainViewpager.setCurrentItem(0, false) }
        binding.ivEdi.setOnClickListener { binding.mainViewpager.setCurrentItem(1, false) }
        binding.llMessage.setOnClickListener { binding.mainViewpager.setCurrentItem(2, false) }
        binding.llUser.setOnClickListener { binding.mainViewpager.setCurrentItem(3, false) }
        model.unreadCount.observe(this, Observer {
            // A null count is read as zero, which hides the badge.
            binding.ivUnread.visibility = if ((it ?: 0) > 0) View.VISIBLE else View.GONE
        })
        // Applies the viewModel binding now rather than on the next frame.
        binding.executePendingBindings()

        loadGroups(model)
        KeepAliveHelper.bindService(PushReceiveService::class.java)
    }

    /**
     * Null and empty strings both count as no group.
     */
    private fun hasGroup() = !MMKV.defaultMMKV().decodeString("def_group").isNullOrEmpty()

    private fun showPages(binding: ActivityMainBinding) {
        // is_init takes hasGroup() at the moment the pages are built, which can differ between the
        // immediate path and the path after loading.
        val pages = listOf<Fragment>(
            WebFragment().apply { arguments = Bundle().apply { putBoolean("initLoad", true) } },
            EdiFragment().apply { arguments = Bundle().apply { putBoolean("is_init", hasGroup()) } },
            MessageUnreadFragment(),
            UserFragment()
        )
        binding.mainViewpager.adapter = FragmentPagerAdapter(supportFragmentManager, pages)
        // A limit equal to the page count keeps all four fragments alive while the user switches
        // tabs.
        binding.mainViewpager.offscreenPageLimit = pages.size
    }

    /** The user's groups, then the first group's menu permissions, which set the badges. */
    private fun loadGroups(model: MainViewModel) {
        // The chain runs on an IO thread. It delivers to MainListObserver on the main thread,
        // along with the model's disposables and its success and finish states.
        val dataSource = model.dataSource
        // A new, empty Ref.ObjectRef is created for each load and shared only with
        // GroupListMapper.
        dataSource.getGroupList()
            .flatMap(ListDataEmitterMapper.instance)
            .flatMap(GroupListMapper(dataSource, Ref.ObjectRef<Any>(), model))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainListObserver(model.disposables, model.successState, model.finishState, model))
    }
}
