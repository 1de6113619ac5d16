/*
 * Holds one message whose text is JSON that is parsed on demand into a CardBean. title and type
 * read that card, and showTime shortens the epoch-millisecond time by comparing it against today
 * and against getYesterday.
 */
package com.pelribex.operateplatform.bean

import android.annotation.SuppressLint
import android.text.SpannableString
import androidx.room.Ignore
import app.settings.JsonUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MessageBean (
    var id:String,
    var phone:String,
    val time:Long  = 0L,
    var text:String,
    var delete:Boolean = false,
    var read:Boolean = false,
    var newInfo:Boolean = false

) {
    /**
     * Re-parses text on every call, so each getter that uses it repeats the parse; yields null
     * when JsonUtils.gson is null.
     */
    @Ignore
    fun careBean():CardBean?{
        return JsonUtils.gson?.fromJson(this.text, CardBean::class.java)
    }
    @get:SuppressLint("SimpleDateFormat")
    val showTime: String
        get() {
        val sdf = SimpleDateFormat("yyyy年MM月dd日 a hh:mm")
        val data =  sdf.format(Date(time))
        try {
            val nowTime = Date();
            val nowFormat = sdf.format(nowTime)
            // The first 10 characters are year, month and day up to the 日 mark; drop(12) removes
            // that, the 日 and the space, leaving "a hh:mm".
            if (data.subSequence(0, 10) == nowFormat.subSequence(0, 10)) {//今天的
                return data.drop(12)
            } else {//不是今天
                val yesterday:Date = getYesterday(nowTime)
                val yesterFormat = sdf.format(yesterday)
                // drop(11) keeps the space, so the result reads 昨天 then a space, then the time.
                return if (data.subSequence(0, 10) == yesterFormat.subSequence(0, 10)){
                    ("昨天"+ data.drop(11)) //取出昨天的时间格式
                }else{
                    // Within the same year, drop(5) strips the four-digit year and 年, leaving
                    // month, day and time.
                    if (nowFormat.subSequence(0, 4) == data.subSequence(0, 4)) {//是今年
                        data.drop(5)
                    }else{
                        data
                    }
                }
            }
        }catch (e:Exception){
            return "未知"
        }
    }
    val title: SpannableString
        get() {
        val bean = this.careBean()
        val text = bean?.title?.text
        return SpannableString(if (text.isNullOrEmpty()){ "" }else{text} )
    }
    fun type():MessageType{
        // Applets are checked first, so a card with both applets and a url is APPLET.
        if (this.careBean()?.bottom?.applets != null){
            return MessageType.APPLET
        }else{
            val url = this.careBean()?.bottom?.url
            if (url != null){
                return MessageType.URL
            }else{
                return  MessageType.NORMAL
            }
        }
    }
}
/*
@title 获取前一天的日期
 */
fun getYesterday(data: Date): Date {
    val calendar = Calendar.getInstance()
    calendar.time = data
    calendar.add(Calendar.DATE, -1)
    return calendar.time
}

fun isToday(time:Long){
}
