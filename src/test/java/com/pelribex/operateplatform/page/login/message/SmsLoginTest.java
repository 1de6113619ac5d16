/*
 * Walks SMS login through its screens. sendFrom types a phone on MessageLoginActivity and presses
 * send, Phone.dragCaptcha drops the slider piece on or off the cut, and a passed captcha starts
 * VerifyCodeActivity for a result. That activity is built by hand from the recorded intent, a code
 * read from ServerStandIn is typed into its VerificationCodeView, and its result is fed back to
 * the login screen. Each test signs up its own mobile, so the server's codes and SMS counts do not
 * mix between tests.
 */
package com.pelribex.operateplatform.page.login.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity;
import com.pelribex.operateplatform.widget.VerificationCodeView;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Phone;
import testsupport.ServerStandIn;

/** SMS login: the phone, the slider captcha, the code the server sends, and the session. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Test
    public void aRegisteredPhonePassesTheCaptchaTypesTheTextedCodeAndIsLoggedIn() throws Exception {
        String mobile = "13900000021";
        Phone.signUp(mobile, "abc123");
        MessageLoginActivity screen = sendFrom(mobile);
        // true drops the piece on the cut, which starts the verify screen with the phone and the
        // type "LOGIN" as extras.
        Phone.dragCaptcha(Phone.captcha(screen), true);

        ShadowActivity.IntentForResult request = Phone.nextStartedForResult(screen);
        assertEquals(mobile, request.intent.getStringExtra("phoneNum"));
        assertEquals("LOGIN", request.intent.getStringExtra("type"));
        // Robolectric only records a started activity, so the verify screen is built from the same
        // intent to get the same extras.
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, request.intent).setup().get();
        Phone.settle(1000);
        // smsCode reads the code ServerStandIn issued for this phone and type, which is the code a
        // user would receive by text.
        type(verify, ServerStandIn.smsCode(mobile, "LOGIN"));
        // The first digit box shows black text right after typing; this is checked before waiting
        // for the server's answer.
        assertEquals(Color.BLACK, ((VerificationCodeView) verify.findViewById(R.id.code_view)).codeViews.get(0).getCurrentTextColor());
        Phone.settle(1500);

        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(mobile, MMKV.defaultMMKV().decodeString("loginPhone"));
        // The verify screen's own result intent is handed back, so the login screen gets exactly
        // what verify set and goes on to open MainActivity.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void theCaptchaPassesOnlyWhenThePieceIsDroppedOnTheCut() throws Exception {
        String mobile = "13900000022";
        Phone.signUp(mobile, "abc123");
        MessageLoginActivity screen = sendFrom(mobile);
        DialogFragment captcha = Phone.captcha(screen);

        // A miss shows the error line, keeps the dialog up and starts nothing; the same dialog
        // then accepts a second drag that lands on the cut.
        Phone.dragCaptcha(captcha, false);
        assertEquals(View.VISIBLE, captcha.getDialog().findViewById(R.id.tv_error).getVisibility());
        assertTrue(captcha.isAdded());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        Phone.dragCaptcha(captcha, true);
        Phone.nextStartedForResult(screen);
        // Passing the captcha also dismisses its dialog.
        assertFalse(captcha.isAdded());
    }

    @Test
    public void anUnregisteredPhoneIsToldSo() throws Exception {
        // The phone was never signed up, so the server answers that the user does not exist; the
        // screen shows this as a toast and starts no verify screen.
        MessageLoginActivity screen = sendFrom("13900000029");
        Phone.dragCaptcha(Phone.captcha(screen), true);
        Phone.settle(1500);
        assertEquals("用户不存在", Phone.lastToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aWrongCodeIsRefusedAndASecondSendWaitsOutTheMinuteThenTheLinkSendsAnother() throws Exception {
        String mobile = "13900000023";
        Phone.signUp(mobile, "abc123");
        Intent open = new Intent().putExtra("phoneNum", mobile).putExtra("type", "LOGIN");
        // Opening the verify screen sends the first code by itself, with no captcha, so the count
        // is 1 after settling.
        ActivityController<VerifyCodeActivity> first = Robolectric.buildActivity(VerifyCodeActivity.class, open).setup();
        Phone.settle(1000);
        assertEquals(1, ServerStandIn.smsCount(mobile, "LOGIN"));

        // Picks a code that is sure to differ from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise.
        type(first.get(), "000000".equals(ServerStandIn.smsCode(mobile, "LOGIN")) ? "111111" : "000000");
        Phone.settle(1500);
        assertEquals("验证码错误", Phone.lastToast());
        assertFalse(first.get().isFinishing());
        // The first screen is torn down before the second opens, so only the second screen's
        // countdown is running.
        first.pause().stop().destroy();

        VerifyCodeActivity second = Robolectric.buildActivity(VerifyCodeActivity.class, open).setup().get();
        Phone.settle(1000);
        // The count stays at 1 because the second screen opens within the minute, sends no new
        // code, and starts with its resend link disabled.
        assertEquals(1, ServerStandIn.smsCount(mobile, "LOGIN"));

        TextView link = second.findViewById(R.id.subtitle_text);
        assertFalse(link.isEnabled());
        // Moving the main looper on by a full minute runs the countdown out, so the link text
        // changes and a click sends a second code.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", link.getText().toString());
        link.performClick();
        Phone.settle(1500);
        assertEquals(2, ServerStandIn.smsCount(mobile, "LOGIN"));
        assertEquals("验证码已发送", Phone.lastToast());
        assertFalse(link.isEnabled());
    }

    /**
     * Returns the login screen right after send is pressed, with the captcha dialog from that
     * press open for Phone.captcha to find.
     */
    private static MessageLoginActivity sendFrom(String mobile) {
        MessageLoginActivity screen = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        screen.findViewById(R.id.btn_send).performClick();
        return screen;
    }

    /**
     * Sets the whole code in one setText on the view's inputEditText instead of typing box by box.
     */
    private static void type(VerifyCodeActivity verify, String code) {
        ((VerificationCodeView) verify.findViewById(R.id.code_view)).inputEditText.setText(code);
    }
}
