/*
 * Drives the register and forgot-password screens end to end under Robolectric, against the HTTP
 * server that ServerStandIn starts. next fills the phone field on a fresh screen and taps next.
 * verify then passes the captcha and opens the VerifyCodeActivity the screen asked for, with a
 * result. It types the code the server issued and hands that activity's result back, so the first
 * screen opens its follow-up. Each test uses its own phone number, so accounts on the shared
 * server do not collide. Each successful flow ends with a login over HTTP through Phone.post,
 * whose 200 check confirms the password that was set.
 */
package com.pelribex.operateplatform.page.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordActivity;
import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordActivity;
import com.pelribex.operateplatform.page.login.password.LoginActivity;
import com.pelribex.operateplatform.page.verifycode.VerifyCodeActivity;
import com.pelribex.operateplatform.widget.VerificationCodeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Phone;
import testsupport.ServerStandIn;

/** Register and forgot password: phone, captcha, the texted code, then the new account or password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test, so the screens' network calls and Phone.post have a server to
        // reach.
        ServerStandIn.ensureStarted();
    }

    @Test
    public void aNewPhoneRegistersAndReturnsToLoginWithThePhone() throws Exception {
        String mobile = "13900000031";
        RegisterActivity register = next(RegisterActivity.class, mobile);
        Intent info = verify(register, mobile, "SINGN_UP");
        assertEquals(RegisterInfoActivity.class.getName(), info.getComponent().getClassName());

        RegisterInfoActivity screen = Robolectric.buildActivity(RegisterInfoActivity.class, info).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("新用户");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc");
        screen.findViewById(R.id.btn_submit).performClick();
        // The three-letter password must be refused with the enter_correct_password toast; the 300
        // ms settle lets the click's handling run before the toast is read.
        Phone.settle(300);
        assertEquals(screen.getString(R.string.enter_correct_password), Phone.lastToast());

        ((EditText) screen.findViewById(R.id.et_password)).setText("abc12345");
        screen.findViewById(R.id.btn_submit).performClick();
        // nextStarted polls for up to 10 s, because the submit waits for the server's answer
        // before LoginActivity is started with the phone in phoneNum.
        Intent login = Phone.nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(mobile, login.getStringExtra("phoneNum"));
        // Logs in with the password typed on the screen; post asserts a 200 answer.
        Phone.post("/proxy/app/user/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"abc12345\"}", null);
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgainAndAnUnknownOneCannotReset() throws Exception {
        // The number is signed up over HTTP first, so the register screen meets an account that
        // already exists.
        Phone.signUp("13900000032", "abc123");
        RegisterActivity register = next(RegisterActivity.class, "13900000032");
        Phone.dragCaptcha(Phone.captcha(register), true);
        // Gives the server's answer 1500 ms; the toast must carry the server's message and no
        // verify-code screen may have been requested.
        Phone.settle(1500);
        assertEquals("用户已存在", Phone.lastToast());
        assertNull(shadowOf(register).getNextStartedActivityForResult());

        // This number is never signed up in these tests, so the reset flow must be refused in the
        // same way.
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class, "13900000039");
        Phone.dragCaptcha(Phone.captcha(forget), true);
        Phone.settle(1500);
        assertEquals("用户不存在", Phone.lastToast());
        assertNull(shadowOf(forget).getNextStartedActivityForResult());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        String mobile = "13900000033";
        Phone.signUp(mobile, "abc123");
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class, mobile);
        Intent reset = verify(forget, mobile, "FORGET_PASSWORD");
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        ((EditText) screen.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.et_confirm)).setText("newpass2");
        // The two entries differ, so the mismatch toast must show and no login screen follows.
        screen.findViewById(R.id.btn_submit).performClick();
        Phone.settle(300);
        assertEquals("两次输入的密码不一致", Phone.lastToast());
        ((EditText) screen.findViewById(R.id.et_confirm)).setText("newpass1");
        screen.findViewById(R.id.btn_submit).performClick();
        Intent login = Phone.nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(mobile, login.getStringExtra("phoneNum"));
        // Logs in with the new password; post asserts a 200 answer.
        Phone.post("/proxy/app/user/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"newpass1\"}", null);
    }

    /**
     * setup takes the screen through create, start and resume before the phone is typed; after the
     * tap the caller expects either the captcha dialog or a toast.
     */
    private static <T extends FragmentActivity> T next(Class<T> type, String mobile) {
        T screen = Robolectric.buildActivity(type).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        screen.findViewById(R.id.btn_next).performClick();
        return screen;
    }

    /** Passes the captcha, types the texted code on the verify-code screen; returns the screen opened next. */
    private static Intent verify(FragmentActivity screen, String mobile, String type) throws Exception {
        Phone.dragCaptcha(Phone.captcha(screen), true);
        // A passed captcha makes the screen start VerifyCodeActivity for a result; its type extra
        // (SINGN_UP or FORGET_PASSWORD) is also the key that ServerStandIn.smsCode is asked for.
        ShadowActivity.IntentForResult request = Phone.nextStartedForResult(screen);
        assertEquals(type, request.intent.getStringExtra("type"));
        // Built from the request's own intent, so the verify screen sees the same extras it would
        // on a device.
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, request.intent).setup().get();
        // Gives the new screen 1 s of main loop and background work before the code is typed.
        Phone.settle(1000);
        ((VerificationCodeView) verify.findViewById(R.id.code_view)).inputEditText.setText(ServerStandIn.smsCode(mobile, type));
        // No button is pressed: typing the full code into the view's inputEditText submits it, and
        // 1500 ms lets the check answer and the screen set RESULT_OK.
        Phone.settle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Robolectric does not pass results between activities, so the verify screen's result
        // intent is delivered to the requesting screen by hand, matched by the same request
        // intent.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        // The requesting screen now opens RegisterInfoActivity or ResetPasswordActivity, which the
        // caller checks.
        return Phone.nextStarted(screen);
    }
}
