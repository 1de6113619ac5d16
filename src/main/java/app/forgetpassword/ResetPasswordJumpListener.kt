/*
 * When verification returns OK, copies phoneNum and code from the result Intent into a new Intent
 * for ResetPasswordActivity. It then starts that activity and finishes the current one, so
 * pressing back does not return to it.
 */
package app.forgetpassword

import android.content.Intent
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordActivity
import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordActivity
import com.pelribex.operateplatform.util.SmartJump

/**
 *
 * 跳转到重置密码界面
 *
 */
class ResetPasswordJumpListener(val host: ForgetPasswordActivity.ForgetPasswordActivityNavigator) :
    SmartJump.OkResultCallback {

    override fun onJump(data: Intent) {
        val intent = Intent(host.activity, ResetPasswordActivity::class.java)
        intent.putExtra("phoneNum", data.getStringExtra("phoneNum"))
        intent.putExtra("code", data.getStringExtra("code"))
        host.activity.startActivity(intent)
        host.activity.finish()
    }

}
