/*
 * Exposes paged unread and all-message lists and a new-message count from the local database,
 * marks messages read, and runs the token login that MessageBase waits on before opening the print
 * page.
 */
package com.pelribex.operateplatform.page.main.message

import androidx.lifecycle.MutableLiveData
import androidx.paging.toLiveData
import com.google.gson.Gson
import app.message.MessageTokenObserver
import app.message.ThirdStateMapper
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

    /**
     * Read once at construction; it is empty if no phone number was stored under "loginPhone".
     */
    val phoneNum: String = MMKV.defaultMMKV().decodeString("loginPhone", "")

    /**
     * Pages are loaded 20 rows at a time.
     */
    var unreadList=database.messageDao().selectUnread(phoneOrEmpty).toLiveData(20)
    var allList=database.messageDao().selectAll(phoneOrEmpty).toLiveData(20)
    var newCount= database.messageDao().newCount(phoneOrEmpty)
    /**
     * MessageBase observes this to finish the print jump; this class never assigns a value to it.
     */
    var wxToken= MutableLiveData<WxTokenBean>()

    fun read(id: String) {
        AppDataBase.getInstance().messageDao().read(id, phoneOrEmpty)
    }

    //用默认集团登录，拿到令牌后通知页面跳转
    fun login() {
        // The default group is stored as JSON; a missing key gives a null string, which Gson turns
        // into a null response.
        val response = Gson().fromJson(MMKV.defaultMMKV().decodeString("def_group"), GroupResponse::class.java)
        if (response == null) {
            // The tip asks the user to bind a group, and no login request is sent.
            tipLiveData.postValue("请绑定集团")
            return
        }
        val request = LoginCasRequest(phoneNum, response.groupId)
        // The network call runs on the io scheduler, and results are delivered on the main thread.
        dataSource.loginCas(request)
            .flatMap(ThirdStateMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(MessageTokenObserver(this, disposables, null))
    }

}
