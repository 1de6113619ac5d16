/*
 * Passed to SmartJump as its OkResultCallback. When the view model holds a wxUuid, it requests
 * auth user info for "WECHAT_OPEN" and hands the reply to AuthUserInfoObserver. Otherwise it opens
 * MainActivity and closes the login screen. The returned Intent is not read.
 */
package app.login.message

import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel
import android.content.Intent
import app.net.rx.ResponseTransformers
import com.pelribex.operateplatform.bean.GetAuthUserInfoRequest
import com.pelribex.operateplatform.page.login.message.MessageLoginActivity
import com.pelribex.operateplatform.page.main.MainActivity
import com.pelribex.operateplatform.util.SmartJump

class WechatJumpListener(private val host: MessageLoginActivity.LoginJumpHandler) :
    SmartJump.OkResultCallback {
    override fun onJump(data: Intent?) {
        val viewModel = host.activity.viewModel as MessageLoginViewModel
        // A null wxUuid and an empty one both take the else branch.
        when (viewModel.wxUuid.isNullOrEmpty()) {
            false -> {
                viewModel.dataSource!!
                    .getAuthUserInfo(GetAuthUserInfoRequest("WECHAT_OPEN"))
                    .compose(ResponseTransformers.nullableDataTransformer)
                    .subscribe(
                        AuthUserInfoObserver(
                            viewModel,
                            viewModel.disposables,
                            viewModel.successState
                        )
                    )
            }
            else -> {
                // MainActivity is started before finish() so the app never drops back to an
                // earlier screen in between.
                host.activity.navigateTo(MainActivity::class.java)
                host.activity.finish()
            }
        }
    }
}
