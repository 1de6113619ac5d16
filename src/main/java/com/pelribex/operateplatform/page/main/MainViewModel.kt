/*
 * Holds the main screen's state: badge visibilities bound to views, two permission flags, and
 * LiveData signals for refresh, logout and company switching. At construction it stores an expiry
 * time thirty days ahead in mmkv and starts a subscription tracked in disposables.
 * applyPermissions recomputes both flags from a permission list and the group saved under
 * "def_group", then shows or hides the matching badges.
 */
package com.pelribex.operateplatform.page.main

import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.PermissionResponse
import com.tencent.mmkv.MMKV
import app.page.main.loader.DirectoryCreator
import app.page.main.loader.TickObserver
import io.reactivex.Observable

class MainViewModel : BaseViewModel() {
    //暂时没有用到
    private val uploaded = MutableLiveData(true)
    val unreadCount = database.messageDao().unreadCount(phoneOrEmpty)
    @JvmField
    var msgBadgeVisibility = ObservableInt(View.GONE)
    @JvmField
    var orderBadgeVisibility = ObservableInt(View.GONE)
    @JvmField
    var secondBadgeVisibility = ObservableInt(View.GONE)
    var hasOrderPermission = false
    var hasSecondPermission = false

    val refreshing = MutableLiveData<Boolean>()

    /** Login expired while loading the permissions (the profile tab's reload). */
    val permissionState = MutableLiveData<Boolean>()
    val orderPermissionRevoked = MutableLiveData<Boolean>()
    val orderPermissionUpdate = MutableLiveData<Boolean>()
    val secondPermissionUpdate = MutableLiveData<Boolean>()
        val logoutRequested = MutableLiveData<Boolean>()
    val loadingB = MutableLiveData<Boolean>()
    val loggedOut = MutableLiveData<Boolean>()
    val companySwitched = MutableLiveData<Boolean>()

    companion object {
        const val DEFAULT_STATE = 0
        //        权限处理逻辑
        fun applyPermissions(model: MainViewModel, data: List<PermissionResponse>) {
            model.hasOrderPermission = false
            model.hasSecondPermission = false

            // Anything thrown while reading the stored group or walking the permissions is caught,
            // and the flags keep whatever was set before the throw.
            try {
                val group =
                    Gson().fromJson(MMKV.defaultMMKV().decodeString("def_group"), GroupResponse::class.java)
                data.firstOrNull {
                    it.groupId == group.groupId
                }?.permissions?.forEach {
                    if (it.code == "00501" && it.isState == 1)
                        model.hasOrderPermission = true
                    if (it.code == "00601" && it.isState == 1)
                        model.hasSecondPermission = true
                }
            }catch (t: Throwable){}

//                根据权限设置可见性
            if (model.hasOrderPermission)
                model.orderBadgeVisibility.set(View.VISIBLE)
            else
                model.orderBadgeVisibility.set(View.GONE)

//                根据权限设置可见性
            if (model.hasSecondPermission)
                model.secondBadgeVisibility.set(View.VISIBLE)
            else
                model.secondBadgeVisibility.set(View.GONE)

        }
    }

    init {
//        记录30天后的过期时间
        mmkv.encode("overTime", System.currentTimeMillis() + 2592000000L)
        Observable.create(DirectoryCreator.instance)
            .subscribe(TickObserver(this, disposables, null))
    }
}
