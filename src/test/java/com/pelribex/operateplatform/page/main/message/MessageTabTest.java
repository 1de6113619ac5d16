/*
 * Tests the message tab of MainActivity over rows in AppDataBase's message table. Each test
 * empties the table, inserts card rows built by card for one or more phones, opens the tab with
 * openTab and reads its RecyclerView. The assertions show that rows are filtered by the logged-in
 * phone, that the list stands at the newest card, and that shown cards lose their new flag. A tap
 * opens WebviewActivity with the card's url, or, when getToken is 1, opens PrintOrderActivity with
 * token and session parameters added to the url.
 */
package com.pelribex.operateplatform.page.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.model.db.AppDataBase;
import com.pelribex.operateplatform.model.db.tables.DbMessage;
import com.pelribex.operateplatform.page.main.MainActivity;
import com.pelribex.operateplatform.page.printorder.PrintOrderActivity;
import com.pelribex.operateplatform.page.splash.SplashViewModel;
import com.pelribex.operateplatform.page.webview.WebviewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.Phone;
import testsupport.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.ensureStarted();
    }

    @Before
    public void emptyTheStore() {
        // the database object outlives a test: start from no rows
        AppDataBase.getInstance().messageDao().deleteAll();
    }

    /** A card row as the push notifier stores it. */
    private static DbMessage card(String id, String phone, String title, String url, int getToken) {
        // The JSON has the shape the tab renders: title text, one left/right pair whose right side
        // is "A1024" for tv_value, and a bottom link whose getToken chooses between a plain link
        // and a token link; time and isRead are fixed.
        String json = "{\"id\":\"" + id + "\",\"time\":1765843200000,\"isRead\":false,\"title\":{\"text\":\"" + title
                + "\"},\"mainlist\":[{\"left\":{\"text\":\"订单号\"},\"right\":{\"text\":\"A1024\"}}],"
                + "\"bottom\":{\"text\":\"查看\",\"url\":\"" + url + "\",\"getToken\":" + getToken + "}}";
        return new DbMessage(id, phone, System.currentTimeMillis(), json, false, false, true);
    }

    private static RecyclerView openTab(MainActivity main) throws InterruptedException {
        // Opens the tab through its bottom item and waits for the list to load from the database.
        main.findViewById(R.id.ll_message).performClick();
        Phone.settle(500);
        return main.findViewById(R.id.rv_item);
    }

    @Test
    public void theGreetingAndTheStoredCardsShowWithTheUnreadMark() throws Exception {
        new SplashViewModel(); // the first start stores the greeting row
        MainActivity main = Phone.loggedIn("13900000061");
        AppDataBase.getInstance().messageDao().insertAll(Arrays.asList(
                card("m1", "13900000061", "门店日报", "http://example.invalid/report", 0),
                card("m2", "13900000061", "待打印订单", "http://example.invalid/order?no=1", 1),
                card("m3", "13900000099", "别人的消息", "http://example.invalid/other", 0)));
        RecyclerView list = openTab(main);

        // Three items: the greeting and this phone's two cards; the third card belongs to another
        // phone and is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        // The greeting has view type 1, so the list holds more than one kind of row.
        assertEquals(1, list.getAdapter().getItemViewType(0)); // the greeting, as item_hello
        int last = list.getChildCount() - 1; // the list stands at the newest
        // The last child is the newest card, m2, whose body shows "A1024"; the child before it is
        // m1, whose title is checked.
        assertEquals("门店日报", ((TextView) list.getChildAt(last - 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A1024", ((TextView) list.getChildAt(last).findViewById(R.id.tv_value)).getText().toString());
        // The stored cards are unread, so the unread dot shows and the empty view stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unread).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_empty).getVisibility());
        // shown rows are no longer new, so no "有N条新消息" pill is owed for them
        try (android.database.Cursor fresh = AppDataBase.getInstance().query(
                "select id from tcb_message where newInfo=1 and phone=?", new Object[]{"13900000061"})) {
            assertEquals(0, fresh.getCount());
        }
        // No new rows remain, so the jump-to-first pill stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_scroll_to_first).getVisibility());
    }

    @Test
    public void aTapOpensTheLinkOrWithATokenThePrintOrderPage() throws Exception {
        MainActivity main = Phone.loggedIn("13900000062");
        AppDataBase.getInstance().messageDao().insertAll(Arrays.asList(
                card("t1", "13900000062", "门店日报", "http://example.invalid/report", 0),
                card("t2", "13900000062", "待打印订单", "http://example.invalid/order?no=1", 1)));
        RecyclerView list = openTab(main);

        // childCount - 2 is card t1 with getToken 0, so its tap starts WebviewActivity at once
        // with the url unchanged.
        list.getChildAt(list.getChildCount() - 2).findViewById(R.id.ll_fake).performClick();
        Intent web = Phone.nextStarted(main);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.invalid/report", web.getStringExtra("url"));

        // t2 has getToken 1, so the tap waits for a server call before starting
        // PrintOrderActivity; the url gains "&sysLoginToken=" after its own query, then the group
        // "G001", the user's phone and fixed route parameters.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_fake).performClick();
        Phone.settle(1500);
        Intent print = Phone.nextStarted(main);
        assertEquals(PrintOrderActivity.class.getName(), print.getComponent().getClassName());
        String url = print.getStringExtra("url");
        assertTrue(url, url.startsWith("http://example.invalid/order?no=1&sysLoginToken="));
        assertTrue(url, url.contains("&gcId=G001&sysUserId=13900000062&thirdLoginFrom=4&route=slyOrder&model=2"));
        Phone.settle(300);
        // Once both cards have been opened, the unread dot is gone.
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread).getVisibility());
    }

    @Test
    public void withNoUnreadCardTheEmptyViewShows() throws Exception {
        // This phone has no rows, so only the empty view can show.
        MainActivity main = Phone.loggedIn("13900000063");
        openTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_empty).getVisibility());
    }
}
