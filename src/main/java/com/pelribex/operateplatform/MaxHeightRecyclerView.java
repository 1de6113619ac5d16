/*
 * Caps the RecyclerView's height at a dimension read once from styled attributes and applied on
 * every measure, and on each touch dispatch lets the parent intercept again.
 */
package com.pelribex.operateplatform;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.StyleAttrs;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight = 0;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.pickerAttrs);
        // Index 0 of pickerAttrs is read here. If it is absent, the default 0 leaves the cap off,
        // and match_parent or wrap_content also leave it off because they read as negative values.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's spec outright: with maxHeight 400 the list measures at most
            // 400 px, whether the parent offered 1000 or only 300.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        parent.requestDisallowInterceptTouchEvent(false);

        return super.dispatchTouchEvent(event);
    }
}
