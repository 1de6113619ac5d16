/*
 * Hosts the permission settings screen. It binds PermissionSettingViewModel's tip texts, gives the
 * back arrow and the four controls a ButtonClickListener with kinds 0 to 4, and hides or relabels
 * rows based on Build.BRAND. It also provides the helpers those listeners call: one launches a
 * package, one launches an explicit component, and both show a toast on any failure, plus a query
 * for the battery optimization exemption. onResume reads that exemption each time the screen comes
 * back, so the battery button label reflects a change made in the system dialog.
 */
package com.pelribex.operateplatform.page.setting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProviders
import app.settings.ToastUtils
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityPermissionSettingBinding

class PermissionSettingActivity : BaseBindingActivity() {
    private val layoutId = R.layout.activity_permission_setting

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun createViewModel(): BaseViewModel {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes.
        return ViewModelProviders.of(this).get(PermissionSettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            // The binding is cast to the generated class to reach this layout's views, and the
            // smart cast holds for the rest of the block.
            this as ActivityPermissionSettingBinding
            setViewModel(this@PermissionSettingActivity.getViewModel<PermissionSettingViewModel>())
            actionBar.ivBack.setOnClickListener(ButtonClickListener(0, this@PermissionSettingActivity))
            actionBar.tvTitle.setText(R.string.permission_setting)
            btnBattery.setOnClickListener(ButtonClickListener(1, this@PermissionSettingActivity))
            btnBackground.setOnClickListener(ButtonClickListener(2, this@PermissionSettingActivity))
            btnNotification.setOnClickListener(ButtonClickListener(3, this@PermissionSettingActivity))
            tvShowMore.setOnClickListener(ButtonClickListener(4, this@PermissionSettingActivity))
            when {
                // BRAND may be null. In that case ?. yields null, the comparisons inside run are
                // false, and neither when branch applies.
                Build.BRAND?.toLowerCase().run { this == "huawei" || this == "honor" } -> {
                    // For the first brand pair, the sleep tip and the notification button with its
                    // title are hidden.
                    tvSleepTip.visibility = View.GONE
                    tvNotificationTitle.visibility = View.GONE
                    btnNotification.visibility = View.GONE
                }
                Build.BRAND?.toLowerCase() == "oppo" -> {
                    tvNotificationTitle.text = "智能耗电保护"
                    btnNotification.text = "打开智能耗电保护"
                }
            }
            // This applies the view model's values now instead of on the next frame, so the tips
            // are in place before the first draw.
            executePendingBindings();
        }
    }

    override fun onResume() {
        super.onResume()
        // API 23 is the minimum needed by isBatteryOptimizationIgnored; below it the label is left
        // as laid out.
        if (Build.VERSION.SDK_INT >= 23){
            if (!isBatteryOptimizationIgnored()){
                binding.run {
                    this as ActivityPermissionSettingBinding
                    btnBattery.text = "已开启电池优化，点击关闭"
                }
            }else{
                binding.run {
                    this as ActivityPermissionSettingBinding
                    btnBattery.text = "电池优化已关闭"
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun isBatteryOptimizationIgnored(): Boolean {
        // If the service is null, ignored stays false, so callers treat the app as not exempt.
        val powerManager: PowerManager? = getSystemService(Context.POWER_SERVICE) as PowerManager?
        var ignored = false
        if (powerManager != null) {
            ignored = powerManager.isIgnoringBatteryOptimizations(packageName)
        }
        return ignored
    }

    fun launchPackage(packageName: String){
        try {
            // Any Throwable from the lookup or the launch is caught and shown as a toast, so no
            // exception leaves this method.
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        }catch (throwable: Throwable){
            ToastUtils.showToast("您的系统不支持此功能")
        }
    }

    fun launchComponent(packageName: String, activityDir: String){
        try {
            val intent = Intent()
            intent.component = ComponentName(packageName, activityDir)
            // NEW_TASK lets the vendor activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }catch (throwable: Throwable){
            ToastUtils.showToast("您的系统不支持此功能")
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
