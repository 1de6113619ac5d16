/*
 * Builds two tip strings once, when the view model is created. Each string is a shared prefix
 * resource followed by a brand-specific resource chosen by the first brand check that passes, or
 * by a default. Nothing sets these fields again, so the text stays fixed for the view model's
 * lifetime.
 */
package com.pelribex.operateplatform.page.setting

import androidx.databinding.ObservableField
import app.settings.isHuaweiOrHonor
import app.settings.isLetv
import app.settings.isMeizu
import app.settings.isOppo
import app.settings.isSamsung
import app.settings.isSmartisan
import app.settings.isVivo
import app.settings.isXiaomiOrRedmi
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseViewModel

class PermissionSettingViewModel : BaseViewModel() {
    @JvmField
    val autoStartTip = ObservableField<String>()
    @JvmField
    val sleepTip = ObservableField<String>()

    init {
        // Example: on a device where the third check is the first one to pass, the text is
        // auto_start_tip_pre followed by auto_start_tip_vivo.
        autoStartTip.set(StringBuilder()
                .append(getStringById(R.string.auto_start_tip_pre))
                .append(when{
                    isHuaweiOrHonor() -> getStringById(R.string.auto_start_tip_huawei)
                    isXiaomiOrRedmi() -> getStringById(R.string.auto_start_tip_xiaomi)
                    isVivo() -> getStringById(R.string.auto_start_tip_vivo)
                    isOppo() -> getStringById(R.string.auto_start_tip_oppo)
                    isMeizu() -> getStringById(R.string.auto_start_tip_meizu)
                    isLetv() -> getStringById(R.string.auto_start_tip_letv)
                    isSamsung() -> getStringById(R.string.auto_start_tip_samsung_cn)
                    isSmartisan() -> getStringById(R.string.auto_start_tip_smartisan)
                    else -> getStringById(R.string.auto_start_tip_default)
                })
                .toString())
        // The checks run in the same order as above, but this list has no branch for the last
        // brand tested there, so that brand falls through to sleep_tip_default.
        sleepTip.set(StringBuilder()
                .append(getStringById(R.string.sleep_tip_pre))
                .append(when{
                    isHuaweiOrHonor() -> getStringById(R.string.sleep_tip_huawei)
                    isXiaomiOrRedmi() -> getStringById(R.string.sleep_tip_xiaomi)
                    isVivo() -> getStringById(R.string.sleep_tip_vivo)
                    isOppo() -> getStringById(R.string.sleep_tip_oppo)
                    isMeizu() -> getStringById(R.string.sleep_tip_meizu)
                    isLetv() -> getStringById(R.string.sleep_tip_letv)
                    isSamsung() -> getStringById(R.string.sleep_tip_samsung_cn)
                    else -> getStringById(R.string.sleep_tip_default)
                })
                .toString())
    }
}
