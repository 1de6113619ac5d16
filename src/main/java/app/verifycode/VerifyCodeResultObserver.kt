/*
 * Finishes the verify-code screen once a true value arrives, handing the phone number and code
 * back to the screen that started it.
 */
package app.verifycode

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity
import com.pelribex.operateplatform.page.verifycode.VerifyCodeViewModel

/** A good code: the caller gets RESULT_OK with "phoneNum" and "code". */
class VerifyCodeResultObserver(private val activity: VerifyCodeActivity) : Observer<Boolean> {
    override fun onChanged(verified: Boolean?) {
        // Null and false are both ignored; only true ends the screen.
        if (verified != true) return
        val model = activity.getViewModel<VerifyCodeViewModel>()
        // The phone extra may be null if the model's field is empty.
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("phoneNum", model.phoneNumber.get()).putExtra("code", model.verifyCode)
        )
        activity.finish()
    }
}
