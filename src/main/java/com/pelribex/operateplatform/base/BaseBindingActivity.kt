/*
 * Base for screens built on data binding and a view model. A subclass supplies a layout id and a
 * view model. onCreate then inflates the layout through the lazy binding, styles the status bar
 * and subscribes the activity to the view model's LiveData fields. Those subscriptions turn view
 * model signals into loading dialogs, toasts, confirm dialogs, finishing or logout. The view model
 * is also registered as a lifecycle observer, and its disposables are cleared in onDestroy.
 */
package com.pelribex.operateplatform.base

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.keepalive.KeepAliveHelper
import app.core.common.settings.CenterToast
import app.settings.ToastUtils
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.keepalive.PushReceiveService
import com.pelribex.operateplatform.keepalive.alive.WatchDogService
import com.pelribex.operateplatform.page.login.password.LoginActivity
import com.tencent.mmkv.MMKV

abstract class BaseBindingActivity : BaseActivity() {


    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): BaseViewModel

    /**
     * createViewModel runs once, on the first access, which onCreate makes.
     */
    val viewModel by lazy { createViewModel() }

    /** The view model as the screen's own type. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedViewModel")
    fun <X : BaseViewModel> getViewModel(): X = viewModel as X

    /**
     * The first access calls setContentView, so the layout is inflated when onCreate first touches
     * binding.
     */
    val binding: ViewDataBinding by lazy { DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId()) }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Records the logout time under "overTime" and clears "def_group". The saved phone is kept
     * unless removePhone is true, as in the default used by the session-expired dialog. The
     * activity then finishes and opens LoginActivity.
     */
    fun logout(removePhone: Boolean = false) {

        MMKV.defaultMMKV().encode("overTime", System.currentTimeMillis())

        if (removePhone) MMKV.defaultMMKV().removeValueForKey("loginPhone")
        MMKV.defaultMMKV().encode("def_group", "")

        // The cancel broadcast is sent only when the keep-alive helper is enabled.
        if (KeepAliveHelper.enabled)
            KeepAliveHelper.appContext
                .sendBroadcast(Intent(WatchDogService.CANCEL_ACTION))

        KeepAliveHelper.bindService(PushReceiveService::class.java)
        finish()
        navigateTo(
            LoginActivity::class.java
        )
    }


    /**
     * 简单统一设置状态栏
     */
    fun setTransparentStatusBar() {
        window.decorView.systemUiVisibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touching binding here inflates the layout; the lifecycle owner lets LiveData bound in
        // the layout update the views.
        binding.lifecycleOwner = this

        val statusBarColor = resources.getColor(R.color.white)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //取消透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val contentView = window.findViewById<View>(android.R.id.content) as ViewGroup
        // If the layout has no root child, run is skipped; otherwise that child stops reserving
        // space for system bars and insets are dispatched again.
        val contentChild = contentView.getChildAt(0)
        contentChild?.run {
            ViewCompat.setFitsSystemWindows(contentChild, false)
            ViewCompat.requestApplyInsets(contentChild)
        }


        viewModel.apply {
            // All observers are bound to this activity, so they stop with it and need no manual
            // removal.
            successState.observe(this@BaseBindingActivity, {
                if (it)
                    newLoadingDialog.show(supportFragmentManager, "NewLoadingDialog")
                // A show still pending would add the dialog after this dismissal: it lands first.
                else if (supportFragmentManager.run { executePendingTransactions(); newLoadingDialog.isAdded })
                    newLoadingDialog.dismissAllowingStateLoss()
            })

            // Any value on loadingState closes the screen, whatever it carries.
            loadingState.observe(this@BaseBindingActivity, { finish() })
            messageLiveData.observe(this@BaseBindingActivity, { ToastUtils.showToast(it) })
            dataLiveData.observe(this@BaseBindingActivity, { showConfirmDialog(it, null) })
            // The value is a string resource id, resolved here before the toast is shown.
            codeLiveData.observe(this@BaseBindingActivity, { ToastUtils.showToast(getString(it)) })

            errorLiveData.observe(
                this@BaseBindingActivity,
                {
                    // Shown with the toast_center_success layout; tipLiveData below uses
                    // toast_center_failed.
                    CenterToast(
                        this@BaseBindingActivity,
                        R.layout.toast_center_success,
                        it
                    ).show(1000)
                })

            tipLiveData.observe(
                this@BaseBindingActivity,
                {
                    CenterToast(
                        this@BaseBindingActivity,
                        R.layout.toast_center_failed,
                        it
                    ).show(1000)
                })

            // Any value shows the login-expired dialog, and its confirm button calls logout with
            // the saved phone kept.
            finishState.observe(this@BaseBindingActivity, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    showConfirmDialog(getString(R.string.login_expired), View.OnClickListener { logout() })
                }
            })
            // Hands the activity's lifecycle events to the view model.
            lifecycle.addObserver(viewModel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, so the view model's disposables are emptied together with the
        // screen.
        viewModel.disposables.clear()
    }
}
