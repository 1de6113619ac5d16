/*
 * Sends each click on the permission settings screen to a system or vendor settings page, chosen
 * by an integer kind and, for kinds 2 and 3, by the first device brand check that matches.
 * PermissionSettingActivity creates one listener per control and passes itself as target. The
 * listener then calls back into that activity's launchComponent, launchPackage and
 * isBatteryOptimizationIgnored helpers, and those launch helpers turn launch failures into a
 * toast. Kind 4 instead navigates to LeadingActivity through BaseActivity. The brand checks run in
 * a fixed order, so a device that passes several of them takes the first branch.
 */
package com.pelribex.operateplatform.page.setting

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import app.settings.isHuaweiOrHonor
import app.settings.isLetv
import app.settings.isMeizu
import app.settings.isOppo
import app.settings.isSamsung
import app.settings.isSmartisan
import app.settings.isVivo
import app.settings.isXiaomiOrRedmi
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseActivity
import com.pelribex.operateplatform.page.leading.LeadingActivity

/**
 * A plain Int alias. The activity wires 0 to the back arrow, 1 to the battery button, 2 to the
 * background button, 3 to the notification button and 4 to the show-more text.
 */
typealias SettingButton = Int

/**
 * target is typed Any and cast inside each kind, so an object that is not the expected activity
 * class throws ClassCastException only when clicked, not when the listener is built.
 */
class ButtonClickListener(private val kind: SettingButton, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 3 opens a brand-specific power or startup management page; brands not matched
            // here get the general Settings screen.
            3 -> {
                (target as PermissionSettingActivity).run {
                    when{
                        isHuaweiOrHonor() -> {
                            // The package name becomes the intent action, but the explicit
                            // component set below is what picks the target activity.
                            val intent = Intent(packageName)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            val comp = ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                            intent.component = comp
                            // Resolving the intent first means that when the component is absent,
                            // the click does nothing and shows no toast, and startActivity is
                            // never called.
                            val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (list != null && !list.isEmpty()) {
                                startActivity(intent)
                            }
                        }
                        isXiaomiOrRedmi() -> {
                            val intent = Intent(packageName)
                            val componentName = ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                            intent.component = componentName
                            // These extras name the app to configure on the target page: this
                            // package and its app_name label.
                            intent.putExtra("package_name", packageName)
                            intent.putExtra("package_label", resources.getString(R.string.app_name))
                            val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            // The page is launched only when at least one activity resolves; with
                            // an empty result the click is silently ignored.
                            if (activities.size > 0) {
                                startActivity(intent)
                            }
                        }
                        isVivo() -> {
                            try {
                                launchComponent("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity")
                            }catch (throwable: Throwable){
                            }
                        }
                        // Four package names are tried in this nesting order, and all of them use
                        // the same activity class name.
                        isOppo() -> {
                            try {
                                launchComponent("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
                            } catch (e: Exception) {
                                try {
                                    launchComponent("com.coloros.phonemanager", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
                                } catch (e1: Exception) {
                                    try {
                                        launchComponent("com.oppo.safe", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
                                    } catch (e2: Exception) {
                                        launchComponent("com.coloros.safecenter", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
                                    }
                                }
                            }
                        }
                        else -> {
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                        }
                    }
                }
            }
            // Kind 0 belongs to the back arrow and simply closes the screen.
            0 -> {
                (target as PermissionSettingActivity).finish()
            }
            1 -> {
                // Both the exemption request and isBatteryOptimizationIgnored need API 23 (M), so
                // on older devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request is skipped when the app is already exempt. On return, onResume
                    // refreshes the button label.
                    if (!(target as PermissionSettingActivity).isBatteryOptimizationIgnored()) {
                        (target as PermissionSettingActivity).run {
                            try {
                                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                                // The data URI is "package:" followed by this app's package name,
                                // which tells the system dialog which app to exempt.
                                intent.data = Uri.parse("package:$packageName")
                                startActivity(intent)
                            } catch (e: Exception) {
                                // Failures here, such as no activity handling the request, are
                                // only logged and nothing is shown to the user.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            // Kind 2 opens the auto-start or background management page for the matched brand,
            // either as an explicit component or by launching the brand's package.
            2 -> {
                (target as PermissionSettingActivity).run {
                    when{
                        // For this brand, two component class names are given in try order.
                        isHuaweiOrHonor() -> {
                            try {
                                launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                            }catch (throwable: Exception){
                                launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity")
                            }
                        }
                        isXiaomiOrRedmi() -> {
                            launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                        }
                        isVivo() -> {
                            launchPackage("com.iqoo.secure")
                        }
                        isOppo() -> {
                            try {
                                launchPackage("com.coloros.phonemanager")
                            } catch (e1: Exception) {
                                try {
                                    launchPackage("com.oppo.safe")
                                } catch (e2: Exception) {
                                    try {
                                        launchPackage("com.coloros.oppoguardelf")
                                    } catch (e3: Exception) {
                                        launchPackage("com.coloros.safecenter")
                                    }
                                }
                            }
                        }
                        isMeizu() -> {
                            launchPackage("com.meizu.safe")
                        }
                        isLetv() -> {
                            launchComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
                        }
                        isSamsung() -> {
                            try {
                                launchPackage("com.samsung.android.sm_cn")
                            }catch (exception: Exception){
                                launchPackage("com.samsung.android.sm")
                            }
                        }
                        isSmartisan() -> {
                            launchPackage("com.smartisanos.security")
                        }
                        else -> {
                            // Devices that match none of the brand checks get the general Settings
                            // screen.
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                        }
                    }
                }
            }
            // Kind 4 is the only kind that needs just a BaseActivity target rather than
            // PermissionSettingActivity.
            4 -> {
                (target as BaseActivity).navigateTo(LeadingActivity::class.java)
            }
            else -> throw NullPointerException()
        }
    }
}
