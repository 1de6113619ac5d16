/*
 * Exposed to the page's scripts: scanQRCode posts the page's id to scanResult so the fragment
 * starts a scan; urlLiveData carries the login token.
 */
package com.pelribex.operateplatform.page.edi

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel
import com.tencent.mmkv.MMKV

class EdiViewModel : BaseViewModel() {
val urlLiveData = MutableLiveData<String>()
    @JavascriptInterface
    fun scanQRCode(uuId: String) {
        Log.e("EdiFragment", "uuId--->$uuId")
        scanResult.postValue(uuId)
    }
    var scanResult = MutableLiveData<String>()

}
