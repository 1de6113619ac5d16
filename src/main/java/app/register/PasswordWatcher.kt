/*
 * TextWatcher for the password field that recomputes RegisterInfoViewModel flags on each change:
 * loading is true only when both the new text and model.passWord are non-empty, and
 * passwordVisible is true only when the text is non-empty.
 */
package app.register

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.register.RegisterInfoViewModel

class PasswordWatcher(val model: RegisterInfoViewModel) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val inputLength = s.toString().length
        // Throws if passWord holds null.
        val passwordLength = model.passWord.get()!!.length
        if (inputLength > 0 && passwordLength > 0) {
            model.loading.set(true)
        } else {
            model.loading.set(false)
        }

        //关于密码
        if (s.toString().length > 0) {
            model.passwordVisible.set(true)
        } else {
            model.passwordVisible.set(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {}
}
