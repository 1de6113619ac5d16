/*
 * Holds the single push connection. connect builds and starts an spush client and terminal for a
 * phone number. disconnect shuts down the WebSocket client and its frame thread manager. Both
 * methods are synchronized on INSTANCE, so a connect and a disconnect never interleave. connect
 * passes the listener it holds at that moment to the message listener, so set listener before
 * calling it.
 */
package app.push;

import app.ServerSetting;
import cn.com.pelribex.netcomm.ws.framework.WSMapping;
import cn.com.pelribex.spush.SPushClient;
import cn.com.pelribex.spush.terminalclient.SPushTerminalClient;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;
import common.util.LogUtils;

/**
 * The push connection of the logged-in phone: the spush client with the phone as the terminal's
 * identity, handing the cards of each message to the listener.
 */
public final class PushConnection {
    public static final PushConnection INSTANCE = new PushConnection();

    /** The message definition whose packets carry the cards. */
    public static final String MESSAGE_DEFINE_NAME = "operate_platform_card";
    public static final long PRODUCT_CODE = 6L;
    /** The terminal's signing key (PKCS#8, Base64); the push server holds its public half. */
    static final String RSA_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgZBNmTJJCNykhA1dQi4l+TlbQDtITP9gw+vffkO9ii2xRtXuIgCalZMlgPnu5aIJO4Y6GVkwkE6URw69eGHbxTavwJ8rsaBtIWpXV2cJI5rDgZQNbxneZ+NrgpelxvpFJ6qGcOL6pbmJBUW8oTgi59tW/93TSa4+nfZ1xB76VPAv1GQv4fxEjPJVSNQnDQPL4fVRfH16fGWwAKO/qae2TjSA6dsI3QhMciGmmIjKK1TZYSiab8h7dkUsk3yKTIfvfUdHhcfR+20GOgCgdwgxI5Y6UgZbcUHxHUHBnknSlmewkTNn2lcsXqEJjN828f/DrzmdwOF2Hi/K5dOC2yKpj/ZWWi1Ad8OqDNt3QauGBNFQWkB2ggEmp5m3MvQe8hDlyCGliyQ20CvQ3cci7dvlweYwt4Llc3L8N376OKPgYxShdE5jxXVauMR0oHhAGNVqJVGQZKC/GcscBhKyrQlHoqAEGvL4xWNS1LuffHCub2j0IHpZxSf8PldUBAIFeLV1arQEVNUh4Zg9JwF4iVZ/i7aFwIjUjXvbiWTxi0FRIoxYjIG0ayCNEbea7UV7pfSTEBIsKh/Koh5dHGJ9qSI7uJ5cNm6qcsMKtZOpDWZn6xZBUDHa8IpGeYtGP0xmIUnrLtXvV4btVa5qrwdjudDm6jT9LK9SNrXdT/UUXTe2Me5pTiDYC0qcYaekjVif6Z6p+GbuEKqEYdkYcC/KerPLWLpGRTvKxf2BJ3u/Nzagx+jsg6nsvR8aohmaOuWWF5bHO7VGpKlT2u4C8if0u2kvomXdpWATJWKNBI+";

    /**
     * Read only by connect, at the moment the message listener is built.
     */
    public CardListener listener;
    /**
     * Assigned during connect and cleared by disconnect. disconnect uses it to tell whether there
     * is anything to close.
     */
    private SPushTerminalClient terminal;

    private PushConnection() {
    }

    /**
     * A second connect without a disconnect replaces terminal. The earlier terminal is then no
     * longer reachable from this class.
     */
    public synchronized void connect(String phone) {
        try {
            SPushClient client = new SPushClient();
            // Keeps the client's own default path and swaps only scheme and authority, and only
            // when operate.server is set.
            client.setSpushUrl(ServerSetting.url(client.getSpushUrl()));
            client.setProductCode(PRODUCT_CODE);
            client.setRsaPrivateKey(RSA_PRIVATE_KEY);
            // The same phone number serves as the client's mobile uuid and as the terminal's id
            // and mobile uuid.
            client.setMobileUuid(phone);
            client.init();

            terminal = new SPushTerminalClient();
            terminal.setsPushClient(client);
            terminal.setTerminalId(phone);
            terminal.setMobileUuid(phone);
            // Packets of the card message definition go to the card listener; system messages go
            // to the login status listener.
            terminal.getWsMappingMap().put(MESSAGE_DEFINE_NAME, new WSMapping(null, new SpushMessageListener(listener)));
            terminal.setSystemMessage(new WSMapping(null, new LoginStatusListener()));
            terminal.init();
        } catch (Exception e) {
            LogUtils.log("push connect failed: " + LogUtils.errorText(e));
        }
    }

    public synchronized void disconnect() {
        if (terminal == null) {
            return;
        }
        SPushWSClient client = terminal.getsPushWSClient();
        // A terminal without a WebSocket client is just dropped.
        if (client != null) {
            client.shutdown();
            client.getWsManager().frameThreadManager.shutdown();
        }
        // Cleared whether or not a client existed, so a second disconnect returns at once.
        terminal = null;
    }
}
