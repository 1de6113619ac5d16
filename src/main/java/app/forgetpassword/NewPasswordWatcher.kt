/*
 * Updates the reset-password screen's flags as the new-password field changes. codeValid depends
 * on both fields; this field's clear-button flag depends only on its own text. Because the two
 * watchers share codeValid, each recomputes it fully on every keystroke.
 */
package app.forgetpassword

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordViewModel

/**
 *
 *  新密码输入监听
 *
 */
class NewPasswordWatcher(val viewModel: ResetPasswordViewModel) : TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        // This mirrors ConfirmPasswordWatcher, so whichever field changed last decides codeValid.
        // Throws if confirmPassword is null.
        if (s.toString().isNotEmpty() && viewModel.confirmPassword.get()!!.isNotEmpty()) {
            // For example, "x" here with confirmPassword "y" gives true. An empty confirm field
            // gives false, whatever is typed here.
            viewModel.codeValid.set(true)
        } else {
            viewModel.codeValid.set(false)
        }

        // Visibility follows only this field's own emptiness.
        if (s.toString().isNotEmpty()) {
            viewModel.newPasswordVisible.set(true)
        } else {
            viewModel.newPasswordVisible.set(false)
        }

    }

}
