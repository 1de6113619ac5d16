/*
 * Close button for the bind dialog; it ends MessageLoginActivity with RESULT_OK and an Intent that
 * carries no extras.
 */
package app.login.message

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pelribex.operateplatform.page.login.message.MessageLoginActivity

class ResultCloseListener(private val host: MessageLoginActivity.BindDialogHandler) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The result must be set before finish() for the caller to receive it.
        host.activity.setResult(Activity.RESULT_OK, Intent())
        host.activity.finish()
    }
}
