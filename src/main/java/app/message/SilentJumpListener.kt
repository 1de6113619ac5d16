/*
 * Implements OkResultCallback with an onJump that does nothing with the intent.
 */
package app.message

import android.content.Intent
import com.pelribex.operateplatform.util.SmartJump.OkResultCallback

/**
 * 关于跳转处理
 */
object SilentJumpListener : OkResultCallback {

    override fun onJump(intent: Intent) {

    }


}
