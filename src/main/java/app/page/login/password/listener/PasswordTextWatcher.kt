package app.page.login.password.listener

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.login.password.LoginViewModel

class PasswordTextWatcher(
    private val viewModel: LoginViewModel
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // passWord.get() must not be null here, or the !! throws; loading is true only when both
        // the typed text and passWord are non-empty.
        if (s.toString().length <= 0 || viewModel.passWord.get()!!.length <= 0) {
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
