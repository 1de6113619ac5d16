/*
 * Tells the device maker from Build.BRAND, lowercased before comparing; when BRAND is null the
 * safe call yields null, which matches no name, so every check returns false.
 */
package app.settings

import android.os.Build

// 厂商匹配查询
fun isHuaweiOrHonor() = Build.BRAND?.lowercase() in setOf("huawei", "honor")

fun isLetv() = Build.BRAND?.lowercase() == "letv"

fun isMeizu() = Build.BRAND?.lowercase() == "meizu"

fun isOppo() = Build.BRAND?.lowercase() == "oppo"

fun isSamsung() = Build.BRAND?.lowercase() == "samsung"

fun isSmartisan() = Build.BRAND?.lowercase() == "smartisan"

fun isVivo() = Build.BRAND?.lowercase() == "vivo"

fun isXiaomiOrRedmi() = Build.BRAND?.lowercase() in setOf("xiaomi", "redmi")
