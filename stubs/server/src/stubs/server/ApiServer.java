/*
 * Serves every HTTP call through one handler on 127.0.0.1. handle reads the body and cleans the
 * path, route picks an answer, and handle writes it back. A byte array goes out as a download and
 * a null as a 404. A BadRequest gives a 400, any other exception a 500, and anything else is sent
 * as JSON. Accounts, sessions, SMS codes and WeChat bindings live only in concurrent maps and are
 * lost on restart, while groups, permissions and the update record come from data.json, read once.
 * Push calls go to a PushServer on the next port, which asks this server's account map whether a
 * phone is known.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers (the API behind ApiClient, PlatformApiClient and CasApiClient, the
 * update check and the APK download, the feedback upload), on 127.0.0.1. It keeps accounts,
 * sessions, SMS codes and WeChat bindings in memory; groups, menu permissions and the newest
 * version come from stubs/server/data.json. SMS codes are printed here, as the gateway would send
 * them. Start: see the README.
 */
public final class ApiServer {
    private static final String OK = "2000";
    private static final String LOGIN_EXPIRED = "1403";
    /** The calls that need a signed-in session (the token header). */
    private static final java.util.Set<String> SIGNED_IN_CALLS = new java.util.HashSet<>(Arrays.asList(
            "/proxy/app/user/logout", "/proxy/app/user/org/getGroupList", "/proxy/app/user/menu/getMenuList",
            "/proxy/app/user/auth/getAuthUserInfo", "/proxy/app/user/auth/binding", "/proxy/app/user/auth/unBingding",
            "/proxy/bp/sys/user/loginCas", "/api/bp/sys/user/loginCas", "/api/bp/sys/user/findTokenByProductId",
            "/proxy/bp/sys/user/findWuuxiangTokenByProductId"));

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    /** mobile -> {mobile, username, password} */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** token -> mobile */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** mobile + "/" + type -> code */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** WeChat uuid -> mobile */
    private final Map<String, String> wechat = new ConcurrentHashMap<>();
    private final Path feedbackDir;
    private PushServer push;

