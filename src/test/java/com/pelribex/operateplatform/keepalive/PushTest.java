package com.pelribex.operateplatform.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import app.push.PushConnection;
import cn.com.pelribex.httpclient.HttpData;
import cn.com.pelribex.netcomm.ws.WSNettyClient;
import com.pelribex.operateplatform.MyApplication;
import com.pelribex.operateplatform.model.db.AppDataBase;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.PushSend;
import testsupport.Phone;
import testsupport.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * One card in the JSON form the server pushes. Its id and title are what the later assertions
     * look for.
     */
    private static final String CARD = "[{\"id\":\"0a1b2c3d4e5f\",\"time\":1765843200000,\"isRead\":false,"
            + "\"title\":{\"color\":\"#333333\",\"text\":\"门店日报\"},\"mainlist\":[],"
            + "\"bottom\":{\"text\":\"查看\",\"url\":\"http://example.invalid/report\",\"getToken\":0}}]";

    /**
     * The server is started once for the whole class and kept running between tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @After
    public void tearDown() {
        PushConnection.INSTANCE.disconnect();
    }

    /** The service of a logged-in phone, started as the keep-alive helper starts it. */
    private static ServiceController<PushReceiveService> startService(String phone) {
        // A login phone and a session ending one hour from now are what let the service stay up
        // and log in.
        MMKV.defaultMMKV().encode("loginPhone", phone);
        MMKV.defaultMMKV().encode("overTime", System.currentTimeMillis() + 3_600_000L);
        return Robolectric.buildService(PushReceiveService.class).create().startCommand(0, 1);
    }

    /** Sends the card until the phone's connection has logged in; how many phones got it. */
    private static String sendWhenLoggedIn(String phone) throws Exception {
        HttpData answer = null;
        // Sends up to 100 times, 100 ms apart, so about 10 s, until one phone is reached. If that
        // never happens, the last answer is returned and the caller's assertEquals fails with it.
        for (int i = 0; i < 100 && (answer == null || !"1".equals(answer.getData())); i++) {
            Thread.sleep(100);
            answer = PushSend.send(ServerStandIn.ADDRESS, phone, CARD);
        }
        return answer.getData();
    }

    private static int rows(String phone) throws InterruptedException {
        // Waits before counting so the received card has time to reach the database.
        Phone.settle(300);
        // Only this test's phone is counted, so rows from other tests do not change the number.
        try (Cursor cursor = AppDataBase.getInstance().query("select id from tcb_message where phone=?", new Object[]{phone})) {
            return cursor.getCount();
        }
    }

    private static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void aSentCardIsStoredNotifiedInTheBackgroundAndAcknowledged() throws Exception {
        Phone.signUp("13700000001", "abc123");
        startService("13700000001");

        assertEquals("1", sendWhenLoggedIn("13700000001"));
        // The server prints the acknowledgement within 5 s when the app confirms the card.
        assertTrue(ServerStandIn.printed("acknowledged by 13700000001: true", 5000));
        assertEquals(1, rows("13700000001"));
        // Looks up the notification by the id 0x3d4e5f and checks that its text is the card title.
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0x3d4e5f);
        assertEquals("门店日报", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void withAScreenStartedTheCardIsStoredWithoutANotification() throws Exception {
        Phone.signUp("13700000002", "abc123");
        // With one activity counted as started, the app is treated as in the foreground.
        MyApplication.instance.activityCount = 1;
        startService("13700000002");

        assertEquals("1", sendWhenLoggedIn("13700000002"));
        assertEquals(1, rows("13700000002"));
        assertEquals(0, notifications());
    }

    @Test
    public void aNodeAddressWithoutAPortTakesTheSchemesPort() throws Exception {
        WSNettyClient node = new WSNettyClient();
        node.setUrl("ws://push.example/websocket");
        // ws with no port in the URL resolves to 80.
        node.resolveUrl();
        assertEquals(80, node.getPort());
    }

    @Test
    public void anUnknownPhoneIsRefusedAndGetsNoCard() throws Exception {
        // This phone never signed up, so the server turns the login away and no phone is reached.
        startService("13700000003");

        assertTrue(ServerStandIn.printed("push login refused 13700000003", 10000));
        assertEquals("0", PushSend.send(ServerStandIn.ADDRESS, "13700000003", CARD).getData());
        assertEquals(0, rows("13700000003"));
    }

    @Test
    public void theServiceStopsWithoutASessionAndNoCardArrivesAfterwards() throws Exception {
        Phone.signUp("13700000004", "abc123");
        ServiceController<PushReceiveService> running = startService("13700000004");
        assertEquals("1", sendWhenLoggedIn("13700000004"));

        // logout: the session ends and the keep-alive helper starts the service again
        MMKV.defaultMMKV().encode("overTime", System.currentTimeMillis() - 1000);
        running.startCommand(0, 2);
        assertTrue(shadowOf(running.get()).isStoppedBySelf());
        running.destroy();
        // Gives the server time to notice the closed connection, so the send below reaches no
        // phone.
        Thread.sleep(500);
        assertEquals("0", PushSend.send(ServerStandIn.ADDRESS, "13700000004", CARD).getData());

        // Without a login phone, even a new service stops itself on its first start.
        MMKV.defaultMMKV().removeValueForKey("loginPhone");
        ServiceController<PushReceiveService> loggedOut = Robolectric.buildService(PushReceiveService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(loggedOut.get()).isStoppedBySelf());
    }
}
