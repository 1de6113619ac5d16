/*
 * Hosts the merchant EDI web page in a WebView and connects it to native features. On an is_init
 * start it logs in once with the stored group id and the user's phone, and EdiCodeObserver handles
 * the response. Whenever urlLiveData carries a token, it becomes the page url and is loaded;
 * pull-to-refresh reloads that same url. The page calls EdiViewModel through the JsMobile
 * interface to ask for a scan, and the scanned code goes back by calling onReceiveCode in the
 * page. File inputs open a gallery-or-camera chooser, and the chosen uris answer the saved
 * filePathCallback.
 */
package com.pelribex.operateplatform.page.edi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseBindingFragment
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.http.LoginCasRequest
import com.pelribex.operateplatform.databinding.FragmentEdiBinding
import com.pelribex.operateplatform.page.scan.ScanActivity
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.statistics.common.DeviceConfig
import app.res.listener.DualActionListener
import app.edi.EdiCodeObserver
import app.edi.ThirdStateMapper
import app.common.util.AppUtils
import app.ServerSetting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class EdiFragment : BaseBindingFragment<FragmentEdiBinding, EdiViewModel>() {
    private val mBinding: FragmentEdiBinding
        get() = binding

    //与js交互的命名
    val jsInterfaceName = "JsMobile"
    /**
     * Request codes tell the scan result apart from the file-chooser result in onActivityResult.
     */
    val scanRequestCode = 3
    val fileChooserRequestCode: Int = 100
    val singlePickRequestCode: Int = 110
    /**
     * Passed through ServerSetting.url before the token query parameter is appended.
     */
    val casUrl = "http://edi.example/shopEdi/cas/merchant"
    /**
     * Kept so pull-to-refresh reloads the same token-signed url.
     */
    var pageUrl = ""
    var companyId = ""
    /**
     * Id the page sent with its last scan request; it goes back with the code so the page can
     * match the answer to the request.
     */
    var receiverId = ""
    /**
     * Makes loginCas send its request at most once per fragment instance, even if initViews runs
     * again.
     */
    var firstLoad = true
    override fun createBinding(inflater: LayoutInflater): FragmentEdiBinding =
            FragmentEdiBinding.inflate(inflater)

    override fun createViewModel(): EdiViewModel {
        return ViewModelProviders.of(this).get(EdiViewModel::class.java)
    }

    override fun initViews() {
        // Sets a top margin equal to the status bar height so the content starts below the status
        // bar.
        val statusHeight = AppUtils.getStatusBarHeight(context)
        val rootViewParams = mBinding.pullRefresh.layoutParams
        (rootViewParams as ViewGroup.MarginLayoutParams).setMargins(0, statusHeight, 0, 0)
        mBinding.pullRefresh.layoutParams = rootViewParams
        if (isInit){
            mBinding.viewBg.visibility = View.GONE
        }else{
            mBinding.viewBg.visibility = View.VISIBLE
        }
        //不需要上拉加载
        mBinding.pullRefresh.setCanLoadMore(false)
        //下拉刷新的回调
        mBinding.pullRefresh.setRefreshListener(object : DualActionListener {
            // 刷新
            override fun start() {
                mBinding.webview.loadUrl(pageUrl)

            }

            override fun stop() {
            }
        })
        mBinding.webview.also {
            it.settings.apply {
                useWideViewPort = true //将图片调整到适合webview的大小
                loadWithOverviewMode = true
                setSupportZoom(true) // 支持缩放
                builtInZoomControls = true
                displayZoomControls = false
                // With no cache, every load and refresh fetches the page again.
                cacheMode = WebSettings.LOAD_NO_CACHE // 不加载缓存内容
                allowFileAccess = true // 设置可以访问文件
                javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
                loadsImagesAutomatically = true // 支持自动加载图片
                defaultTextEncodingName = "utf-8"// 设置编码格式
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // Hides the loading overlay and ends any refresh when a page finishes, both for the
            // first load and for pull-to-refresh.
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    AppUtils.log(" Edi Page onPageFinished")
                    mBinding.clLoading.visibility = View.GONE
                    mBinding.pullRefresh.finishRefresh()
                    super.onPageFinished(view, url)
                }
            }
            it.webChromeClient = object : WebChromeClient() {
                // Keeps the callback so onActivityResult can answer it, and returns true to tell
                // WebView it will be called. Only the first accept type is read.
                @RequiresApi(21)
                override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams
                ): Boolean {
                    this@EdiFragment.filePathCallback = filePathCallback
                    val mimeTypes = fileChooserParams.acceptTypes[0]
                    chooseFile(mimeTypes)
                    return true
                }
            }
            // Methods of viewModel marked @JavascriptInterface become callable from the page as
            // JsMobile methods.
            it.addJavascriptInterface(viewModel, jsInterfaceName)
            // Login runs only when the fragment was opened with is_init set.
            if (isInit) {
                loginCas()
            }
        }
        viewModel.urlLiveData.observe(this) {
            mBinding.clLoading.visibility = View.VISIBLE
            // the merchant's EDI page, signed in with the token
            pageUrl = Uri.parse(ServerSetting.url(casUrl)).buildUpon().appendQueryParameter("token", it).build().toString()
            mBinding.webview.loadUrl(pageUrl)
        }
        viewModel.scanResult.observe(this) {
            // The page asks for a scan: the code the scan screen returns goes back under its id.
            receiverId = it
            // onActivityResult reads the code from the scan_code extra of the result.
            startActivityForResult(Intent(context, ScanActivity::class.java), scanRequestCode)
        }
        // okButton steps back through the WebView history and does nothing on the first page.
        mBinding.okButton.setOnClickListener {
            if (mBinding.webview.canGoBack()) {
                mBinding.webview.goBack()
            }
        }
    }

    /**
     * Reads the default group stored as JSON under def_group and sends a login request with the
     * user's phone and that group's id. ThirdStateMapper maps the response, and EdiCodeObserver
     * receives it on the main thread, tracked in the model's disposables.
     */
    private fun loginCas() {
         if (firstLoad){
             val groupResponse = Gson().fromJson( MMKV.defaultMMKV().decodeString("def_group"),GroupResponse::class.java)
             companyId = groupResponse.groupId
             mBinding.clLoading.visibility = View.VISIBLE
             var request = LoginCasRequest(
                 viewModel.phoneOrEmpty,
                 companyId
             )
             viewModel.let { model ->
                 model.casService.loginCas(request).flatMap(ThirdStateMapper)
                     .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                     .subscribe(EdiCodeObserver(model, model.disposables, null))
             }
         }
        // Cleared even when the branch is skipped, so every later call does nothing.
        firstLoad =false
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cameraImageUri: Uri? = null
    /**
     * True only when the arguments hold is_init set to true; missing arguments count as false.
     */
    private val isInit: Boolean
        private get() {
            val arg = arguments
            return arg != null && true == arg.getBoolean("is_init")
        }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")

    /**
     * Builds a chooser whose main choice picks an image from the gallery and whose extra choice
     * takes a photo into a new jpg, named by a timestamp, in external storage. The photo uri is
     * kept in cameraImageUri because a camera result can arrive without data.
     */
    private fun chooseFile(mimeTypes: String) {
        val contentSelectionIntent = Intent(Intent.ACTION_PICK)
        contentSelectionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        val imagePath = Environment.getExternalStorageDirectory().path.toString() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg"
        val file = File(imagePath)
        cameraImageUri = Uri.fromFile(file)
        // From Android N on, file uris cannot be passed to other apps, so a FileProvider content
        // uri under the package's fileprovider authority is used, with read permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(requireContext(), DeviceConfig.getPackageName(activity).toString() + ".fileprovider", file)
        }
        val captureImageIntent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        captureImageIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        val i = Intent(Intent.ACTION_CHOOSER)
        i.putExtra(Intent.EXTRA_TITLE, "Photo Chooser")
        i.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        i.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureImageIntent))
        startActivityForResult(i, fileChooserRequestCode)
    }

    /**
     * Routes by request code: a scan result is pushed into the page, and a file-chooser result
     * answers filePathCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == scanRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val codeStr = data!!.getStringExtra("scan_code")
                // Both values are escaped so quotes or newlines cannot end the JS string; for
                // example, a receiverId a'b becomes 'a\'b'.
                val callback = "javascript:onReceiveCode('${escapeJs(receiverId)}','${escapeJs(codeStr)}')"
                Log.e("EdiFragment", "callback-->$callback")
                // The script's return value is not needed, so EmptyValueCallback drops it.
                mBinding.webview.evaluateJavascript(callback, EmptyValueCallback)
            }
        } else if (requestCode == fileChooserRequestCode) {
            // A chooser result with no pending callback is ignored.
            if (filePathCallback == null) {
                return
            }
            if (filePathCallback != null && requestCode == fileChooserRequestCode) {
                var results: Array<Uri>? = null
                if (resultCode == Activity.RESULT_OK) {
                    // With no data uri and no clip data, the camera choice was used, so the saved
                    // photo uri is returned.
                    if (data == null || (data.dataString == null && data.clipData == null)) {
                        //If there is not data, then we may have taken a photo
                        results = arrayOf(cameraImageUri!!)
                    } else {
                        val dataString = data.dataString
                        val clipData = data.clipData
                        // A multi-select arrives as clip data; a non-null dataString then replaces
                        // it with the single uri.
                        if (clipData != null) {
                            results = Array(clipData.itemCount) { i ->
                                clipData.getItemAt(i).uri
                            }
                        }
                        //单张图片的情况
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        }
                    }
                } else {
                    if (requestCode == singlePickRequestCode) {
                        val resultValue = data?.data!!
                        // Got the file chosen from the callback, now correct WebView
                        if (null != filePathCallback) {
                            if (resultCode == Activity.RESULT_OK) {
                                filePathCallback!!.onReceiveValue(arrayOf(resultValue))
                            } else {
                                filePathCallback!!.onReceiveValue(arrayOf())
                            }
                            filePathCallback = null
                        }
                    }
                }
                // A cancelled pick sends null, which tells WebView that no file was chosen. The
                // callback is then cleared so the next chooser can set its own.
                filePathCallback!!.onReceiveValue(results)
                filePathCallback = null
            }
        }
    }
}
