package com.contrarywind.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the wheel picker: shows the current item; each tap turns the wheel one item on,
 * back to the first after the last, and reports the selection.
 */
public class WheelView extends TextView {
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (adapter == null || adapter.getItemsCount() == 0) {
                return;
            }
            setCurrentItem((currentItem + 1) % adapter.getItemsCount());
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        show();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        show();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, as are the three setters below, while in the library's WheelView they set
     * wrap-around scrolling, fading items, the number of rows shown and the row spacing.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setItemsVisibleCount(int count) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
    }

    private void show() {
        Object item = adapter == null ? null : adapter.getItem(currentItem);
        setText(item == null ? "" : item.toString());
    }
}
