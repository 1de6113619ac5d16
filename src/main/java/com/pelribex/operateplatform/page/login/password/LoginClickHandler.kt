/*
 * Maps each tap to the action picked by the type code given at construction: 0, 1 and 2 open the
 * message login, forgot-password and register screens, and 3 toggles password visibility. The
 * target's required class depends on type, so callers pass the activity for 0 to 2 and the binding
 * for 3.
 */
package com.pelribex.operateplatform.page.login.password

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.pelribex.operateplatform.databinding.ActivityLoginBinding
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordActivity
import com.pelribex.operateplatform.page.login.message.MessageLoginActivity
import com.pelribex.operateplatform.page.register.RegisterActivity

//登录页面，事件处理
class LoginClickHandler(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other type value matches no branch, so the click does nothing.
        when (type) {
            0 -> (target as LoginActivity).navigateTo<MessageLoginActivity>()       //短信登录
            1 -> (target as LoginActivity).navigateTo<ForgetPasswordActivity>()       //忘记密码
            2 -> (target as LoginActivity).navigateTo<RegisterActivity>()        //注册账号
            3 -> {
                val pwdIcon = (target as ActivityLoginBinding).ivEye
                // ivEye's selected state records whether the password is shown as plain text, so
                // each tap flips the state and the transformation together.
                if (pwdIcon.isSelected) {
//                    隐藏密码
                    pwdIcon.let {
                        it.isSelected = false
                        target.passwordInput.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                } else {
//                    显示密码
                    pwdIcon.let {
                        it.isSelected = true
                        target.passwordInput.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                    }
                }
            }
        }
    }
}
