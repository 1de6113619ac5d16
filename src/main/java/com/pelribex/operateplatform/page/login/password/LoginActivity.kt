/*
 * Runs the password login screen: it builds a LoginViewModel seeded with the "phoneNum" extra,
 * binds it to the layout and wires each tappable view to a click listener. loginSuccess opens
 * MainActivity, a non-null authUser opens WxBingdingActivity with its uuid, and a code on the
 * "wx_code" bus starts authLogin. A new intent clears the password, restores the phone number and
 * moves the cursor to its end.
 */
package com.pelribex.operateplatform.page.login.password

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.example.eventbusdemo.LiveDataBus
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.databinding.ActivityLoginBinding
import com.pelribex.operateplatform.page.binding.WxBingdingActivity
import com.pelribex.operateplatform.page.main.MainActivity

class LoginActivity : BaseBindingActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * The "phoneNum" extra may be null; the factory's view model stores it in its phoneNum field
     * at init.
     */
    override fun createViewModel(): LoginViewModel {
        return ViewModelProviders.of(
            this,
            LoginViewModelFactory(intent.getStringExtra("phoneNum"))
        ).get(LoginViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityLoginBinding).run {
            this.viewModel = this@LoginActivity.viewModel as LoginViewModel
            ivPhone.setOnClickListener(LoginClickHandler(0, this@LoginActivity))    //短信登录
            ivWechat.setOnClickListener(WxLoginClickListener)      //微信登录
            tvForgetPassword.setOnClickListener(LoginClickHandler(1, this@LoginActivity))   //忘记密码
            tvRegister.setOnClickListener(LoginClickHandler(2, this@LoginActivity))   //免费注册
            // Inside run, this is the binding, not the activity, which LoginClickHandler requires:
            // type 3 casts its target to ActivityLoginBinding, while types 0 to 2 cast it to
            // LoginActivity.
            ivEye.setOnClickListener(LoginClickHandler(3, this))   //显示、隐藏密码
        }
        (binding as ActivityLoginBinding).executePendingBindings()

//        监听业务返回
        (viewModel as LoginViewModel).loginSuccess.observe(this) {
            if (it) {
                navigateTo<MainActivity>()
            }
        }
        (viewModel as LoginViewModel).authUser.observe(this) {
            if (it != null) {
                val intent = Intent(this, WxBingdingActivity::class.java)
                intent.putExtra("uuid", it.uuid)
                startActivity(intent)
            }
        }

        // A null code is ignored; each non-null code on this bus triggers one authLogin call.
        LiveDataBus.instance.getOrCreateBus("wx_code", String::class.java).observe(this) {
            if (it != null) {
                (viewModel as LoginViewModel).authLogin(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent?){
        super.onNewIntent(intent)

        // With no view model nothing is reset; otherwise the password is cleared even when the
        // intent carries no phone number.
        if (viewModel != null){
//        清除密码
            (viewModel as LoginViewModel).password.set("")

            //        回显手机号
            if (intent != null) {
                val phoneNum = intent.getStringExtra("phoneNum")
                if (!phoneNum.isNullOrEmpty() && binding != null) {
                    (binding as ActivityLoginBinding).accountInput.setText(phoneNum)
                }
            }

            //        设置焦点，并移到光标到文字结尾
            if (binding != null) {
                (binding as ActivityLoginBinding).accountInput.requestFocus()
                (binding as ActivityLoginBinding).accountInput.setSelection((binding as ActivityLoginBinding).accountInput.text.length)
            }
        }
    }
}
