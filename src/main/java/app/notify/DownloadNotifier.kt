/*
 * Turns a batch of received cards into system notifications and stored message rows for a
 * DownloadService. For each card it makes sure the notification channel exists on API 26 and
 * later, then posts a notification whose text is the card title's text, tapping which broadcasts
 * to NotificationReceiver. It also queues a DbMessage holding the phone from MMKV, the current
 * time and the card as JSON. All queued rows are written in one insert after the loop, and true is
 * returned.
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.push.CardListener
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.CardBean
import com.pelribex.operateplatform.keepalive.DownloadService
import com.pelribex.operateplatform.keepalive.NotificationReceiver
import com.pelribex.operateplatform.model.db.AppDataBase
import com.pelribex.operateplatform.model.db.tables.DbMessage
import com.tencent.mmkv.MMKV
import me.jessyan.autosize.R

class DownloadNotifier(private val service: DownloadService): CardListener {
    override fun onDataReceived() {

    }

    override fun handleCards(data: List<CardBean>): Boolean {
        val messageList = mutableListOf<DbMessage>()
        for (card in data) {
            val id = card.id
            var title = card.title
            var content = title?.text
            val intent = Intent(service, NotificationReceiver::class.java)
            // Every card uses request code 0 and an identical intent, so with FLAG_UPDATE_CURRENT
            // they all share one PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            // Creating a channel whose id already exists leaves its importance, light and
            // vibration settings as first set, so repeating this per card changes nothing after
            // the first time; below API 26 there are no channels and the id goes unused.
            val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel("channel_ID", "消息提醒", NotificationManager.IMPORTANCE_HIGH)
                channel.setShowBadge(true)
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
                "channel_ID"
            } else {
                ""
            }
            //没有风格的通知
            val builder = NotificationCompat.Builder(service, channelId)
                .setContentTitle(service!!.resources.getString(R.string.app_name))
                .setContentText(if (content == null) "异常消息" else content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(com.pelribex.operateplatform.R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setNumber(0)
                .setAutoCancel(true)

            val managerCompat = NotificationManagerCompat.from(service)
            // The card id is read as hexadecimal, so "1a" gives 26. A non-hex id, or one above
            // Int.MAX_VALUE such as "ffffffff", falls back to 0, so all such cards post under id 0
            // and each replaces the one before.
            val notifyId = try {
                id.toInt(16)
            } catch (e: Exception) {
                0
            }
            managerCompat.notify(notifyId, builder.build())

            // Read again for every card; a missing key yields an empty string, not null.
            val phone = MMKV.defaultMMKV().decodeString("loginPhone","")
            val time = System.currentTimeMillis()
            val json = Gson().toJson(card)
            messageList.add(DbMessage("1",phone,time,json,false,false))


        }
        // Rows are written only here, after the loop, so an exception thrown while notifying
        // leaves the whole batch unstored; an empty card list still reaches this call and returns
        // true.
        AppDataBase.getInstance().messageDao().insertAll(messageList)
        return true
    }
}
