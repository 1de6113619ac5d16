/*
 * Holds the company rows that SwitchCompanyActivity observes and the groupId that activity
 * restores from storage.
 */
package com.pelribex.operateplatform.page.setting

import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.convert.SwitchCompanyItem

class SwitchCompanyViewModel : BaseViewModel() {
    var companies: MutableLiveData<List<SwitchCompanyItem>> = MutableLiveData()
    var groupId: String? = null
}
