/*
 * Runs when its timer fires and moves to the main thread. It then starts either the main screen or
 * the login screen and finishes the splash. On the main path, it first copies the token and the
 * stored login response into LoginCache.
 */
package com.pelribex.operateplatform.page.splash

import android.content.Intent
import app.login.auth.LoginCache
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.LoginResponse
import com.pelribex.operateplatform.page.login.password.LoginActivity
import com.pelribex.operateplatform.page.main.MainActivity
import com.tencent.mmkv.MMKV
import java.util.TimerTask

/**
 * The jump after the splash: to the main screen while a stored session lasts ("loginPhone" set and
 * "overTime" ahead), its login restored; else to the password login.
 */
class SplashNavigateTask(private val activity: SplashActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // The timer may fire after the splash has closed; in that case nothing is started.
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            val mmkv = MMKV.defaultMMKV()
            val loggedIn = !mmkv.decodeString("loginPhone").isNullOrBlank() &&
                    mmkv.decodeLong("overTime") > System.currentTimeMillis()
            if (loggedIn) {
                LoginCache.token = mmkv.decodeString("token")
                // A missing JSON string leaves loginResponse null.
                LoginCache.loginResponse = mmkv.decodeString("bean_login_response")?.let {
                    Gson().fromJson(it, LoginResponse::class.java)
                }
            }
            activity.startActivity(Intent(activity, if (loggedIn) MainActivity::class.java else LoginActivity::class.java))
            // Finishing keeps Back from returning to the splash.
            activity.finish()
        }
    }
}
