/*
 * Keeps the view model's agreed flag in step with the phone field. Any non-empty text sets it
 * true, and an empty field sets it false. The other two callbacks do nothing.
 */
package app.forgetpassword

import android.text.Editable
import android.text.TextWatcher
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordViewModel

class PhoneInputWatcher(val viewModel: ForgetPasswordViewModel) : TextWatcher{
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().isNotEmpty()) {
            viewModel.agreed.set(true)
        } else {
            viewModel.agreed.set(false)
        }
    }

}
