/*
 * Tests LoginActivity against ServerStandIn. loginWith fills in the account and password and
 * presses login, and the assertions read the next started activity through Phone and the session
 * keys left in MMKV's default store. The WeChat test uses testsupport.WeChat to catch the app's
 * outgoing request and answer it. Another test checks how the data binding adds and removes text
 * watchers when its view model changes.
 */
package com.pelribex.operateplatform.page.login.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.databinding.ActivityLoginBinding;
import com.pelribex.operateplatform.page.binding.WxBingdingActivity;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Phone;
import testsupport.ServerStandIn;
import testsupport.WeChat;

/** Password and WeChat login against the server stand-in, as the login screen does them. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndKeepsTheSession() throws Exception {
        String mobile = "13900000001";
        // The account must exist on the server before login, and each test uses its own mobile so
        // sign-ups do not clash.
        Phone.signUp(mobile, "abc123");

        LoginActivity login = loginWith(mobile, "abc123");

        Intent next = Phone.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, MMKV.defaultMMKV().decodeString("loginPhone"));
        // A successful login stores the phone, a token and the raw response under
        // "bean_login_response"; only the presence of the last two is checked.
        assertNotNull(MMKV.defaultMMKV().decodeString("token"));
        assertNotNull(MMKV.defaultMMKV().decodeString("bean_login_response"));
    }

    @Test
    public void weChatRequestAndAnswerOfAnUnboundUserOpenTheBindingScreen() throws Exception {
        WeChat.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.iv_wechat).performClick();
        // The WeChat request is started through the application context, so it is read from the
        // application's shadow rather than the activity's, and its target package is
        // "com.tencent.mm".
        Intent request = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The answer is for a user with no bound account, and the binding screen receives the
        // answered code with a "wx-" prefix as its uuid.
        WeChat.answer("unbound1");

        Intent next = Phone.nextStarted(login);
        assertEquals(WxBingdingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-unbound1", next.getStringExtra("uuid"));
    }

    @Test
    public void theModelBoundAgainLeavesOneWatcherAFieldAndNoModelNone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding binding = (ActivityLoginBinding) login.getBinding();
        EditText account = login.findViewById(R.id.et_account);
        // The watcher count after setup is the baseline, taken while a view model is already
        // bound.
        int watchers = shadowOf(account).getWatchers().size();

        // Binding the same view model again must replace its watcher rather than add one, so the
        // count stays the same.
        binding.setViewModel((LoginViewModel) login.getViewModel());
        binding.executePendingBindings();
        assertEquals(watchers, shadowOf(account).getWatchers().size());

        // Unbinding removes that watcher, which leaves one fewer, and typing after that must not
        // fail even though no model is there to take the text.
        binding.setViewModel(null);
        binding.executePendingBindings();
        account.setText("13900000003");
        assertEquals(watchers - 1, shadowOf(account).getWatchers().size());
    }

    @Test
    public void aWrongPhoneIsRefusedAndAWrongPasswordShowsTheServersMessageAndDropsTheToken() throws Exception {
        String mobile = "13900000002";
        Phone.signUp(mobile, "abc123");
        // An old token is planted so the test can see the failed login clear it.
        MMKV.defaultMMKV().encode("token", "old");

        // A seven-digit number fails the phone check, and the toast below shows the refusal.
        LoginActivity login = loginWith("1390000", "abc123");
        Phone.settle(300);
        assertEquals("请输入正确手机号", Phone.lastToast());

        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong1");
        login.findViewById(R.id.btn_login).performClick();
        Phone.settle(1500);

        assertEquals("手机号或密码错误", Phone.lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Every answer to a login call sets the stored token: none came with this one.
        assertNull(MMKV.defaultMMKV().decodeString("token"));
    }

    private static LoginActivity loginWith(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Idling lets the typed text pass through the binding before login is pressed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
