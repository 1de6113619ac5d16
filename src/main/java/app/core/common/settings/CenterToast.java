/*
 * Builds a centred custom toast once and lets the caller choose how long it shows, by cancelling
 * it later on the main looper.
 */
package app.core.common.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

/**
 * A toast in the middle of the screen, drawn from a layout whose root is the text view, and
 * cancelled after the given time.
 */
public class CenterToast {
    private final Toast toast;

    public CenterToast(Context context, @LayoutRes int layout, CharSequence text) {
        // Inflated without a parent. The cast throws ClassCastException unless the layout's root
        // is a TextView.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view).setText(text);
        // The application context is used, so the toast holds no reference to the passed context.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void show(long millis) {
        toast.show();
        // Cancelling can only shorten the display. The toast never outlasts LENGTH_SHORT, so a
        // longer millis changes nothing.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, millis);
    }
}
