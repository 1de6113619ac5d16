/*
 * Keeps a push connection open for the phone number saved in MMKV as "loginPhone" while the
 * session lasts. shouldStopService asks for a stop when no phone is saved or the stored "overTime"
 * is earlier than now. Otherwise doWork runs under this service's lock, drops any old connection
 * and reconnects with a PushNotifier as the listener.
 */
package com.pelribex.operateplatform.keepalive

import android.content.Intent
import app.notify.PushNotifier
import app.push.PushConnection
import app.settings.MmkvStringDelegate
import com.pelribex.operateplatform.keepalive.alive.AbsWorkService
import com.tencent.mmkv.MMKV
import lib.base.common.util.app.AppInitializer
import kotlin.random.Random

open class PushReceiveService:AbsWorkService(){
    companion object{
        @JvmField val random=Random(1000)
    }
    @JvmField var mmkv:MMKV=MMKV.defaultMMKV()
    var phone by MmkvStringDelegate(mmkv,"loginPhone",null)

    override fun shouldStopService(intent:Intent?,flags:Int,startId:Int):Boolean?{
        // A missing "overTime" decodes as 0, so it counts as expired.
        return phone.isNullOrBlank()||mmkv.decodeLong("overTime")<System.currentTimeMillis()
    }
    override fun doWork(intent:Intent?,flags:Int,startId:Int){
        synchronized(this){
            AppInitializer.init(application)
            // 监听服务
            PushConnection.INSTANCE.disconnect()
            PushConnection.INSTANCE.listener=(PushNotifier(this))
            PushConnection.INSTANCE.connect(phone!!)
    }}
    override fun onDestroy(){
        // a stopped service (the session is gone) keeps no push connection
        PushConnection.INSTANCE.disconnect()
        super.onDestroy()
    }
}
