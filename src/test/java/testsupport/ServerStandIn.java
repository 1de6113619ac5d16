package testsupport;

import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;

import stubs.server.ApiServer;

/** Starts the server stand-in once for the run, on the address the tests' app is pointed at. */
public final class ServerStandIn {
    public static final String ADDRESS = System.getProperty("operate.server");

    private ServerStandIn() {
    }

    public static synchronized void ensureStarted() throws Exception {
        try {
            ApiServer.start(URI.create(ADDRESS).getPort(), Paths.get("stubs/server"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run
        }
    }
}
