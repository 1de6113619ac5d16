/*
 * Reuses one Toast, created lazily on the application instance, setting its text and showing it on
 * each call.
 */
package app.settings;

import android.widget.Toast;

import com.pelribex.operateplatform.MyApplication;

public class ToastUtils {

    public static Toast toast;

    public static void showToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.instance, "", Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }

}
