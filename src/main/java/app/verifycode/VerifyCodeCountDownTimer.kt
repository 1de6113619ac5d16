/*
 * Drives the resend link through Android's CountDownTimer. It rewrites the link's text on each
 * tick and re-enables the link when time runs out.
 */
package app.verifycode

import android.os.CountDownTimer
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.databinding.ActivityVerifyCodeBinding
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity

/**
 * The wait before another code may be asked for: the resend link counts the seconds down, then
 * offers a new code.
 */
class VerifyCodeCountDownTimer(
    private val activity: VerifyCodeActivity,
    private val remaining: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * A getter, so each tick reads the activity's current binding. The cast throws unless the
     * binding is an ActivityVerifyCodeBinding.
     */
    private val link get() = (activity.binding as ActivityVerifyCodeBinding).subtitleText

    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 59,400 ms left shows "59s".
        link.text = "${millisUntilFinished / 1000}s后重新获取"
    }

    override fun onFinish() {
        // This class only ever enables the link; it never disables it.
        link.isEnabled = true
        link.text = activity.getString(R.string.regain_code)
    }
}
