/*
 * Updates the reset-password screen's flags as the confirm field changes. codeValid depends on
 * both password fields; this field's clear-button flag depends on its text alone. The two watchers
 * share codeValid, and each recomputes it from its own text plus the model's copy of the other
 * field.
 */
package app.forgetpassword

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordViewModel

/**
 *
 * 确认密码输入监听
 *
 */
class ConfirmPasswordWatcher(val viewModel: ResetPasswordViewModel) : TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        // codeValid needs both this field and newPassword non-empty; throws if newPassword is
        // null. NewPasswordWatcher runs the mirror check.
        if (s.toString().isNotEmpty() && viewModel.newPassword.get()!!.isNotEmpty()) {
            // For example, typing "a" here while newPassword holds "b" sets true. Deleting back to
            // empty sets false.
            viewModel.codeValid.set(true)
        } else {
            viewModel.codeValid.set(false)
        }

        // Visibility follows only this field's own emptiness.
        if (s.toString().isNotEmpty()) {
            viewModel.confirmPasswordVisible.set(true)
        } else {
            viewModel.confirmPasswordVisible.set(false)
        }

    }

}
