/*
 * Builds ResetPasswordViewModel with the phone number and code it was given, which the provider
 * alone cannot supply.
 */
package com.pelribex.operateplatform.page.forgetpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ResetPasswordViewModelFactory(val phoneNum: String, val code: String): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for a supertype such as ViewModel also passes. Any other class throws.
        if(modelClass.isAssignableFrom(ResetPasswordViewModel::class.java)){
            @Suppress("UNCHECKED_CAST")
            return ResetPasswordViewModel(phoneNum, code) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
