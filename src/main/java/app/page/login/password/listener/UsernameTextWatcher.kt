package app.page.login.password.listener

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.login.password.LoginViewModel

class UsernameTextWatcher(
    private val viewModel: LoginViewModel
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // loading becomes true only when the typed account and the password are both non-empty;
        // enabled (the account's clear button) follows whether the typed text is non-empty.
        if (s.toString().length <= 0 || viewModel.password.get().isNullOrEmpty()) {
            viewModel.loading.set(false)
        } else {
            viewModel.loading.set(true)
        }
        if (s.toString().length > 0) {
            viewModel.enabled.set(true)
        } else {
            viewModel.enabled.set(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
