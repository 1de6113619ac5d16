/*
 * Holds state for the registration-details form: phoneNum and code come from the factory, the
 * ObservableFields are values the layout can bind to, and registerSuccess starts false so the
 * screen only navigates once it is set to true.
 */
package com.pelribex.operateplatform.page.register

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel

class RegisterInfoViewModel(var phoneNum: String, var code: String) : BaseViewModel() {
    var userName = ObservableField<String>("")
    var userNameVisible = ObservableField(false)
    var passWord = ObservableField<String>("")
    var passwordVisible = ObservableField(false)
    var confirmPassword = ObservableField<String>("")
    var agreed = ObservableField(false)
    var loading = ObservableField(false)
    var registerSuccess = MutableLiveData(false)
}
