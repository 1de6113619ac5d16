/*
 * Keeps the view model's agreed flag true while the field holds any text and false once it is
 * empty; only onTextChanged does any work.
 */
package app.login.message

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

/**
 * desc: 输入框观察
 */

class InputWatcher(private val model: MessageLoginViewModel) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This runs on every edit with the full current text, so deleting the last character
        // clears the flag, while a single space still counts as text.
        when (s.toString().isNotEmpty()) {
            true -> {
                model.agreed.set(true)
            }
            else -> {
                model.agreed.set(false)
            }
        }
    }
}
