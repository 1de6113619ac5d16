/*
 * Supplies phoneNum and code to RegisterInfoViewModel, which has no no-argument constructor; a
 * request for any class that RegisterInfoViewModel cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.pelribex.operateplatform.page.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RegisterInfoViewModelFactory(val phoneNum: String, val code: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RegisterInfoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RegisterInfoViewModel(phoneNum,code) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
