/*
 * Helpers shared by the job tests, acting as the person at the phone and as a direct HTTP client
 * of the server at ServerStandIn.ADDRESS. settle, nextStarted and nextStartedForResult mix
 * wall-clock sleeps with idling Robolectric's main looper, so that work on background threads such
 * as network calls can post back and run. captcha lays out the AuthDialog and dragCaptcha relies
 * on the laid-out sizes, so captcha must be called first. signUp creates accounts through post;
 * loggedIn then logs in through the real login screen.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.login.password.LoginActivity;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.pelribex.operateplatform.widget.ImageAuthView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import woyou.aidlservice.jiuiv5.PrinterStandIn;

/** What a person does on the phone in the job tests: waits for the app, drags the captcha, signs up. */
public final class Phone {
    private Phone() {
    }

    /** Lets the app's threads and main loop run for ms. */
    public static void settle(long ms) throws InterruptedException {
        // The loop runs at least once, even for 0 ms; the final idle runs whatever was posted
        // during the last sleep.
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the activity opens, waiting for the server's answer. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // Waits at most 10 s, idling before each check so starts posted from other threads have
        // happened.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity consumes the intent it returns, so two calls in a row give
            // two different starts.
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no screen opened");
    }

    /** The next screen the activity opens for a result. */
    public static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no screen opened for a result");
    }

    /** The captcha dialog the activity shows, laid out on a 320-pixel-wide screen. */
    public static DialogFragment captcha(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        // The dialog is found by its AuthDialog tag; a missing one fails the test here, before the
        // layout calls.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AuthDialog");
        assertNotNull("no captcha shown", dialog);
        View decor = dialog.getDialog().getWindow().getDecorView();
        // Robolectric does not lay out dialog windows, so the decor is measured within at most 320
        // by 470 and laid out; dragCaptcha needs the sizes this gives.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return dialog;
    }

    /** Drags the captcha's slider to the cut (right) or well away from it, and lets go. */
    public static void dragCaptcha(DialogFragment dialog, boolean right) {
        View root = dialog.getDialog().getWindow().getDecorView();
        ImageAuthView picture = root.findViewById(R.id.auth_view);
        SeekBar bar = root.findViewById(R.id.seek_bar);
        // Maps the cut's x position to a seek-bar value: with a slider 210 wide, padding 10,
        // startX 100 and max 100, travel is 200 and value is 50.
        float travel = picture.getSlider().getWidth() - picture.getPadding();
        int value = Math.round(picture.getStartX() / travel * bar.getMax());
        if (!right) {
            // The wrong drag moves 40 toward the middle, so it stays within 0 and max: with max
            // 100, 70 becomes 30 and 20 becomes 60.
            value = value > bar.getMax() / 2 ? value - 40 : value + 40;
        }
        drag(bar, value);
        ShadowLooper.idleMainLooper();
    }

    /** A finger drag along a seek bar to value (of its max). */
    public static void drag(AbsSeekBar bar, int value) {
        // Width and max are at least 1, so an unlaid bar causes no division by zero.
        int width = Math.max(bar.getWidth(), 1);
        float usable = width - bar.getPaddingLeft() - bar.getPaddingRight();
        // With width 320, padding 16 each side and value 50 of 100, usable is 288 and x is 16 +
        // 144 = 160.
        float x = bar.getPaddingLeft() + usable * value / Math.max(bar.getMax(), 1);
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The finger goes down at the left padding edge, where value 0 lies, and moves and lifts
        // at x, 100 ms apart, as a person's drag would.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text of the latest toast, plain or with its own view (the centred tips). */
    public static String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with its own view has no plain text, so the text is searched for in its view
        // tree.
        if (text == null && ShadowToast.getLatestToast() != null) {
            return textIn(ShadowToast.getLatestToast().getView());
        }
        return text;
    }

    private static String textIn(View view) {
        // Depth-first, returning the first TextView with non-empty text; a tree without one gives
        // null.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The main screen of a new account, logged in with its password as a person would. */
    public static MainActivity loggedIn(String mobile) throws Exception {
        signUp(mobile, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        // Lets the typed input be handled before the login button is pressed.
        settle(100);
        login.findViewById(R.id.btn_login).performClick();
        // MainActivity is built from the intent the login screen started; the 2 s settle gives its
        // tabs time to load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
        settle(2000);
        return main;
    }

    /** The receipt printer's service where the device has it, printing onto paper. */
    public static void installPrinter(File paper) {
        String printer = "woyou.aidlservice.jiuiv5";
        // Binding to the IWoyouService intent in the printer package connects to a PrinterStandIn
        // that writes onto paper.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(printer + ".IWoyouService").setPackage(printer),
                new ComponentName(printer, printer + ".PrinterService"), new PrinterStandIn(paper));
    }

    /** An account made on the server, through its SMS code. */
    public static void signUp(String mobile, String password) throws Exception {
        ServerStandIn.ensureStarted();
        // The send request gives the server a SINGN_UP code for the number, which the signup
        // request then reads back through smsCode; the username is always demo.
        post("/proxy/app/code/sms/send", "{\"mobile\":\"" + mobile + "\",\"type\":\"SINGN_UP\"}", null);
        post("/proxy/app/user/sys/signup", "{\"mobile\":\"" + mobile + "\",\"username\":\"demo\",\"password\":\""
                + password + "\",\"code\":\"" + ServerStandIn.smsCode(mobile, "SINGN_UP") + "\"}", null);
    }

    /** Posts JSON to the server stand-in; returns the answer's token header. */
    public static String post(String path, String json, String token) throws Exception {
        // The JSON is built by concatenation without escaping, so callers pass digits and plain
        // text.
        HttpURLConnection connection = (HttpURLConnection) URI.create(ServerStandIn.ADDRESS + path).toURL().openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test; the body is closed unread.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
        // The token header of the answer, or null when there is none.
        return connection.getHeaderField("token");
    }
}
