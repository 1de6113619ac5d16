/*
 * Turns a batch of pushed cards into notifications and stored message rows for a
 * PushReceiveService, but only once that service holds a phone value. A notification for a card is
 * skipped while the application reports an open activity. Otherwise it posts on a high-importance
 * channel with an immutable PendingIntent to NotificationReceiver. Its id comes from the card id's
 * last hex digits. Every card, whether notified or not, becomes a DbMessage keyed by card id and
 * phone, and all rows are inserted together after the loop.
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.push.CardListener
import com.google.gson.Gson
import com.pelribex.operateplatform.MyApplication
import com.pelribex.operateplatform.bean.CardBean
import com.pelribex.operateplatform.keepalive.NotificationReceiver
import com.pelribex.operateplatform.keepalive.PushReceiveService
import com.pelribex.operateplatform.model.db.AppDataBase
import com.pelribex.operateplatform.model.db.tables.DbMessage
import com.pelribex.operateplatform.R

class PushNotifier(private val service: PushReceiveService): CardListener {
    override fun onDataReceived() {

    }

    override fun handleCards(data: List<CardBean>): Boolean {
        // Without a phone value, no notification is posted, nothing is stored, and false is
        // returned.
        if(service.phone.isNullOrBlank()){
            return false
        }
        val messageList = mutableListOf<DbMessage>()
        for (card in data) {

            val id = card.id
            var title = card.title
            var content = title?.text

            // Posting is suppressed only when MyApplication.instance exists and its activityCount
            // is above zero; a null instance leaves notify true.
            var notify = true
            MyApplication.instance?.let {
                val isForeground = it.activityCount > 0
                Log.d("MyApplication","isForeground: "+ isForeground)
                if (isForeground){
                    notify = false
                }
            }
            if (notify) {
                val intent = Intent(service, NotificationReceiver::class.java)
                // Unlike DownloadNotifier this adds FLAG_IMMUTABLE, but request code 0 still makes
                // every card share one PendingIntent.
                val pendingIntent = PendingIntent.getBroadcast(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManager =
                        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val channel = NotificationChannel(
                        "channel_ID", "消息提醒", NotificationManager.IMPORTANCE_HIGH
                    )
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
                val builder = NotificationCompat.Builder(service, channelId).setContentTitle(
                    service.resources.getString(
                        R.string.app_name
                    )
                ).setContentText(if (content == null) "消息提醒" else content)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(com.pelribex.operateplatform.R.mipmap.ic_launcher).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setNumber(0).setAutoCancel(true)

                val managerCompat = NotificationManagerCompat.from(service)
                val notifyId = try {
                    // Dashes are stripped and the last six characters read as hex:
                    // "a1b2c3d4-e5f6-7890-abcd-ef1234567890" gives "567890", which is 5666960. Six
                    // hex digits top out at 16777215, so the result always fits in an Int, and ids
                    // shorter than six characters use all they have.
                    id.replace("-", "").takeLast(6).toInt(16)
                } catch (e: Exception) {
                    // Reached when those characters are not all hex digits or the id is empty; the
                    // id drawn here has no link to the card, so a later card with the same id will
                    // not replace this notification.
                    PushReceiveService.random.nextInt()
                }
                managerCompat.notify(notifyId, builder.build())
            }
            // A row is added whether or not a notification was posted, keyed by the card id and
            // phone.
            messageList.add(
                DbMessage(
                    card.id,
                    service.phone!!,
                    System.currentTimeMillis(),
                    Gson().toJson(card),
                    false,
                    false
                )
            )



        }
        // Cards that arrived while an activity was open are stored here without any notification,
        // and true is still returned for them.
        AppDataBase.getInstance().messageDao().insertAll(messageList)
        return true
    }
}
