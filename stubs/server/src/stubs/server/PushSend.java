package stubs.server;

import app.push.PushConnection;
import cn.com.pelribex.httpclient.HttpData;
import cn.com.pelribex.spush.SPushClient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.UUID;

/**
 * The business side's sender: sends a list of cards to a phone through the push stand-in's send
 * call with the push library's own SPushClient. Start: see the README.
 */
public final class PushSend {
    private PushSend() {
    }

    /** Sends cardsJson (a JSON array of cards) to phone through the push server at server. */
    public static HttpData send(String server, String phone, String cardsJson) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        SPushClient client = new SPushClient();
        client.setSpushUrl(server);
        client.setProductCode(PushConnection.PRODUCT_CODE);
        client.setRsaPrivateKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        client.init();
        return client.sendTerminalMsgCompress(PushConnection.MESSAGE_DEFINE_NAME, cardsJson,
                UUID.randomUUID().toString(), phone, phone);
    }

    /** Arguments: server URL, phone, file holding the cards' JSON array. */
    public static void main(String[] args) throws Exception {
        String cards = new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8);
        HttpData answer = send(args[0], args[1], cards);
        System.out.println("sent to " + answer.getData() + " phone(s), status " + answer.getStatusCode());
        System.exit(0);
    }
}
