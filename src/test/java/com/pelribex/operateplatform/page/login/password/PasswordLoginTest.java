package com.pelribex.operateplatform.page.login.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.ServerStandIn;

/** Password login against the server stand-in, as the login screen does it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private static final String SERVER = ServerStandIn.ADDRESS;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndKeepsTheSession() throws Exception {
        String mobile = "13900000001";
        signUp(mobile, "abc123");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();

        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("no screen opened after login", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, MMKV.defaultMMKV().decodeString("loginPhone"));
        assertNotNull(MMKV.defaultMMKV().decodeString("token"));
    }

    /** Signs up through the server, reading the SMS code it sends out. */
    private static void signUp(String mobile, String password) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            post("/proxy/app/code/sms/send", "{\"mobile\":\"" + mobile + "\",\"type\":\"SINGN_UP\"}");
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile("SMS to " + mobile + " \\(SINGN_UP\\): (\\d{6})").matcher(sms.toString("UTF-8"));
        assertEquals(true, code.find());
        post("/proxy/app/user/sys/signup", "{\"mobile\":\"" + mobile + "\",\"username\":\"demo\",\"password\":\""
                + password + "\",\"code\":\"" + code.group(1) + "\"}");
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) URI.create(SERVER + path).toURL().openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
