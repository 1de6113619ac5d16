/*
 * Hosts a pull-to-refresh WebView that loads the url built by ServerSetting, lets the page call
 * WebViewModel through a JavaScript bridge, and answers the page's file inputs with a
 * gallery-or-camera chooser. A pull to refresh, or an initLoad argument, calls loadUrl, and
 * onPageFinished then ends the refresh. Scripts posted by the view model run in the page only
 * while it is still on the configured origin. A file request waits in fileCallback from
 * onShowFileChooser until onActivityResult returns the picked or captured URIs and clears it.
 * cameraImageUri, set while building the camera intent, is what a camera capture reports.
 */
package com.pelribex.operateplatform.page.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ServerSetting
import app.common.util.AppUtils
import app.res.listener.DualActionListener
import com.pelribex.operateplatform.base.BaseBindingFragment
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.FragmentWebBinding
import com.umeng.commonsdk.statistics.common.DeviceConfig
import java.io.File

class WebFragment : BaseBindingFragment<FragmentWebBinding, WebViewModel>(){

    /**
     * Pending file-input callback from the page; it is set in onShowFileChooser and cleared to
     * null once a result is delivered, so only one request is tracked at a time.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null//文件回调
    /**
     * Output URI handed to the camera app; onActivityResult reports it when a successful result
     * carries no picked data.
     */
    private var cameraImageUri:Uri ?= null

    private var isLoading = false

    

    /**
     * Name the page uses to reach the view model, e.g. JsMobile.getUserDataByMobile() from page
     * script.
     */
    private val jsInterfaceName = "JsMobile"
    private val url = ServerSetting.url("https://portal.example/")
    private val fileChooserRequestCode = 100
    private val photoRequestCode = 110

    override fun createBinding(inflater: LayoutInflater): FragmentWebBinding {
        return FragmentWebBinding.inflate(inflater)
    }

    override fun createViewModel(): WebViewModel {
        return ViewModelProviders.of(this, null).get(WebViewModel::class.java)
    }

