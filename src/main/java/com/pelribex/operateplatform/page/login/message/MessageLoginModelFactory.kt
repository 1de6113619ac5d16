/*
 * Supplies the ViewModel provider with a MessageLoginViewModel built from wxUuid.
 */
package com.pelribex.operateplatform.page.login.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds MessageLoginViewModel with the WeChat user to bind, if any. */
class MessageLoginModelFactory(private val wxUuid: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // wxUuid is passed on as it is, null included; any other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(MessageLoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MessageLoginViewModel(wxUuid) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
