package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ApiServer;

/**
 * Starts the server stand-in once for the run, on the address the tests' app is pointed at, and
 * keeps what it prints, so that a test reads the SMS codes it sends as a person reads the phone.
 */
public final class ServerStandIn {
    /**
     * Null when the property is not set, and then URI.create fails in ensureStarted.
     */
    public static final String ADDRESS = System.getProperty("operate.server");
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private ServerStandIn() {
    }

    /**
     * The BindException comes from binding the port, before System.setOut, so a second call never
     * wraps System.out a second time.
     */
    public static synchronized void ensureStarted() throws Exception {
        try {
            ApiServer.start(URI.create(ADDRESS).getPort(), Paths.get("stubs/server"));
            PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    // Server threads print while a test thread reads the buffer, so writes and
                    // reads both lock on the buffer.
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run
        }
    }

    /** How many codes the server has sent to this phone for this purpose. */
    public static int smsCount(String mobile, String type) {
        // The buffer holds the whole run, so a test compares the count before and after its own
        // request.
        Matcher m = sms(mobile, type);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** The last code the server sent to this phone for this purpose, or null. */
    public static String smsCode(String mobile, String type) {
        Matcher m = sms(mobile, type);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Waits up to ms for the server to print a line containing part; whether it did. */
    public static boolean printed(String part, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The whole buffer is decoded again on each check, once every 50 ms, until ms has passed.
        while (!printed().contains(part)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    private static String printed() {
        synchronized (printed) {
            return new String(printed.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Matcher sms(String mobile, String type) {
        // mobile and type go into the pattern unquoted. For example, "SMS to 13800000000 (LOGIN):
        // 123456" gives group 1 = "123456".
        return Pattern.compile("SMS to " + mobile + " \\(" + type + "\\): (\\d{6})").matcher(printed());
    }
}
