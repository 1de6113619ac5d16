/*
 * Keeps the binding screen's flags in step with the phone field as the user types.
 */
package app.binding.wx

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.binding.WxBingdingViewModel

/** The phone field: its clear button shows while it holds text; bind needs both fields. */
class BindPhoneWatcher(private val model: WxBingdingViewModel) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        model.phoneVisible.set(s.isNotEmpty())
        // The password side is read from the model's stored value, so a null or empty password
        // gives false. BindPasswordWatcher runs the mirror check.
        model.loginEnabled.set(s.isNotEmpty() && !model.passWord.get().isNullOrEmpty())
    }
}
