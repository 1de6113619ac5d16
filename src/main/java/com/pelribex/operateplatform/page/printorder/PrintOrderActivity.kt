/*
 * Hosts a web page that can ask the device to print a pickup-order receipt. onCreate creates the
 * service printer and the receipt formatter, enables JavaScript and loads the url passed in the
 * intent, showing a loading dialog until the page finishes. The page calls JsPrintBridge.printPage
 * with a JSON string. That string is parsed into a PrintBean and laid out as a list of
 * PrintContent in fixed order: title, QR code, basic fields, item table and summary. The list is
 * then printed through PrintSubscriber on an IO thread, and the result goes to PrintOrderCallback
 * on the main thread. onDestroy unbinds the printer's service connection, so mPrinter must have
 * been set in onCreate.
 */
package com.pelribex.operateplatform.page.printorder

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import app.print.format.PrintComparator
import app.print.format.ReceiptFormatter
import app.printer.core.BasePrinter
import app.printer.core.PrintSubscriber
import app.printer.core.ServicePrinter
import app.printer.core.content.BitmapContent
import app.printer.core.content.BitmapContent.BitmapContentBuilder
import app.printer.core.content.PrintContent
import app.printer.core.content.TextContent.TextContentBuilder
import app.printer.core.style.Alignment
import app.printer.core.style.FontSize
import app.printorder.PrintOrderCallback
import app.settings.JsonUtils
import app.common.util.AppUtils
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.base.EmptyViewModel
import com.pelribex.operateplatform.base.LoadingDialog
import com.pelribex.operateplatform.bean.print.PrintBean
import com.pelribex.operateplatform.databinding.ActivityPrintOrderBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class PrintOrderActivity : BaseBindingActivity() {
    /**
     * Casts the base class binding, which is inflated from activity_print_order, to its generated
     * type.
     */
    private val mBinding: ActivityPrintOrderBinding
        get() = binding as ActivityPrintOrderBinding

    /**
     * Holds the bean parsed by the most recent printPage call. Each call overwrites it.
     */
    var printBean: PrintBean? = null

    lateinit var mPrinter: BasePrinter
    lateinit var style: ReceiptFormatter
    private val layoutId = R.layout.activity_print_order
    lateinit var webView: WebView

    override fun getLayoutId() = layoutId

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(EmptyViewModel::class.java)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a fixed address when the intent carries no url extra.
        val url = intent.getStringExtra("url") ?: "http://www.baidu.com"
        mPrinter = ServicePrinter(this)
        style = ReceiptFormatter()
        mBinding.apply {
            actionBar.tvTitle.text = "打印自提订单"
            actionBar.ivBack.setOnClickListener { finish() }
            executePendingBindings()
        }
        webView = mBinding.webView
        val userSetting = webView.settings
        userSetting.javaScriptEnabled = true
        userSetting.savePassword = false
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoading(this@PrintOrderActivity)
            }
        }
        // The WebViewClient above closes this dialog in onPageFinished through dismissLoading.
        showLoadingDialog()
        webView.loadUrl(url)
        webView.addJavascriptInterface(JsPrintBridge(), "JsPrintBridge")
    }

    override fun onDestroy() {
        // The cast holds because onCreate always assigns a ServicePrinter.
        unbindService((mPrinter as ServicePrinter).connection)
        super.onDestroy()
    }

    /**
     * JS 调用Sdk 打印方法
     */
    inner class JsPrintBridge {


        //监听js 打印请求
        @JavascriptInterface
        fun printPage(callStr: String) {
            // An empty request returns quietly, with no dialog and nothing printed.
            if (TextUtils.isEmpty(callStr)) return
            // If gson is null or the JSON parses to null, data is null. The content list then
            // stays empty, and the page gets the no-content dialog.
            printBean = JsonUtils.gson?.fromJson<PrintBean>(callStr, PrintBean::class.java)
            AppUtils.log("[JS]打印内容   ："+printBean)
            val simpleSize = FontSize.small

            val data = printBean
            val contentList: MutableList<PrintContent> = ArrayList()
            if (null != data) {
                style.addBlankLines(contentList, 0)
                //打印标题
                val titleBuilder = TextContentBuilder()
                titleBuilder.bold = true
                titleBuilder.underline = true
                titleBuilder.size = FontSize.big
                titleBuilder.text = data.title
                contentList.add(titleBuilder.build())
                //打印二维码
                if (!TextUtils.isEmpty(data.qrCode)) {
                    // The emptiness check above means qrCode is non-null here, so the !! does not
                    // throw. The code is printed as a 200-wide bitmap, centred.
                    val bitmapContentBuilder = BitmapContentBuilder(data.qrCode!!)
                    bitmapContentBuilder.width = 200
                    bitmapContentBuilder.alignment = Alignment.center
                    contentList.add(BitmapContent(bitmapContentBuilder))
                }
                //basicDto
                var simpleBuilder: TextContentBuilder
                style.addDivider(contentList)
                style.addDivider(contentList)
                val basicList = data.basicList
                if (basicList.size > 1) {
                    // Sorting happens in place, so it changes the list held by printBean. Lists of
                    // zero or one entry are left alone.
                    Collections.sort(basicList, PrintComparator(0))
                }
                for (basicDto in data.basicList) {
                    simpleBuilder = TextContentBuilder()
                    simpleBuilder.size = simpleSize
                    simpleBuilder.text = basicDto.key+basicDto.value
                    contentList.add(simpleBuilder.build())
                }
                //商品
                style.addDivider(contentList)
                style.addDivider(contentList)
                //打印表头
                simpleBuilder = TextContentBuilder()
                simpleBuilder.size = simpleSize
                // The header words are separated by full-width spaces, so they line up with the
                // 8-column fields padded below.
                simpleBuilder.text = "商品　　规格　　数量　　合计　　"
                contentList.add(simpleBuilder.build())
                val list = data.itemList
                if (list.size > 1) {
                    Collections.sort(list, PrintComparator(1))
                }
                for (itemDto in data.itemList) {

                    simpleBuilder = TextContentBuilder()
                    simpleBuilder.size = simpleSize
                    simpleBuilder.text = itemDto.name
                    contentList.add(simpleBuilder.build())

                    //打印商品
                    var specification = if (!TextUtils.isEmpty(itemDto.size)) itemDto.size else "无"
                    simpleBuilder = TextContentBuilder()
                    simpleBuilder.size = simpleSize
                    var num = itemDto.count
                    var money = itemDto.total
                    // Each item prints on two lines: the name alone, then specification, count and
                    // total, each right-padded to 8 display columns. The specification also gets 8
                    // leading spaces so that it sits under the second header column. For example,
                    // size "L" (width 1) becomes 8 spaces + "L" + 7 spaces, count "2" becomes "2"
                    // + 7 spaces, and total "12.50" gets 3 spaces. A value already 8 or more
                    // columns wide is not padded, so the columns after it shift.
                    val specifiSpaceLength = 8
                    if (style.displayWidth(specification) < specifiSpaceLength) {
                        var spaceCount = specifiSpaceLength - style.displayWidth(specification)
                        var space = ""
                        for (i in 0 until spaceCount) {
                            space += ' '
                        }
                        specification = "        $specification$space"
                    }
                    if (style.displayWidth(num) < specifiSpaceLength) {
                        var spaceCount = specifiSpaceLength - style.displayWidth(num)
                        var space = ""
                        for (i in 0 until spaceCount) {
                            space += ' '
                        }
                        num = "$num$space"
                    }
                    if (style.displayWidth(money) < specifiSpaceLength) {
                        var spaceCount = specifiSpaceLength - style.displayWidth(money)
                        var space = ""
                        for (i in 0 until spaceCount) {
                            space += ' '
                        }
                        money = "$money$space"
                    }
                    simpleBuilder.text = specification + num + money
                    contentList.add(simpleBuilder.build())
                }
                //summary
                style.addDivider(contentList)
                style.addDivider(contentList)
                val summryList = data.summryList
                if (summryList.size > 1) {
                    Collections.sort(summryList, PrintComparator(2))
                }
                for (summryDto in data.summryList) {
                    simpleBuilder = TextContentBuilder()
                    simpleBuilder.size = simpleSize

                    // Summary lines pad the trimmed key on the right to 24 columns and the trimmed
                    // value on the left to 8, which right-aligns the value in a 32-column line.
                    // For example, "Total" (width 5) gets 19 trailing spaces, and "9.9" gets 5
                    // leading spaces.
                    val summryKey = summryDto.key.trim()
                    var summryValue = summryDto.value.trim()
                    var summryFinalKey = summryKey
                    val summryLength = 24
                    if (style.displayWidth(summryKey) < summryLength) {
                        val spaceCount = summryLength - style.displayWidth(summryKey)
                        var space = ""
                        for (i in 0 until spaceCount) {
                            space += ' '
                        }
                        summryFinalKey = "$summryKey$space"
                    }
                    val valueSpaceLength = 8
                    if (style.displayWidth(summryValue) < valueSpaceLength) {
                        val spaceCount = valueSpaceLength - style.displayWidth(summryValue)
                        var space = ""
                        for (i in 0 until spaceCount) {
                            space += ' '
                        }
                        summryValue = "$space$summryValue"
                    }
                    simpleBuilder.text = "$summryFinalKey$summryValue"
                    contentList.add(simpleBuilder.build())
                }
                style.addBlankLines(contentList, 2)
            }
            // JavascriptInterface methods run on a WebView background thread, so the dialog and
            // the subscription are started on the UI thread. The list is empty only when data was
            // null, because any parsed bean adds at least its title.
            runOnUiThread {
                if (contentList.isEmpty()) {
                    showConfirmDialog("无打印内容！", null)
                } else {
                    // PrintSubscriber does the printing on an IO thread, and PrintOrderCallback
                    // gets the outcome on the main thread.
                    Observable.create(PrintSubscriber(mPrinter, contentList))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(PrintOrderCallback(this@PrintOrderActivity))
                }
            }
        }

        //监听js getJsonData 请求
        @JavascriptInterface
        fun getJsonData(){
            // The call comes from a background thread, so the page's setJsonData function is
            // called with null through a post to the WebView's own thread.
            AppUtils.log("javascript:setJsonData(null);")
            webView.post { webView.loadUrl("javascript:setJsonData(null);") }
        }
    }

    companion object {

        /**
         * Used by the WebViewClient to close the loading dialog. Dismissing while allowing state
         * loss avoids the exception a normal dismiss throws after the activity has saved its
         * state.
         */
        fun dismissLoading(activity: PrintOrderActivity) {
            activity.loadingDialog.dismissAllowingStateLoss()
        }
    }
}
