/*
 * TextWatcher for the phone field: agreed is set true whenever the text is non-empty and false
 * once it is cleared, so it tracks only whether something is entered, not whether it is valid.
 */
package app.register

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.register.RegisterViewModel

class PhoneWatcher(val model: RegisterViewModel) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().length > 0) {
            model.agreed.set(true)
        } else {
            model.agreed.set(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {}
}
