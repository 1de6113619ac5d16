/*
 * Holds one LiveData flag for the message page header.
 */
package com.pelribex.operateplatform.page.main.message

import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel

/** The read-all switch of the message page's header. */
class MainFragmenViewModel : BaseViewModel() {
    val selectedAll = MutableLiveData(false)
}