    private ApiServer(Path dataFile, Path feedbackDir) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        this.feedbackDir = feedbackDir;
        Files.createDirectories(feedbackDir);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("server stand-in on http://127.0.0.1:" + port + "  (start the app with ./start -Doperate.server=http://127.0.0.1:" + port + ")");
    }

    /** Serves on 127.0.0.1:port with the data file under base. */
    public static HttpServer start(int port, Path base) throws Exception {
        ApiServer server = new ApiServer(base.resolve("data.json"), Paths.get("target/feedback"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // after the bind: a taken port ends here, before the push server starts its threads
        server.push = new PushServer(port + 1, server.accounts::containsKey);
        http.createContext("/", server::handle);
        http.start();
        return http;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Runs of slashes collapse to one, so a base URL ending in a slash joined to a path
        // starting with one, such as "//proxy/app/user/login", still matches its case.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = readAll(exchange.getRequestBody());
        if (path.equals("/")) {
            // the portal page the main screen's first tab shows
            send(exchange, 200, "text/html;charset=UTF-8",
                    "<html><body><h3>运营平台门户</h3></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object answer = route(exchange, path, body);
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else if (answer == null) {
                send(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (BadRequest e) {
            send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + exchange.getResponseCode());
    }

    private Object route(HttpExchange exchange, String path, byte[] body) throws Exception {
        switch (path) {
            case "/tcsl/third/getConfig.htm":
                return envelope(1, null, object("RSAPub", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
            case "/tcsl/GetAppUpdateInfo.htm":
                return updateInfo(form(body), "http://" + exchange.getRequestHeaders().getFirst("Host"));
            case "/proxy/app/user/sys/signup":
                return signup(json(body));
            case "/proxy/app/user/login":
                return login(exchange, json(body));
            case "/proxy/app/user/sys/isRegisteredMobile": {
                JsonObject result = new JsonObject();
                result.addProperty("isRegistered", accounts.containsKey(text(json(body), "mobile")));
                return ok(result);
            }
            case "/proxy/app/code/sms/send":
                return sendSms(json(body));
            case "/proxy/app/code/sms/validate": {
                JsonObject request = json(body);
                // Checked only: the sign-up or password reset that follows uses the same code.
                String code = text(request, "code");
                return code != null && code.equals(smsCodes.get(text(request, "mobile") + "/" + text(request, "type")))
                        ? ok("验证成功") : fail("400", "验证码错误");
            }
            case "/proxy/app/user/sms/login": {
                JsonObject request = json(body);
                String mobile = text(request, "mobile");
                if (!takeCode(mobile, "LOGIN", text(request, "code"))) {
                    return fail("400", "验证码错误");
                }
                return accounts.containsKey(mobile) ? session(exchange, mobile) : fail("404", "用户不存在");
            }
            case "/proxy/app/user/sys/forgetPassword": {
                JsonObject request = json(body);
                String mobile = text(request, "mobile");
                if (!takeCode(mobile, "FORGET_PASSWORD", text(request, "code")) || !accounts.containsKey(mobile)) {
                    return fail("400", "验证码错误");
                }
                accounts.get(mobile).addProperty("password", text(request, "newPassword"));
                return ok("密码已重置");
            }
            case "/proxy/app/user/auth/login":
                return wechatLogin(exchange, json(body));
            case "/terminal/getListCompress":
                return push.nodes();
            case "/message/terminalMobile/sendCompress":
                return push.send(body);
            case "/proxy/app/user/feedback/uploadlogfeedback":
            case "/cy7server/dbi/feedback/uploadlogfeedback":
                return feedback(form(body));
            default:
                break;
        }
        // Downloads and icons are answered before the token check, so they need no session.
        if (path.startsWith("/apk/")) {
            return ("stand-in APK of " + data.getAsJsonObject("update").get("appNewVersion").getAsString())
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/icon/")) {
            // a card's icon: a small picture, one solid square
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D pen = icon.createGraphics();
            pen.setColor(new Color(0x07C160));
            pen.fillRect(0, 0, 48, 48);
            pen.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            return png.toByteArray();
        }
        if (!SIGNED_IN_CALLS.contains(path)) {
            return null;
        }
        // String.valueOf turns a missing header into the text "null", which is never a session
        // key, so the call gets the 1403 login-expired answer.
        String mobile = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (mobile == null) {
            return fail(LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        switch (path) {
            case "/proxy/app/user/logout":
                sessions.remove(exchange.getRequestHeaders().getFirst("token"));
                return ok("已退出");
            case "/proxy/app/user/org/getGroupList":
                return ok(data.get("groups"));
            case "/proxy/app/user/menu/getMenuList":
                return menus(json(body));
            case "/proxy/app/user/auth/getAuthUserInfo": {
                String uuid = wechatOf(mobile);
                if (uuid == null) {
                    return ok(null);
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", mobile);
                user.addProperty("uuid", uuid);
                return ok(user);
            }
            case "/proxy/app/user/auth/binding": {
                String uuid = text(json(body), "uuid");
                // The account's earlier binding is dropped first, so each mobile holds at most one
                // uuid and wechatOf finds just that one; a uuid already bound elsewhere is taken
                // over by this put.
                wechat.values().removeIf(mobile::equals);
                wechat.put(uuid, mobile);
                return ok("绑定成功");
            }
            case "/proxy/app/user/auth/unBingding":
                wechat.remove(text(json(body), "uuid"));
                return ok("解绑成功");
            case "/proxy/bp/sys/user/loginCas":
            case "/api/bp/sys/user/loginCas":
                return third("0", UUID.randomUUID().toString(), "ok");
            case "/api/bp/sys/user/findTokenByProductId":
                return third("0", "{\"s\":\"" + token(mobile, query(exchange, "productId")) + "\"}", "ok");
            case "/proxy/bp/sys/user/findWuuxiangTokenByProductId": {
                JsonObject bean = new JsonObject();
                bean.addProperty("gcId", "G001");
                bean.addProperty("sysUserId", mobile);
                bean.addProperty("token", token(mobile, query(exchange, "productId")));
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "0");
                answer.add("result", bean);
                answer.addProperty("msg", "ok");
                return answer;
            }
            default:
                return null;
        }
    }

    // ---- accounts and sessions ----

    private Object signup(JsonObject request) {
        String mobile = text(request, "mobile");
        if (!takeCode(mobile, "SINGN_UP", text(request, "code"))) {
            return fail("400", "验证码错误");
        }
        if (accounts.containsKey(mobile)) {
            return fail("409", "用户已存在");
        }
        JsonObject account = new JsonObject();
        account.addProperty("mobile", mobile);
        account.addProperty("username", text(request, "username"));
        account.addProperty("password", text(request, "password"));
        accounts.put(mobile, account);
        return ok("注册成功");
    }

    private Object login(HttpExchange exchange, JsonObject request) {
        JsonObject account = accounts.get(text(request, "mobile"));
        if (account == null || !account.get("password").getAsString().equals(text(request, "password"))) {
            return fail("401", "手机号或密码错误");
        }
        return session(exchange, account.get("mobile").getAsString());
    }

    /** A new session for mobile: its token in the response header, the login in the body. */
    private Object session(HttpExchange exchange, String mobile) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, mobile);
        exchange.getResponseHeaders().add("token", token);
        return ok(loginResponse(mobile, null));
    }

    private JsonObject loginResponse(String mobile, String pendingUuid) {
        JsonObject response = new JsonObject();
        response.addProperty("authenticated", mobile != null);
        if (mobile != null) {
            JsonObject principal = new JsonObject();
            principal.addProperty("accountNonExpired", true);
            principal.addProperty("accountNonLocked", true);
            principal.addProperty("credentialsNonExpired", true);
            principal.addProperty("enabled", true);
            principal.addProperty("mobile", mobile);
            principal.addProperty("userId", mobile);
            principal.addProperty("username", mobile);
            response.add("principal", principal);
        }
        response.addProperty("source", "APP");
        if (pendingUuid != null) {
            JsonObject authUser = new JsonObject();
            authUser.addProperty("uuid", pendingUuid);
            authUser.addProperty("username", "");
            response.add("authUser", authUser);
        }
        return response;
    }

    /** A WeChat code stands for one WeChat user; a bound one logs its account in. */
    private Object wechatLogin(HttpExchange exchange, JsonObject request) {
        // The same code always yields the same uuid. An unbound one answers authenticated false
        // with an authUser carrying that uuid, which the app can then bind.
        String uuid = "wx-" + text(request, "code");
        String mobile = wechat.get(uuid);
        return mobile != null ? session(exchange, mobile) : ok(loginResponse(null, uuid));
    }

    private String wechatOf(String mobile) {
        return wechat.entrySet().stream().filter(e -> e.getValue().equals(mobile)).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    // ---- SMS ----

    private Object sendSms(JsonObject request) {
        String mobile = text(request, "mobile");
        String type = text(request, "type");
        // %06d keeps leading zeros, so a draw of 4821 becomes "004821".
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "/" + type, code);
        System.out.println("SMS to " + mobile + " (" + type + "): " + code);
        return ok("发送成功");
    }

    private boolean takeCode(String mobile, String type, String code) {
        // Map.remove(key, value) deletes only on an exact match, so a code works once and a wrong
        // guess leaves the right code in place.
        return code != null && smsCodes.remove(mobile + "/" + type, code);
    }

    // ---- data ----

    private Object menus(JsonObject request) {
        JsonArray answer = new JsonArray();
        for (JsonElement id : request.getAsJsonArray("groupIds")) {
            JsonArray permissions = new JsonArray();
            JsonArray listed = data.getAsJsonObject("permissions").getAsJsonArray(id.getAsString());
            if (listed != null) {
                int n = 0;
                for (JsonElement entry : listed) {
                    JsonObject permission = entry.getAsJsonObject().deepCopy();
                    permission.add("childPermissions", new JsonArray());
                    permission.addProperty("id", ++n);
                    permission.addProperty("isConfig", 1);
                    permission.addProperty("level", 1);
                    permission.addProperty("parentId", 0);
                    permission.addProperty("productCode", "operateplatform");
                    permission.addProperty("sort", n);
                    permission.addProperty("type", 1);
                    permissions.add(permission);
                }
            }
            JsonObject group = new JsonObject();
            group.add("groupId", id);
            group.add("permissions", permissions);
            answer.add(group);
        }
        return ok(answer);
    }

    /** The newest version, its download on this server (own is this server's address). */
    private Object updateInfo(Map<String, String> form, String own) throws Exception {
        String body = form.get("data");
        String sign = form.get("sign");
        if (body == null || sign == null) {
            throw new BadRequest("data and sign are required");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        byte[] signed;
        try {
            // The sign must be the data's SHA-256 digest, encrypted with the public key from
            // getConfig. Decrypting with the private key and comparing digests checks it, and a
            // sign that cannot be decrypted gets the same error answer.
            signed = cipher.doFinal(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return envelope(0, "签名错误", null);
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
        if (!Arrays.equals(signed, digest)) {
            return envelope(0, "签名错误", null);
        }
        JsonObject answer = data.getAsJsonObject("update").deepCopy();
        // The data file's appDownUrl is a path, prefixed with this server's own address as taken
        // from the Host header.
        answer.addProperty("appDownUrl", own + answer.get("appDownUrl").getAsString());
        answer.addProperty("returnCode", 1);
        return answer;
    }

    private Object feedback(Map<String, String> form) throws IOException {
        String encoded = form.get("logFeedBack");
        if (encoded == null || encoded.isEmpty()) {
            throw new BadRequest("logFeedBack is required");
        }
        byte[] content;
        try {
            content = Base64.getMimeDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new BadRequest("logFeedBack is not Base64");
        }
        Path file = feedbackDir.resolve("feedback-" + System.currentTimeMillis() + ".bin");
        Files.write(file, content);
        System.out.println("feedback kept in " + file + " (" + content.length + " bytes)");
        return ok("上传成功");
    }

    private String token(String mobile, String productId) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString((mobile + ":" + productId + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
    }

    // ---- envelopes ----

    private JsonObject ok(Object payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", OK);
        answer.addProperty("message", payload instanceof String ? (String) payload : "ok");
        // A string payload becomes the message with null data; any other payload goes into data
        // and the message is "ok".
        answer.add("data", payload instanceof String ? null : gson.toJsonTree(payload));
        answer.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return answer;
    }

    private JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return answer;
    }

    private JsonObject envelope(int returnCode, String errorText, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", returnCode);
        answer.addProperty("errorText", errorText);
        answer.add("data", payload);
        return answer;
    }

    private JsonObject third(String code, String result, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    // ---- requests ----

    private static JsonObject json(byte[] body) {
        try {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!element.isJsonObject()) {
                throw new BadRequest("a JSON object is expected");
            }
            return element.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new BadRequest("bad JSON: " + e.getMessage());
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name are skipped.
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops when read returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }
}
