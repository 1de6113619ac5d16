package app.page.login.password.listener

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.login.password.LoginViewModel

class PasswordTextWatcher(
    private val viewModel: LoginViewModel
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // loading is true only when both the typed password and the account are non-empty; checked
        // (the password's clear button) follows whether the typed text is non-empty.
        if (s.toString().length <= 0 || viewModel.phoneNum.get().isNullOrEmpty()) {
            viewModel.loading.set(false)
        } else {
            viewModel.loading.set(true)
        }
        if (s.toString().length > 0) {
            viewModel.checked.set(true)
        } else {
            viewModel.checked.set(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
