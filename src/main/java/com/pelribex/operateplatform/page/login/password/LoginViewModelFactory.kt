/*
 * Supplies the ViewModel provider with a LoginViewModel built from phoneNum.
 */
package com.pelribex.operateplatform.page.login.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds LoginViewModel with the phone number to fill in, if any. */
class LoginViewModelFactory(private val phoneNum: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // phoneNum goes through unchanged, even when null; any unrelated class throws.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LoginViewModel(phoneNum) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
