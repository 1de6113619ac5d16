/*
 * Implements OkResultCallback with an onJump that ignores the intent entirely.
 */
package app.message

import android.content.Intent
import com.pelribex.operateplatform.util.SmartJump.OkResultCallback

object EmptyJumpListener : OkResultCallback {
    override fun onJump(intent: Intent) {

    }

}
