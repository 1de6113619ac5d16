/*
 * Keeps a VerificationCodeView's boxes, focus and listener in step with the text of its input.
 * onTextChanged copies the text into view.code, moves the focus and fills one box per character,
 * blanking the rest. afterTextChanged then reports the text to the view's listener.
 */
package app.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.pelribex.operateplatform.widget.VerificationCodeView;

public class VerificationCodeWatcher implements TextWatcher {

    public final VerificationCodeView view;

    public VerificationCodeWatcher(VerificationCodeView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            view.code = s.toString();
            // Focus stops on the last box once the code is full. With codeLength 4, a
            // four-character code focuses index 3, while "12" focuses index 2, the next empty box.
            if (view.code.length() == view.codeLength) {
                view.setFocusIndex(view.codeLength - 1);
            } else {
                view.setFocusIndex(view.code.length());
            }
            //更新输入框显示
            for (int i = 0; i < view.code.length(); i++) {
                TextView textView = view.codeViews.get(i);
                textView.setText(view.code.substring(i, i + 1));
            }
            for (int j = view.code.length(); j < view.codeLength; j++) {
                TextView textView = view.codeViews.get(j);
                textView.setText("");
            }
        } else {
            // For null or empty text, view.code keeps its previous value, focus returns to the
            // first box and every box is cleared.
            view.setFocusIndex(0);
            //更新输入框显示
            for (int k = 0; k < view.codeLength; k++) {
                TextView textView = view.codeViews.get(k);
                textView.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //回调接口
        if (view.listener != null) {
            // onCodeComplete fires only at exactly codeLength. Every other length, including
            // empty, goes to onCodeChanged.
            if (s.length() == view.codeLength) {
                view.listener.onCodeComplete(s.toString());
            } else {
                view.listener.onCodeChanged(s.toString());
            }
        }
    }
}
