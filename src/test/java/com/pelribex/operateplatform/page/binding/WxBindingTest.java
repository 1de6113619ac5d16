package com.pelribex.operateplatform.page.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.login.password.LoginActivity;
import com.pelribex.operateplatform.page.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Phone;
import testsupport.ServerStandIn;
import testsupport.WeChat;

/** Binding an account to a WeChat user that has none, from the binding screen a WeChat login opens. */
@RunWith(RobolectricTestRunner.class)
public class WxBindingTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Test
    public void bindingAnAccountLogsInAndTheNextWeChatLoginGoesStraightIn() throws Exception {
        // A fresh account with no WeChat user bound yet.
        Phone.signUp("13900000011", "abc123");

        WxBingdingActivity binding = bind("wx-bind1", "13900000011");
        // Binding logs in straight away and opens MainActivity.
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(binding).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The simulated WeChat reply for the login screen. Reaching MainActivity shows the bind
        // was stored.
        WeChat.answer("bind1");
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void anAccountBoundToAnotherWeChatUserIsAskedAndYesRebindsIt() throws Exception {
        Phone.signUp("13900000012", "abc123");
        // Logs in over HTTP for a token, then binds the account to "wx-first", so the screen's
        // bind meets an account that already has a WeChat user.
        String token = Phone.post("/proxy/app/user/login", "{\"mobile\":\"13900000012\",\"password\":\"abc123\"}", null);
        Phone.post("/proxy/app/user/auth/binding", "{\"uuid\":\"wx-first\"}", token);

        WxBingdingActivity binding = bind("wx-second", "13900000012");
        // Waits for the server's answer, which is what makes the dialog appear.
        Phone.settle(1500);
        // The dialog is looked up by the tag it is shown with.
        DialogFragment ask = (DialogFragment) binding.getSupportFragmentManager().findFragmentByTag("ConfirmCancelDialog");
        assertNotNull("no question asked", ask);
        assertEquals(binding.getString(R.string.error_account_already_blinding),
                ((TextView) ask.getDialog().findViewById(R.id.tip_view)).getText().toString());

        // Confirm sends the rebind, which then logs in like a first bind.
        ask.getDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(binding).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A WeChat login with the new reply now goes straight in, so the account now belongs to
        // the second uuid.
        WeChat.answer("second");
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(login).getComponent().getClassName());
    }

    /**
     * Opens the screen with the WeChat uuid as the "uuid" extra, fills the fields and presses
     * bind, then returns the activity for the test to check.
     */
    private static WxBingdingActivity bind(String uuid, String mobile) {
        WxBingdingActivity binding = Robolectric.buildActivity(WxBingdingActivity.class,
                new Intent().putExtra("uuid", uuid)).setup().get();
        ((EditText) binding.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) binding.findViewById(R.id.et_password)).setText("abc123");
        // Runs the tasks queued by setup and typing before the click.
        ShadowLooper.idleMainLooper();
        binding.findViewById(R.id.btn_bind).performClick();
        return binding;
    }
}
