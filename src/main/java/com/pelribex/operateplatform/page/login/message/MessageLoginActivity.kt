/*
 * Drives the phone-number login screen by watching the live data of MessageLoginViewModel. A
 * captcha request shows AuthDialog, and a true verify-code flag opens VerifyCodeActivity for a
 * result. A true bind flag moves to MainActivity, and a non-empty error message asks whether to
 * bind the account. The three handler classes only carry this activity to the helper listeners,
 * which call back into it. On start the screen also fetches server config when no stored key is
 * found.
 */
package com.pelribex.operateplatform.page.login.message

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.login.message.MobileCheckCallback
import app.login.message.ConfigObserver
import app.login.message.ResultCloseListener
import app.login.message.WechatBindClickListener
import app.login.message.WechatJumpListener
import app.net.rx.SchedulerTransformers
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityMessageLoginBinding
import com.pelribex.operateplatform.page.login.AuthDialog
import com.pelribex.operateplatform.page.main.MainActivity
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity
import com.pelribex.operateplatform.util.SmartJump
import app.core.util.ext.intent.fillIntentArguments

class MessageLoginActivity : BaseBindingActivity() {
    /** The captcha's callback reaches the screen through this. */
    class AuthDialogHandler(val activity: MessageLoginActivity)

    /** The bind question's buttons reach the screen through this. */
    class BindDialogHandler(val activity: MessageLoginActivity)

    /** The verify-code result reaches the screen through this. */
    class LoginJumpHandler(val activity: MessageLoginActivity)


    private val layoutId = R.layout.activity_message_login

    override fun getLayoutId(): Int = layoutId

    override fun createViewModel(): BaseViewModel {
        // The extra may be null; the view model then keeps its empty default.
        val openId = intent.getStringExtra("uuid");
        // The factory hands openId to the new model; ViewModelProviders keeps one model per
        // activity, so an activity recreated after a configuration change gets the same one.
        return ViewModelProviders.of(this, MessageLoginModelFactory(openId))
            .get(MessageLoginViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityMessageLoginBinding).apply {
            viewModel = this@MessageLoginActivity.viewModel as MessageLoginViewModel
            ivBack.setOnClickListener {
                finish()
            }
            executePendingBindings()
        }
        // 如果本地获取不到公钥，那么就要去请求后端拿公钥
        (viewModel as MessageLoginViewModel).apply {
            // When a non-blank key is already stored, no request is made.
            mmkv.decodeString("RSAPub").let {
                // 如果获取到的公钥为空
                if (it.isNullOrBlank()) {
                    getRepository().getConfig("")
                        .compose(SchedulerTransformers.singleTransformer)
                        .subscribe(ConfigObserver(this, disposables, successState))
                }
            }
        }

        (viewModel as MessageLoginViewModel).authRequest.observe(this, Observer {
            // The callback reports back to this activity: on the dialog a recreated activity got
            // back, or on a new one.
            val authDialog = supportFragmentManager.findFragmentByTag("AuthDialog") as AuthDialog? ?: AuthDialog()
            // The style is set before show, since a DialogFragment reads it when it creates its
            // dialog.
            authDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle)
            // The callback is replaced on each request, so it points at this activity instance.
            authDialog.callback = MobileCheckCallback(AuthDialogHandler(this))
            authDialog.show(
                this.supportFragmentManager,
                "AuthDialog"
            )
        })

        (viewModel as MessageLoginViewModel).verifyCodeRequest.observe(this, Observer {
            if (it) {
                val intent = Intent(this, VerifyCodeActivity::class.java)
                // Passes the number typed on this screen and the fixed type "LOGIN" as extras.
                fillIntentArguments(
                    arrayOf<Pair<String, Any?>>(
                        "phoneNum" to (viewModel as MessageLoginViewModel).phoneNumber.get(),
                        "type" to "LOGIN"
                    ),
                    intent
                )
                // The result goes to WechatJumpListener rather than to onActivityResult in this
                // class.
                SmartJump.from(this).startForResult(intent, WechatJumpListener(LoginJumpHandler(this)))
            }
        })

        (viewModel as MessageLoginViewModel).bindingSuccess.observe(this, Observer {
            if (it) {
                (viewModel as MessageLoginViewModel).errorLiveData.value = getString(R.string.binding_success)
                navigateTo(MainActivity::class.java)
                // Finishing keeps back navigation from returning to the login screen.
                finish()
            }

        })

        (viewModel as MessageLoginViewModel).errorMessage.observe(this, Observer {
            // Null or empty messages are ignored; otherwise the message is handed to the yes
            // listener, and both buttons reach this activity through BindDialogHandler.
            if (!it.isNullOrEmpty()) {
                showConfirmCancelDialog(
                    getString(R.string.error_account_already_blinding),
                    WechatBindClickListener(BindDialogHandler(this), it),
                    ResultCloseListener(BindDialogHandler(this)),
                    getString(R.string.yes),
                    getString(R.string.no)
                )
            }
        })
    }
}
