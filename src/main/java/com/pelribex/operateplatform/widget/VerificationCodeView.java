/*
 * Draws a row of codeLength boxes, one TextView per digit, and stacks a hidden numeric EditText
 * over them to capture the typed code. The constructor reads styling from attributes, builds the
 * boxes in a horizontal LinearLayout, and then adds the EditText, capped at codeLength characters
 * and watched by a VerificationCodeWatcher given this view. setFocusIndex moves the highlight to
 * one box, and setInputData fills the hidden field from code.
 */
package com.pelribex.operateplatform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelribex.operateplatform.R;

import app.StyleAttrs;
import app.widget.VerificationCodeWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入控件：一组显示单个字符的TextView，覆盖一个隐藏的EditText接收输入
 */
public class VerificationCodeView extends RelativeLayout {

    public static final int ZERO_VALUE = 0;

    //验证码长度，默认6位，（自定义属性）
    public int codeLength = 6;
    //获取到的验证码数据
    public String code;
    public EditText inputEditText;
    public List<TextView> codeViews = new ArrayList<>();
    //默认的背景
    public int normalBackground = R.drawable.verify_code_et_bg_normal;
    //获取到焦点时的背景
    public int focusBackground = R.drawable.verify_code_et_bg_focus;
    //间隔
    public int itemMargin = 10;
    //宽度
    public int itemWidth = 45;
    //高度
    public int itemHeight = 45;

    public float textSize = 8;

    public int textColor = Color.BLACK;

    public CodeListener listener;

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, ZERO_VALUE);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleAttrs.tabAttrs, ZERO_VALUE, ZERO_VALUE);
        // getIndexCount and getIndex cover only attributes actually set in XML, so any attribute
        // left out keeps its field initializer; for the size fields that value, such as 45 for
        // itemWidth, is then used directly as pixels.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int attrsIndex = array.getIndex(i);
            //获取验证码长度
            if (attrsIndex == 2) {
                codeLength = array.getInteger(attrsIndex, 6);
            } else if (attrsIndex == 5) {
                textColor = array.getColor(attrsIndex, Color.BLACK);
            } else if (attrsIndex == 6) {
                textSize = array.getDimensionPixelSize(attrsIndex, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
            } else if (attrsIndex == 7) {
                itemWidth = array.getDimensionPixelSize(attrsIndex, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
            } else if (attrsIndex == 3) {
                itemHeight = array.getDimensionPixelSize(attrsIndex, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
            } else if (attrsIndex == 4) {
                itemMargin = array.getDimensionPixelSize(attrsIndex, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            } else if (attrsIndex == 1) {
                normalBackground = array.getResourceId(attrsIndex, R.drawable.verify_code_et_bg_normal);
            } else if (attrsIndex == 0) {
                focusBackground = array.getResourceId(attrsIndex, R.drawable.verify_code_et_bg_focus);
            }
        }

        array.recycle();

        LinearLayout linearLayout = new LinearLayout(getContext());

        addView(linearLayout);

        // addView gave the child default RelativeLayout.LayoutParams, which are edited in place
        // here; this takes effect because no layout pass has happened yet.
        LayoutParams layoutParams = (LayoutParams) linearLayout.getLayoutParams();

        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.setGravity(Gravity.CENTER);

        for (int i = 0; i < codeLength; i++) {
            TextView textView = new TextView(getContext());
            linearLayout.addView(textView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();

            params.width = itemWidth;
            params.height = itemHeight;

            // Only the gaps between boxes get a margin: with codeLength 6 there are five gaps, so
            // the row is 6 × itemWidth + 5 × itemMargin wide.
            if (i != codeLength - 1) {
                params.rightMargin = itemMargin;
            } else {
                params.rightMargin = 0;
            }

            textView.setBackgroundResource(normalBackground);
            textView.setGravity(Gravity.CENTER);
            // textSize already holds pixels, so the PX unit keeps it from being scaled a second
            // time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            codeViews.add(textView);
        }

        inputEditText = new EditText(getContext());

        // Added after the LinearLayout, the EditText is drawn above it and comes first in touch
        // order, so taps on the boxes reach it.
        addView(inputEditText);

        LayoutParams editParams = (LayoutParams) inputEditText.getLayoutParams();
        editParams.width = LayoutParams.MATCH_PARENT;
        editParams.height = itemHeight;
        inputEditText.setLayoutParams(editParams);
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        inputEditText.setCursorVisible(false);
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Zero text size, no cursor and no background make the typed text invisible, so the boxes
        // are the only visible output.
        inputEditText.setTextSize(0);
        inputEditText.setBackgroundResource(ZERO_VALUE);
        inputEditText.addTextChangedListener(new VerificationCodeWatcher(this));
        // Highlights the first box; codeLength must be at least 1, or this lookup throws.
        setFocusIndex(0);
    }

    /**
     * Resets every box to the normal background and then highlights the box at index, which must
     * lie in 0..codeLength-1.
     */
    public final void setFocusIndex(int index) {
        TextView textView = codeViews.get(index);
        for (int i = 0; i < codeLength; i++) {
            codeViews.get(i).setBackgroundResource(normalBackground);
        }
        textView.setBackgroundResource(focusBackground);
    }

    public void setOnVerificationCodeCompleteListener(CodeListener listener) {
        this.listener = listener;
    }

    public void setInputData(String code) {
        this.code = code;
        // Setting the text runs the same watcher as typing, and the length filter trims anything
        // beyond codeLength.
        inputEditText.setText(code);
    }

    public interface CodeListener {
        void onCodeComplete(String code);

        void onCodeChanged(String code);
    }
}
