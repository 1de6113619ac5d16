/*
 * Holds the register screen's phone and agreement fields, plus authError and verifyCodeReady,
 * which RegisterActivity observes.
 */
package com.pelribex.operateplatform.page.register

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel

class RegisterViewModel : BaseViewModel() {
    var phoneNum = ObservableField<String>()
    var agreed = ObservableField(false)
    val authError = MutableLiveData<String>()
    val verifyCodeReady = MutableLiveData<Boolean>()
}
