/*
 * Provides the update-check state that SplashActivity observes. On first construction it inserts
 * one seed DbMessage, tracked by a boolean kept in mmkv. fetchConfig chains two requests. The
 * config call stores RSAPub, which then signs the JSON of the update-info request.
 * UpdateCheckObserver handles the update-info result. A failed config call posts skipUpdate so the
 * splash moves on.
 */
package com.pelribex.operateplatform.page.splash

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.UpdateRequest
import com.pelribex.operateplatform.bean.UpdateResponse
import com.pelribex.operateplatform.bean.wx.BaseResponse
import com.pelribex.operateplatform.bean.wx.GetConfig
import io.reactivex.ObservableTransformer
import com.pelribex.operateplatform.model.db.tables.DbMessage
import app.core.rx.LoadingObserver
import app.net.rx.SchedulerTransformers
import app.settings.MmkvBooleanDelegate
import com.wuuxiang.tools.urlsign.UrlSignUtil

/**
 * 闪屏页面 DataBinding.ViewModel扩展
 */
class SplashViewModel : BaseViewModel() {
    var updateLiveData = MutableLiveData<UpdateResponse>()
    var skipUpdate = MutableLiveData<Boolean>()

    /**
     * Stored in mmkv under "is_first" and defaults to true, so its value survives app restarts.
     */
    private var isFirst: Boolean by MmkvBooleanDelegate(mmkv, "is_first", true)

    init {
        if (isFirst) {
            val dbMessage = DbMessage("0", "", System.currentTimeMillis(), "", false, false)
            database.messageDao().insert(dbMessage)
        }
        // It is cleared on every construction, so the seed insert happens only while the stored
        // flag is still true.
        isFirst = false
    }

    /**
     * 查询后台配置
     */
    fun fetchConfig() {
        getRepository()!!.getConfig("").compose(SchedulerTransformers.singleTransformer as ObservableTransformer<BaseResponse<GetConfig>, GetConfig>).subscribe(object : LoadingObserver<GetConfig>(disposables, null) {
            // Only a config failure posts skipUpdate here. Outcomes of the update-info request go
            // to UpdateCheckObserver.
            override fun onError(e: Throwable) {
                super.onError(e)
                skipUpdate.postValue(true)
            }

            override fun onNext(t: GetConfig) {
                // The key is written to mmkv and read back on the next line. The signature is
                // computed over the same json string that is sent, so the two must stay identical.
                mmkv.encode("RSAPub", t.RSAPub)
                val json = Gson().toJson(UpdateRequest("operateplatform"))
                val signStr = UrlSignUtil.getSignStr(mmkv.decodeString("RSAPub"), json)
                getRepository()!!.getAppUpdateInfo(json, signStr).compose(SchedulerTransformers.valueTransformer as ObservableTransformer<UpdateResponse, UpdateResponse>).subscribe(UpdateCheckObserver(this@SplashViewModel, disposables, null))
            }
        })
    }

}
