package com.pelribex.operateplatform.page.main.message

import androidx.lifecycle.MutableLiveData
import androidx.paging.toLiveData
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseObserver
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.http.LoginCasRequest
import com.pelribex.operateplatform.bean.http.WxTokenBean
import com.pelribex.operateplatform.model.db.AppDataBase
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageViewModel : BaseViewModel() {

    private var loginPhone: String =MMKV.defaultMMKV().decodeString("loginPhone", "")

    var unreadList=database.messageDao().selectUnread(phone).toLiveData(20)
    var allList=database.messageDao().selectAll(phone).toLiveData(20)
    var newCount= database.messageDao().newCount(phone)
    var wxToken= MutableLiveData<WxTokenBean>()

    fun read(id: String) {
        AppDataBase.getInstance().messageDao().read(id, phone)
    }

    //用默认集团登录，拿到令牌后通知页面跳转
    fun login() {
        val response = Gson().fromJson(MMKV.defaultMMKV().decodeString("def_group"), GroupResponse::class.java)
        if (response == null) {
            showToast("请绑定集团")
            return
        }
        val request = LoginCasRequest(loginPhone, response.groupId)
        apiService!!.loginCas(request)
            .flatMap { Observable.just(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<WxTokenBean>(compositeDisposable, null) {
                override fun onSuccess(t: WxTokenBean) {
                    wxToken.postValue(t)
                }
            })
    }

}
