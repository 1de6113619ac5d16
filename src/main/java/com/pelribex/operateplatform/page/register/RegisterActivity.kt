/*
 * The registration screen binds RegisterViewModel to its layout and reacts to two LiveData signals
 * from it. When authError emits, it shows the dialog tagged "AuthDialog" with a
 * RegisterSubmitHandler that wraps SubmitAction as its callback. When verifyCodeReady emits true,
 * it starts VerifyCodeActivity for a result, passing phoneNum and a type value, and routes the
 * answer through RegisterJumpListener wrapping VerifyCodeAction. The back icon only finishes the
 * screen.
 */
package com.pelribex.operateplatform.page.register

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.util.ext.intent.fillIntentArguments
import app.register.RegisterJumpListener
import app.register.RegisterSubmitHandler
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityRegisterBinding
import com.pelribex.operateplatform.page.login.AuthDialog
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity
import com.pelribex.operateplatform.util.SmartJump

class RegisterActivity : BaseBindingActivity() {
    /** The captcha's callback reaches the screen through this. */
    class SubmitAction(val activity: RegisterActivity)

    /** The verify-code result reaches the screen through this. */
    class VerifyCodeAction(val activity: RegisterActivity)

    companion object {
        const val requestCode = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun createViewModel(): BaseViewModel =
        ViewModelProviders.of(this).get(RegisterViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds because getLayoutId returns activity_register, so the base class inflates
        // an ActivityRegisterBinding.
        val binding = binding as ActivityRegisterBinding
        binding.viewModel = viewModel as RegisterViewModel

        binding.ivBack.setOnClickListener {
            finish()
        }
        // Pushes the viewModel assignment into the views now rather than on the next frame.
        binding.executePendingBindings()

        (viewModel as RegisterViewModel).authError.observe(this, Observer {
            // Looking the dialog up by tag reuses one the fragment manager already holds instead
            // of always creating a new one.
            val dialog = supportFragmentManager.findFragmentByTag("AuthDialog") as AuthDialog? ?: AuthDialog()
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle)
            dialog.callback = RegisterSubmitHandler(SubmitAction(this))
            dialog.show(supportFragmentManager, "AuthDialog")
        })

        (viewModel as RegisterViewModel).verifyCodeReady.observe(this, Observer {
            // False emissions are ignored; only true opens the verification screen.
            if (it) {
                val pairs = arrayOf(
                    "phoneNum" to (viewModel as RegisterViewModel).phoneNum.get(),
                    "type" to "SINGN_UP"
                )
                val intent = Intent(this, VerifyCodeActivity::class.java)
                fillIntentArguments(pairs, intent)
                SmartJump.from(this).startForResult(intent, RegisterJumpListener(VerifyCodeAction(this)))
            }
        })
    }
}
