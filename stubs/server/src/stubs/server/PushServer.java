/*
 * Runs a WebSocket node on the given port and keeps each logged-in channel's phone in one map.
 * LOGIN_C adds an entry only when knownPhone accepts the phone, and the framework's disconnect
 * code removes it. send decodes the Base64 protobuf body and splits its comma-separated phone
 * list. It then writes MESSAGE_S to each active logged-in channel whose phone is listed, counting
 * only the writes the server reports as sent.
 */
package stubs.server;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSServerListener;
import cn.com.pelribex.netcomm.ws.framework.CommonWSServer;
import cn.com.pelribex.netcomm.ws.framework.DefaultWSCode;
import cn.com.pelribex.netcomm.ws.framework.WSManager;
import cn.com.pelribex.netcomm.ws.framework.WSMapping;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.protobuf.http.TerminalSendProto;
import cn.com.pelribex.spush.terminalclient.WSCode;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.netty.channel.Channel;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Stand-in for the push server: the node list (terminal/getListCompress), the send call
 * (message/terminalMobile/sendCompress, the one SPushClient.sendTerminalMsgCompress makes) and the
 * WebSocket node, built on the project's own server side of netcomm. A known phone's LOGIN_C is
 * answered with LOGIN_SUCCESS_S, any other with LOGIN_FAIL_S; a sent message goes to each logged-in
 * phone as MESSAGE_S and its MESSAGE_ACK is printed.
 */
final class PushServer {
    private final CommonWSServer server = new CommonWSServer();
    private final Predicate<String> knownPhone;
    /** each logged-in channel -> its phone */
    private final Map<Channel, String> logins = new ConcurrentHashMap<>();

    PushServer(int port, Predicate<String> knownPhone) throws Exception {
        this.knownPhone = knownPhone;
        WSManager manager = new WSManager();
        manager.getWsMappingMap().put(WSCode.LOGIN_C, new WSMapping(null, new Listener(this::login)));
        manager.getWsMappingMap().put(WSCode.MESSAGE_ACK, new WSMapping(null, new Listener(this::ack)));
        manager.getWsMappingMap().put(DefaultWSCode.FRAMEWORK_DEFAULT_DISCONNECT,
                new WSMapping(null, new Listener(packet -> logins.remove(packet.getSession()))));
        manager.init();
        server.setWsManager(manager);
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.init();
    }

    /** The terminal/getListCompress answer: this node's WebSocket address. */
    JsonObject nodes() {
        JsonArray list = new JsonArray();
        list.add("ws://127.0.0.1:" + server.getPort() + server.getWebsocketPath());
        JsonObject data = new JsonObject();
        data.add("terminalNodeList", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "1");
        answer.add("data", data);
        return answer;
    }

    /** The send call: body = Base64 of TerminalSendMobileC; answers HttpData with the count sent. */
    JsonObject send(byte[] body) throws Exception {
        TerminalSendProto.TerminalSendMobileC request = TerminalSendProto.TerminalSendMobileC.parseFrom(
                Base64.getMimeDecoder().decode(new String(body, java.nio.charset.StandardCharsets.UTF_8).trim()));
        int sent = 0;
        java.util.List<String> phones = java.util.Arrays.asList(request.getMobileUuids().split(","));
        for (Map.Entry<Channel, String> login : logins.entrySet()) {
            if (!phones.contains(login.getValue()) || !login.getKey().isActive()) {
                continue;
            }
            Channel channel = login.getKey();
            String phone = login.getValue();
            JSONObject message = new JSONObject();
            message.put("terminalMsgDefineName", request.getTerminalMsgDefineName());
            message.put("terminalMsgSplitId", UUID.randomUUID().toString());
            message.put("data", request.getSendData());
            if (server.send(new WSPacket<>(WSCode.MESSAGE_S, message, request.getUniqueId()), channel)) {
                System.out.println("push MESSAGE_S " + message.getString("terminalMsgSplitId") + " to " + phone);
                sent++;
            }
        }
        JsonObject answer = new JsonObject();
        // When no listed phone is logged in and reached, the answer is status 404 with data "0".
        answer.addProperty("statusCode", sent > 0 ? 200 : 404);
        answer.addProperty("data", String.valueOf(sent));
        return answer;
    }

    private void login(WSPacket<JSONObject> packet) {
        String phone = packet.getData() == null ? null : packet.getData().getString("mobileUuid");
        if (phone != null && knownPhone.test(phone)) {
            logins.put(packet.getSession(), phone);
            System.out.println("push login " + phone);
            server.send(new WSPacket<>(WSCode.LOGIN_SUCCESS_S, null), packet.getSession());
        } else {
            System.out.println("push login refused " + phone);
            JSONObject reason = new JSONObject();
            reason.put("msg", "unknown terminal");
            server.send(new WSPacket<>(WSCode.LOGIN_FAIL_S, reason), packet.getSession());
        }
    }

    private void ack(WSPacket<JSONObject> packet) {
        System.out.println("push MESSAGE_ACK " + packet.getData().getString("terminalMsgSplitId") + " acknowledged by "
                + logins.get(packet.getSession()) + ": " + packet.getData().getBooleanValue("result"));
    }

    private static final class Listener extends AbstractWSServerListener {
        private final Consumer<WSPacket<JSONObject>> action;

        Listener(Consumer<WSPacket<JSONObject>> action) {
            this.action = action;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handler(WSPacket wsPacket) {
            action.accept(wsPacket);
        }
    }
}
