/*
 * Supplies the ViewModel provider with a VerifyCodeViewModel built from phone and smsType.
 */
package com.pelribex.operateplatform.page.verifycode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds VerifyCodeViewModel with the phone number and the code type. */
class VerifyCodeViewModelFactory(private val phone: String?, private val smsType: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A null phone or smsType is replaced by an empty string before construction; any other
        // class throws.
        if (modelClass.isAssignableFrom(VerifyCodeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VerifyCodeViewModel(phone ?: "", smsType ?: "") as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
