/*
 * Loads the URL from the intent into the layout's WebView and sends Back through the page history
 * first.
 */
package com.pelribex.operateplatform.page.webview

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.base.EmptyViewModel
import com.pelribex.operateplatform.databinding.ActivityWebviewBinding

/** Shows the page of the "url" extra (a message card's link). */
class WebviewActivity : BaseBindingActivity() {
    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(EmptyViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = (binding as ActivityWebviewBinding).wv
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, followed links load inside this WebView instead of leaving the
        // app.
        webView.webViewClient = WebViewClient()
        // Without the extra, the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        val webView = (binding as ActivityWebviewBinding).wv
        // Back steps through the page history and closes the activity only when there is no
        // history left.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
