/*
 * Screen that links a WeChat login, passed in as the uuid extra, to an account. Its view model is
 * built through a factory from that extra. onCreate wires the back button, the password eye toggle
 * and a jump to the code login screen, then observes the view model. A true bindingSuccess shows a
 * success tip and opens the main screen. A non-empty errorMessage opens a yes/no dialog that
 * offers to unbind.
 */
package com.pelribex.operateplatform.page.binding

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.binding.wx.CloseClickListener
import app.binding.wx.UnbindClickListener

import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityWxBingdingBinding
import com.pelribex.operateplatform.page.login.message.MessageLoginActivity
import com.pelribex.operateplatform.page.main.MainActivity
import com.pelribex.operateplatform.util.SmartJump

import app.core.util.ext.intent.fillIntentArguments

class WxBingdingActivity : BaseBindingActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wx_bingding
    }

    // type 0 closes the page, type 1 toggles the password visibility
    private class ClickHandler(private val type: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    (target as WxBingdingActivity).finish()
                }
                1 -> {
                    val b = target as ActivityWxBingdingBinding
                    val eye: ImageView = b.ivEye
                    // The eye's selected state records whether the password is shown. Selected
                    // means plain text and unselected means masked, so each tap flips both
                    // together.
                    if (eye.isSelected) {
                        eye.isSelected = false
                        b.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    } else {
                        eye.isSelected = true
                        b.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    }
                    // The cursor goes after the last character once the display mode changes, e.g.
                    // position 8 for an eight-character password.
                    val etPassword = b.etPassword
                    val pos = etPassword.text.toString().length
                    etPassword.setSelection(pos)
                }
            }
        }

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = binding as ActivityWxBingdingBinding
        b.setViewModel(viewModel as WxBingdingViewModel)
        b.ivBack.setOnClickListener(ClickHandler(0, this))
        b.ivEye.setOnClickListener( ClickHandler(1, b))
        b.tvAuthCodeLogin.setOnClickListener {
            val loginIntent = Intent(this, MessageLoginActivity::class.java)
            // Forwards the same WeChat uuid under the "uuid" key. The callback closes this page
            // when the jump reports back.
            fillIntentArguments(arrayOf<Pair<String, Any?>>("uuid" to (viewModel as WxBingdingViewModel).wxUuid), loginIntent)
            SmartJump.from(this).startForResult(loginIntent, object : SmartJump.OkResultCallback {
                override fun onJump(intent: Intent?) {
                    finish()
                }
            })
        }
        // Pushes the view model into the views right away instead of waiting for the next frame.
        b.executePendingBindings()
        (viewModel as WxBingdingViewModel).bindingSuccess.observe(this, Observer {
            if (it) {
                (viewModel as WxBingdingViewModel).errorLiveData.value = getString(R.string.binding_success)
                navigateTo(MainActivity::class.java)
                finish()
            }
        })

        (viewModel as WxBingdingViewModel).errorMessage.observe(this, Observer {msg ->
            if (!msg.isNullOrEmpty()) {
                // The yes button hands the error message to UnbindClickListener, and the no button
                // uses CloseClickListener.
                showConfirmCancelDialog(getString(R.string.error_account_already_blinding),
                        UnbindClickListener(this, msg),
                        CloseClickListener(this),
                        getString(R.string.yes), getString(R.string.no))
            }
        })
    }

    override fun createViewModel(): BaseViewModel {
        // A missing uuid extra becomes an empty string, and bindWechat later sends that string as
        // the binding id.
        val factory = WxBindingViewModelFactory(intent.getStringExtra("uuid")?: "")
        return ViewModelProviders.of(this, factory)[WxBingdingViewModel::class.java]
    }


}
