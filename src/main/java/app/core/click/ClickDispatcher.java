/*
 * Turns a View click into a ClickListener callback tagged with the viewType fixed at construction.
 * This lets one listener serve many views and tell them apart by that int.
 */
package app.core.click;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final ClickListener listener;
    public final int viewType;

    public ClickDispatcher(ClickListener listener, int viewType) {
        this.listener = listener;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        listener.onViewClick(viewType, v);
    }

    public interface ClickListener {
        void onViewClick(int viewType, View view);
    }
}
