/*
 * Tests PrintOrderActivity's JsPrintBridge on an order page, using Phone.installPrinter to give
 * the phone a printer service that writes what it prints into a file. printPage calls the bridge
 * on its own thread the way a WebView does, and the tests then read the confirm dialog's text and
 * the paper file. ORDER lists each section in reverse, which shows that the printer sorts entries
 * by their "order" value.
 */
package com.pelribex.operateplatform.page.printorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelribex.operateplatform.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class PrintOrderTest {
    /**
     * Every list puts order 2 before order 1, and the expected receipt prints order 1 first in
     * each section; the empty size of the rice prints as "无".
     */
    private static final String ORDER = "{\"title\":\"自提订单\",\"qrCode\":\"A1024-7751\","
            + "\"basicList\":[{\"key\":\"取餐时间：\",\"value\":\"12:30\",\"order\":2},{\"key\":\"订单号：\",\"value\":\"A1024\",\"order\":1}],"
            + "\"itemList\":[{\"name\":\"宫保鸡丁\",\"size\":\"大份\",\"count\":\"1\",\"total\":\"38.00\",\"order\":2},"
            + "{\"name\":\"米饭\",\"size\":\"\",\"count\":\"2\",\"total\":\"4.00\",\"order\":1}],"
            + "\"summryList\":[{\"key\":\"实付\",\"value\":\"42.00\",\"order\":2},{\"key\":\"合计\",\"value\":\"42.00\",\"order\":1}]}";

    /**
     * TemporaryFolder gives each test a fresh paper file and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page of a token card, on a phone with (paper != null) or without the printer service. */
    private static PrintOrderActivity open(File paper) throws InterruptedException {
        // With null, no printer service is installed, which is how the no-service test gets its
        // failure.
        if (paper != null) {
            Phone.installPrinter(paper);
        }
        PrintOrderActivity page = Robolectric.buildActivity(PrintOrderActivity.class,
                new Intent().putExtra("url", "http://example.invalid/order?no=1")).setup().get();
        Phone.settle(300);
        return page;
    }

    /** The page's call into JsPrintBridge, made on the bridge's own thread as a WebView makes it. */
    private static void printPage(PrintOrderActivity page, String json) throws Exception {
        PrintOrderActivity.JsPrintBridge bridge = (PrintOrderActivity.JsPrintBridge)
                shadowOf(page.webView).getJavascriptInterface("JsPrintBridge");
        // The bridge runs on a thread named "JavaBridge" and is joined, so the call happens off
        // the main thread as it does in a WebView; settle then runs whatever the bridge posted
        // back to the main thread.
        Thread thread = new Thread(() -> bridge.printPage(json), "JavaBridge");
        thread.start();
        thread.join();
        Phone.settle(1000);
    }

    private static String dialogText(PrintOrderActivity page) {
        // Reads tip_view of the activity's confirm dialog, where both success and each failure are
        // shown.
        return ((TextView) page.getConfirmDialog().getDialog().findViewById(R.id.tip_view)).getText().toString();
    }

    @Test
    public void anOrderFromThePagePrintsItsReceipt() throws Exception {
        File paper = folder.newFile();
        PrintOrderActivity page = open(paper);
        printPage(page, ORDER);

        assertEquals("打印成功", dialogText(page));
        // Each break line is 32 dashes, and a section break prints two of them.
        String dashes = "--------------------------------\n";
        // Lines are 32 columns, with a CJK character counting as two; for example, in "        无
        // 2       4.00    " the first column is 8 spaces, "无" plus 6 spaces is 8, "2" plus 7 is 8
        // and "4.00" plus 4 is 8, while the header uses full-width spaces and summary values are
        // pushed to the right edge.
        assertEquals("[center] 自提订单\n"
                + "[QR A1024-7751 200x200]\n"
                + dashes + dashes
                + "订单号：A1024\n"
                + "取餐时间：12:30\n"
                + dashes + dashes
                + "商品　　规格　　数量　　合计　　\n"
                + "米饭\n"
                + "        无      2       4.00    \n"
                + "宫保鸡丁\n"
                + "        大份    1       38.00   \n"
                + dashes + dashes
                + "合计                       42.00\n"
                + "实付                       42.00\n"
                + " \n \n\n", new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutThePrinterServiceTheFailureShows() throws Exception {
        PrintOrderActivity page = open(null);
        printPage(page, ORDER);
        // Without the printer service, the bridge reports the failure in the same dialog.
        assertEquals("打印功能只支持商米手持设备。", dialogText(page));
    }

    @Test
    public void anOrderWithNothingToPrintIsTold() throws Exception {
        File paper = folder.newFile();
        PrintOrderActivity page = open(paper);
        // The JSON "null" gives no order, so the dialog reports that there is nothing to print and
        // the paper file stays empty.
        printPage(page, "null");
        assertEquals("无打印内容！", dialogText(page));
        assertFalse(Files.readAllBytes(paper.toPath()).length > 0);
    }
}
