/*
 * Moves from the verify-code step to RegisterInfoActivity, copying the phoneNum and code extras
 * from the received intent, then finishes the current activity so back does not return to it.
 */
package app.register

import android.content.Intent
import com.pelribex.operateplatform.page.register.RegisterActivity
import com.pelribex.operateplatform.page.register.RegisterInfoActivity
import com.pelribex.operateplatform.util.SmartJump.OkResultCallback

/**
 * 关于跳转处理
 */
class RegisterJumpListener(
    val owner: RegisterActivity.VerifyCodeAction
) : OkResultCallback {
    override fun onJump(intent: Intent) {
        val nextIntent = Intent(owner.activity, RegisterInfoActivity::class.java)
        nextIntent.putExtra("phoneNum", intent.getStringExtra("phoneNum"))
        nextIntent.putExtra("code", intent.getStringExtra("code"))
        owner.activity.startActivity(nextIntent)
        owner.activity.finish()
    }


}