    override fun initViews() {

        val statusBarHeight = AppUtils.getStatusBarHeight(context)
        // Pushes the refresh container down by the status bar height so the page is not drawn
        // under it; the params are assigned back so the new margin takes effect.
        binding.pullRefresh.layoutParams.apply {
            (this as ViewGroup.MarginLayoutParams).setMargins(0, statusBarHeight, 0, 0)
            binding.pullRefresh.layoutParams = this
        }

        binding.pullRefresh.setCanLoadMore(false)
        // Starting a pull reloads the page, and onPageFinished ends the refresh, so stop has
        // nothing to do.
        binding.pullRefresh. setRefreshListener(object : DualActionListener {
            override fun start() {
                loadUrl()
            }

            override fun stop() {

            }
        })

        binding.webview.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            // LOAD_NO_CACHE makes each load and refresh fetch the page from the network rather
            // than from the WebView cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            javaScriptEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
        }
        binding.webview.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                AppUtils.log("onPageFinished")
                // Ends the pull-to-refresh indicator on every finished load, including a load
                // started from the fragment arguments.
                binding.pullRefresh.finishRefresh()
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?

            ) {
                AppUtils.log("onReceivedError $errorCode $description")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?

            ) {
                AppUtils.log("onReceivedHttpError")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?

            ) {
                // WebResourceError's errorCode and description need API 23, so older devices skip
                // the log and only reach the super call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppUtils.log("onReceivedError ${error?.errorCode} ${error?.description}")
                }
                super.onReceivedError(view, request, error)
            }
        }

        binding.webview.webChromeClient = object : WebChromeClient() {
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams

            ): Boolean {
                // Returning true below tells WebView this callback will be answered, so it is kept
                // for onActivityResult.
                fileCallback = filePathCallback
                val acceptTypes: Array<out String?> = fileChooserParams.acceptTypes
                val acceptType: String? = acceptTypes[0]

                val intent = createOpenDocumentIntent()//开启相册
                val takePhotoIntent = createTakePhotoIntent()//打开相机
                // The gallery pick is the main chooser target, and the camera capture is offered
                // as an extra entry beside it.
                val chooserIntent = createChooserIntent(intent, takePhotoIntent)
                startActivityForResult(chooserIntent, fileChooserRequestCode)
                return true
            }
        }

        // Exposes the view model's @JavascriptInterface methods to the page under jsInterfaceName.
        binding.webview.addJavascriptInterface(viewModel, jsInterfaceName)

        // Runs each script the view model posts, but only while the WebView still shows the
        // configured origin. Pull-to-refresh is turned off after each posted script, whether or
        // not it ran.
        viewModel.scriptLiveData.observe(this, Observer {
            if (isSameOrigin(binding.webview.url, url)) {
                binding.webview.evaluateJavascript(it) { }
            }
            binding.pullRefresh.setCanRefresh(false)
        })

        // Loads at once only when the caller sets initLoad; otherwise the page stays empty until
        // the user pulls to refresh.
        arguments?.let {
            if (true == it.getBoolean("initLoad")) {
                loadUrl()
            }
        }

    }

    private fun isSameOrigin(pageUrl: String?, baseUrl: String): Boolean {
        if (pageUrl == null) return false
        val page = Uri.parse(pageUrl)
        val base = Uri.parse(baseUrl)
        return page.scheme.equals(base.scheme, ignoreCase = true) &&
            page.host.equals(base.host, ignoreCase = true) &&
            page.port == base.port
    }

    private fun loadUrl() {
        AppUtils.log("loadUrl $url")
        isLoading = true
        binding.webview.loadUrl(url)
    }

    private fun createTakePhotoIntent():Intent{
        //相机缓存地址
        val storageDir: File = Environment.getExternalStorageDirectory()
        // The file name is the calling thread's CPU time in milliseconds, and the file sits in the
        // root of external storage.
        val path = storageDir.path.toString() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg"
        val imageFile = File(path)
        cameraImageUri = Uri.fromFile(imageFile)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(
                requireContext(),
                DeviceConfig.getPackageName(activity).toString() + ".fileprovider",
                imageFile
            )
        }
        val cameraIntent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the receiving camera app read access to the content URI it is given.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        cameraIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

        return cameraIntent
    }

    private fun createOpenDocumentIntent(): Intent {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        return intent
    }

    private fun createChooserIntent(intent: Intent?, takePhotoIntent: Intent?): Intent? {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(
            Intent.EXTRA_TITLE,
            "Photo Chooser"
        )
        chooser.putExtra(Intent.EXTRA_INTENT, intent)
        // EXTRA_INITIAL_INTENTS takes an array, so the single camera intent is wrapped in one.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))
        return chooser
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, and so is any result that arrives when no
        // file request is pending.
        if (requestCode != fileChooserRequestCode) {
            return
        }
        if (fileCallback == null) {
            return
        }
        if (fileCallback != null && requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var results: Array<Uri?>? = null
                if(data == null || (data.dataString == null && data.clipData == null)){
                    // No Intent, or one without a pick, with RESULT_OK comes from the camera path,
                    // so the preset output URI is the result.
                    results = arrayOf(cameraImageUri!!)
                }else{
                    val dataString = data.dataString
                    val clipData = data.clipData
                    // Multiple selections arrive as ClipData: three picked images give a
                    // three-element array in item order.
                    if (clipData != null) {
                        results = arrayOfNulls(clipData.itemCount)
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            results[i] = item.uri
                        }
                    }
                    // A data string, when present, replaces any ClipData array with one parsed
                    // URI.
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }

                @Suppress("UNCHECKED_CAST")
                fileCallback!!.onReceiveValue(results as Array<Uri>?)
                fileCallback = null

                return
            } else if (requestCode == photoRequestCode) {
                val intentData = data?.data!!
                if (fileCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        fileCallback!!.onReceiveValue(arrayOf(intentData))
                    } else {
                        fileCallback!!.onReceiveValue(arrayOf())
                    }
                    fileCallback = null
                }
            }
            // A cancelled or failed chooser reaches here and passes null, which tells WebView that
            // no file was chosen.
            fileCallback!!.onReceiveValue(null)
            fileCallback = null
        }
    }

    companion object{
        private const val initialValue = 0
    }
}
