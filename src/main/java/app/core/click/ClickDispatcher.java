package app.core.click;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final ClickListener listener;

    public ClickDispatcher(ClickListener listener, int viewType) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onViewClick(1, v);
    }

    public interface ClickListener {
        void onViewClick(int viewType, View view);
    }
}
