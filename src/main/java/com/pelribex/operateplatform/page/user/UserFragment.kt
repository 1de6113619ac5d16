/*
 * Shows the user's profile page and routes its buttons: settings and feedback open plain
 * activities, switching company opens an activity for a result, and logout goes through a
 * confirmation dialog. Flags such as logoutRequested, loggedOut and companySwitched go to a
 * MainViewModel scoped to the host activity, so other screens see them. initViews must run first,
 * because it assigns mainViewModel, which later steps dereference with !!. The "def_group" JSON
 * stored in MMKV drives both the menu reload after a company switch and the group name shown
 * through UserViewModel.
 */
package com.pelribex.operateplatform.page.user

import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.net.rx.ResponseTransformers
import app.page.main.loader.GroupListObserver
import app.page.main.loader.ListDataEmitterMapper
import app.user.UserActionObserver
import com.google.gson.Gson
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseBindingFragment
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.PermissionRequest
import com.pelribex.operateplatform.databinding.FragmentUserBinding
import com.pelribex.operateplatform.page.feedback.FeedBackActivity
import com.pelribex.operateplatform.page.main.MainViewModel
import com.pelribex.operateplatform.page.setting.PermissionSettingActivity
import com.pelribex.operateplatform.page.setting.SwitchCompanyActivity
import com.pelribex.operateplatform.widget.LoginOutDialog
import com.tencent.mmkv.MMKV
import io.reactivex.schedulers.Schedulers

class UserFragment : BaseBindingFragment<FragmentUserBinding, UserViewModel>() {
    var mainViewModel: MainViewModel? = null
    /**
     * Matched in onActivityResult; results carrying any other request code are ignored.
     */
    val activityRequestCode = 1

    override fun createBinding(inflater: LayoutInflater): FragmentUserBinding =
        FragmentUserBinding.inflate(layoutInflater)

    override fun createViewModel(): UserViewModel =
        ViewModelProviders.of(this).get(UserViewModel::class.java)

    override fun initViews() {
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        binding.viewModel = viewModel

        // Index 0 opens permission settings, 1 opens feedback and 2 opens switch company for a
        // result.
        binding.btnSetting.setOnClickListener(NavClickListener(0, this))
        binding.btnFeedback.setOnClickListener(NavClickListener(1, this))
        binding.btnSwitchCompany.setOnClickListener(NavClickListener(2, this))

        binding.btnLogout.setOnClickListener {
            val dialog = LoginOutDialog()
            dialog.arguments = Bundle()
            dialog.cancelText = "取消"
            dialog.confirmText = "确定"
            dialog.title = "是否退出登录？"
            // Sets logoutRequested first, then calls the logout API only if a data source exists;
            // without one, nothing is requested.
            dialog.confirmOnClickListener = View.OnClickListener {
                mainViewModel!!.logoutRequested.value = true
                val model = viewModel
                val api = model.dataSource
                if (api != null) {
                    api.logout().compose(ResponseTransformers.stringTransformer)
                        .subscribe(UserActionObserver(model.disposables, model.successState, model))
                }
            }
            dialog.show(childFragmentManager, "loginOutDialog")
        }

        // Bound to the fragment's lifecycle, so it is delivered only while the fragment is active;
        // loggedOut is set before the host activity, cast to BaseBindingActivity, is asked to log
        // out.
        viewModel.logoutFinished.observe(this, Observer {
            mainViewModel!!.loggedOut.value = true
            (activity as BaseBindingActivity).logout(true)
        })

        viewModel.loadGroup()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or unrelated result leaves the flags, the menus and the group label
        // untouched.
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            mainViewModel!!.companySwitched.value = true
            val mainModel = mainViewModel!!
            val api = mainModel.dataSource
            if (api != null) {
                // The stored default group may be missing or malformed; then nothing is requested
                val response = runCatching {
                    Gson().fromJson(MMKV.defaultMMKV().decodeString("def_group"), GroupResponse::class.java)
                }.getOrNull()
                if (response != null) {
                    // subscribeOn still runs the request on the io scheduler even though it
                    // follows observeOn, and GroupListObserver receives the results on the main
                    // thread.
                    api.getMenuList(PermissionRequest(listOf(response.groupId)))
                        .flatMap(ListDataEmitterMapper.instance).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(
                            GroupListObserver(
                                mainModel.disposables,
                                mainModel.successState,
                                mainModel.permissionState,
                                api,
                                mainModel
                            )
                        )
                }
            }

            // Runs even when no data source or stored group exists, so the label still tracks what
            // is stored.
            viewModel.loadGroup()
        }
    }

    companion object {
        /**
         * target is cast to UserFragment on each click, so any other object throws
         * ClassCastException; an index outside 0 to 2 throws NullPointerException.
         */
        class NavClickListener(private val index: Int, private val target: Any) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                when (index) {
                    0 -> startPage(target as UserFragment, PermissionSettingActivity::class.java)
                    1 -> startPage(target as UserFragment, FeedBackActivity::class.java)
                    2 -> (target as UserFragment).startActivityForResult(
                        Intent(
                            (target as UserFragment).mContext,
                            SwitchCompanyActivity::class.java
                        ), (target as UserFragment).activityRequestCode
                    )
                    else -> throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun startPage(fragment: UserFragment, clazz: Class<*>) {
            // The page opens with no extras, and no result is expected.
            fragment.startActivity(Intent(fragment.mContext, clazz))
        }
    }
}
