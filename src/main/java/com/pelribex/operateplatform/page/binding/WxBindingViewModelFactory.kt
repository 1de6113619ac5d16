/*
 * Lets the ViewModel provider create the binding view model with a constructor argument.
 */
package com.pelribex.operateplatform.page.binding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds WxBingdingViewModel with the WeChat user to bind. */
class WxBindingViewModelFactory(private val wxUuid: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches WxBingdingViewModel or any of its supertypes; any other class throws.
        if (modelClass.isAssignableFrom(WxBingdingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return WxBingdingViewModel(wxUuid) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
