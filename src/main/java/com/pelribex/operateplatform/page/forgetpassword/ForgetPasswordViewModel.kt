/*
 * Holds the bound phone number and agreement flag, plus authMessage and navigateToVerify, which
 * ForgetPasswordActivity observes.
 */
package com.pelribex.operateplatform.page.forgetpassword

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.pelribex.operateplatform.base.BaseViewModel

class ForgetPasswordViewModel : BaseViewModel(){
    var phoneNum = ObservableField<String>()
    var agreed = ObservableField(false)
    val authMessage = MutableLiveData<String>()
    val navigateToVerify = MutableLiveData<Boolean>()
}
