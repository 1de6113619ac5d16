package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.res.listener.DualActionListener;

/**
 * Stand-in for the pull-to-refresh library's layout: a frame around its content. Dragging down
 * from the top (or autoRefresh()) asks the listener to refresh, dragging up to load more, each
 * only while allowed; finishRefresh() ends the refresh.
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final float DRAG_DISTANCE = 120f;

    private DualActionListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private float downY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(DualActionListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (canRefresh && !refreshing && listener != null) {
            refreshing = true;
            listener.start();
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * Does nothing in this stub, which shows no footer and keeps no load-more state, while the
     * library's layout hides its loading footer here.
     */
    public void finishLoadMore() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > DRAG_DISTANCE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (dy > DRAG_DISTANCE) {
                    autoRefresh();
                } else if (-dy > DRAG_DISTANCE && canLoadMore && listener != null) {
                    listener.stop();
                }
                return true;
            default:
                return true;
        }
    }
}
