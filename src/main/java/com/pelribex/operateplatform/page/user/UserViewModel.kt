/*
 * Holds the user page's bound text: a spaced phone number and a fixed version, both set once at
 * creation, and a group name refreshed from the MMKV-stored "def_group" JSON whenever loadGroup
 * runs.
 */
package com.pelribex.operateplatform.page.user

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.GroupResponse
import com.tencent.mmkv.MMKV

class UserViewModel : BaseViewModel() {
    val formattedPhone = ObservableField<String>()
    val versionName = ObservableField<String>()
    val groupName = ObservableField<String>()

    /**
     * Observed by UserFragment, which then finishes logging out.
     */
    val logoutFinished = MutableLiveData<Boolean>()

    init {
        // Needs at least 11 characters, or substring throws; 12345678901 becomes "123 4567 8901".
        formattedPhone.set(
            "${phoneOrEmpty.substring(0, 3)} ${phoneOrEmpty.substring(3, 7)} ${
                phoneOrEmpty.substring(
                    7,
                    11
                )
            }"
        )
        versionName.set("V1.2.4")
    }

    fun loadGroup() {
        // A missing or malformed stored group is ignored
        kotlin.runCatching {
            val groupSelected = Gson().fromJson(
                MMKV.defaultMMKV().decodeString("def_group"),
                GroupResponse::class.java
            )
            groupName.set(groupSelected.groupName)
        }
    }
}
