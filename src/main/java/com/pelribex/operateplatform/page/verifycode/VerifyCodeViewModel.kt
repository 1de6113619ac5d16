/*
 * Sends SMS verification codes and limits them to one per minute per phone number, using the time
 * and number of the last successful send, kept in MMKV under getSmsTime and lastReceivePhone. At
 * creation it either sends a code at once or posts the remaining wait to countdownMillis. A
 * successful send posts a full 60000 ms countdown, and a failed one posts countdownFinished.
 */
package com.pelribex.operateplatform.page.verifycode

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.http.SendRequest

class VerifyCodeViewModel(phone: String, var smsType: String) : BaseViewModel() {
    val phoneNumber = ObservableField<String>()
    val formattedPhone = ObservableField<String>()
    var verifyCode: String = ""

    val sendEnabled = MutableLiveData<Boolean>()
    val countdownMillis = MutableLiveData<Long>()
    val countdownFinished = MutableLiveData<Boolean>()

    init {
        phoneNumber.set(phone)

        // Expects at least 11 characters; shorter input makes substring throw during construction.
        formattedPhone.set("${phone.substring(0, 3)} ${phone.substring(3, 7)} ${phone.substring(7, 11)}")
        val currentTimeMillis = System.currentTimeMillis();
        val lastTime = mmkv.decodeLong("getSmsTime")
        val lastPhone = mmkv.decodeString("lastReceivePhone")

        // A new code is sent unless one went to the same number within the last minute
        if (currentTimeMillis - lastTime > 60 * 1000 || phone != lastPhone) {
            sendVerifyCode()
        } else {
            countdownMillis.postValue(60 * 1000 - (currentTimeMillis - lastTime))
        }

    }

    fun sendVerifyCode() {
        dataSource!!.sendSmsCode(
            SendRequest(
                phoneNumber.get()!!,
                smsType
            )
        ).compose(ResponseTransformers.stringTransformer)
            .subscribe(object : LoadingObserver<String>(disposables, successState) {
                override fun onNext(t: String) {
                    // The time and number are stored only after a success, so a failed send does
                    // not restart the one-minute wait.
                    countdownMillis.postValue(60 * 1000L)
                    mmkv.encode("getSmsTime", System.currentTimeMillis())
                    mmkv.encode("lastReceivePhone", phoneNumber.get()!!)
                    messageLiveData.value = getStringById(R.string.auth_code_success)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    countdownFinished.postValue(true)
                }
            })
    }
}
