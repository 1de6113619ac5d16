/*
 * Keeps the phone number and code from the factory and bindable password, visibility and
 * code-validity fields. ResetPasswordActivity opens the login screen once resetSuccess turns true.
 */
package com.pelribex.operateplatform.page.forgetpassword

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.pelribex.operateplatform.base.BaseViewModel

class ResetPasswordViewModel(var phoneNum:String,var code:String):BaseViewModel(){
    var newPassword = ObservableField("")
    var newPasswordVisible = ObservableField(false)
    var confirmPassword = ObservableField("")
    var confirmPasswordVisible = ObservableField(false)
    var codeValid = ObservableField(false)
    var resetSuccess = MutableLiveData(false)
}
