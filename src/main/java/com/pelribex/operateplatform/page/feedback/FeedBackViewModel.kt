package com.pelribex.operateplatform.page.feedback

import androidx.databinding.ObservableField

import com.pelribex.operateplatform.base.BaseViewModel

class FeedBackViewModel:BaseViewModel() {
    var versionInfo=ObservableField<String>()
    var content=ObservableField<String>()
    /**
     * versionInfo is filled only once, when the view model is built, from phoneOrEmpty.
     */
    init {
        versionInfo.set(phoneOrEmpty)
    }
}
