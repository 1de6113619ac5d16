/*
 * TextWatcher for the user name field, mirroring PasswordWatcher: loading is true only when the
 * typed text and model.userName are both non-empty, and userNameVisible follows whether the text
 * is non-empty.
 */
package app.register

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.register.RegisterInfoViewModel

class UserNameWatcher(val model: RegisterInfoViewModel) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val passwordLength = s.toString().length
        // Throws if userName holds null.
        val userNameLength = model.userName.get()!!.length
        if (passwordLength > 0 && userNameLength > 0) {
            model.loading.set(true)
        } else {
            model.loading.set(false)
        }

        if (s.toString().length > 0) {
            model.userNameVisible.set(true)
        } else {
            model.userNameVisible.set(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {}
}
