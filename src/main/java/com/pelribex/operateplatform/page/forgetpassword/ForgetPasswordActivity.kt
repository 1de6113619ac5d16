/*
 * Runs the first step of password recovery, where two LiveData streams from
 * ForgetPasswordViewModel drive the screen. Each authMessage value shows the captcha dialog, and a
 * true navigateToVerify opens VerifyCodeActivity for a result, passing the entered phone number
 * and the FORGET_PASSWORD type. Both observers are tied to this activity's lifecycle.
 */
package com.pelribex.operateplatform.page.forgetpassword

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityForgetPasswordBinding
import com.pelribex.operateplatform.page.login.AuthDialog
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity
import com.pelribex.operateplatform.util.SmartJump

import app.forgetpassword.ForgetPasswordSubmitListener
import app.forgetpassword.ResetPasswordJumpListener

import app.core.util.ext.intent.fillIntentArguments

class ForgetPasswordActivity : BaseBindingActivity() {
    /** The captcha's callback reaches the screen through this. */
    class ForgetPasswordActivityHost(val activity: ForgetPasswordActivity)

    /** The verify-code result reaches the screen through this. */
    class ForgetPasswordActivityNavigator(val activity: ForgetPasswordActivity)

    override fun getLayoutId(): Int = R.layout.activity_forget_password
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this@ForgetPasswordActivity, null).get(ForgetPasswordViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.let {
            it as ActivityForgetPasswordBinding
            it.setViewModel(viewModel as ForgetPasswordViewModel)
            it.ivBack.setOnClickListener {
                finish()
            }
            it.executePendingBindings()
        }

        (viewModel as ForgetPasswordViewModel).authMessage.observe(this, Observer {
            // An AuthDialog that the fragment manager already holds under this tag is reused
            // instead of building a new one, and show uses the same tag.
            var dialog = supportFragmentManager.findFragmentByTag("AuthDialog") as AuthDialog? ?: AuthDialog();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle);
            // The callback is set again on every emission, so a reused dialog also gets a host
            // that wraps the current activity.
            dialog.callback = ForgetPasswordSubmitListener(ForgetPasswordActivityHost(this))
            dialog.show(supportFragmentManager, "AuthDialog")
        })

        (viewModel as ForgetPasswordViewModel).navigateToVerify.observe(this, Observer {
            // A false value is ignored. Only true starts the jump.
            if(it){
                val callback = ResetPasswordJumpListener(ForgetPasswordActivityNavigator(this))
                val intent = Intent(this, VerifyCodeActivity::class.java)
                // phoneNum.get() is read at the moment of the jump, so it carries whatever the
                // bound field holds then.
                fillIntentArguments(arrayOf("phoneNum" to (viewModel as ForgetPasswordViewModel).phoneNum.get(), "type" to "FORGET_PASSWORD"), intent)
                SmartJump.from(this).startForResult(intent, callback)
            }
        })
    }

    companion object{
        const val requestCode = 0
    }

}
