/*
 * WebSocket server built on the AbstractNettyServer lifecycle. When ssl is on, init first builds a
 * self-signed SslContext. initPipeline then stacks TLS, the HTTP codec, aggregation, optional
 * compression and, if protocol is set, Netty's WebSocketServerProtocolHandler. With protocol off,
 * the handshake is done through newHandshaker on the aggregated request. The send helpers write
 * either a ping control frame or the pingString text frame to a given channel.
 */
package cn.com.pelribex.netcomm.ws;

import cn.com.pelribex.netcomm.AbstractNettyServer;
import cn.com.pelribex.netcomm.LocalAddressUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketServerCompressionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.SelfSignedCertificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WSNettyServer extends AbstractNettyServer {

    public static final Logger logger = LoggerFactory.getLogger(WSNettyServer.class);

    /***
     * 是否开启ssl
     */
    private boolean ssl = false;

    /**
     * 路径
     */
    private String websocketPath = "/websocket";

    /**
     * 是否开启压缩
     */
    private boolean compression = true;

    /**
     * 包大小限制 默认是2M
     */
    private int aggregatorMaxContentLength = 2 * 1024 * 1024;

    /**
     * 是否添加WebSocketServerProtocolHandler
     */
    private boolean protocol = false;

    /**
     * 发送心跳时的ping字符串
     */
    private String pingString = HeartBeatType.HEART_BEAT_PING;

    /**
     * 收到心跳ping字符串之后发送的pong字符串
     */
    private String pongString = HeartBeatType.HEART_BEAT_PONG;

    /**
     * Set only when ssl is true at init, and initPipeline uses it whenever ssl is true, so ssl
     * must be fixed before init.
     */
    private SslContext sslCtx;
    /**
     * Created on the first newHandshaker call and shared by all later calls.
     */
    private WebSocketServerHandshakerFactory wsFactory;

    public int getAggregatorMaxContentLength() {
        return aggregatorMaxContentLength;
    }

    public String getPingString() {
        return pingString;
    }

    public String getPongString() {
        return pongString;
    }

    /**
     * 获取ws的实际链接地址全称
     */
    public String getWebSocketLocation() {
        String location = LocalAddressUtil.getLocalAddress0().getHostAddress() + ":" + getPort() + getWebsocketPath();
        if (isSsl()) {
            return "wss://" + location;
        } else {
            return "ws://" + location;
        }
    }

    public String getWebsocketPath() {
        return websocketPath;
    }

    @Override
    public void init() throws Exception {
        if (ssl) {
            // A new self-signed certificate is generated on each init, so its identity differs
            // between runs.
            SelfSignedCertificate ssc = new SelfSignedCertificate();
            sslCtx = SslContextBuilder
                    .forServer(ssc.certificate(), ssc.privateKey())
                    .build();
        }
        super.init();
    }

    @Override
    public void initHandler() {
    }

    @Override
    public void initOption() {
        // The backlog of 1024 applies to pending connections on the listening socket; the child
        // options apply to each accepted connection.
        serverBootstrap
          .option(ChannelOption.SO_BACKLOG, 1024)
          .childOption(ChannelOption.TCP_NODELAY, true)
          .childOption(ChannelOption.SO_REUSEADDR, true);
    }

    @Override
    public void initPipeline(Channel channel) {
        if (ssl) {
            channel.pipeline().addLast(sslCtx.newHandler(channel.alloc()));
        }
        channel.pipeline().addLast(new HttpServerCodec());
        // Joins each request of up to aggregatorMaxContentLength bytes into one message, so the
        // handshake arrives as a single FullHttpRequest.
        channel.pipeline().addLast(new HttpObjectAggregator(aggregatorMaxContentLength));
        if (compression) {
            channel.pipeline().addLast(new WebSocketServerCompressionHandler());
        }
        if (protocol) {
            // Answers handshakes on websocketPath, offers no subprotocols and allows extensions
            // such as compression.
            channel.pipeline()
                    .addLast(new WebSocketServerProtocolHandler(websocketPath, null, true));
        }
    }

    public boolean isCompression() {
        return compression;
    }

    public boolean isProtocol() {
        return protocol;
    }

    public boolean isSsl() {
        return ssl;
    }

    public WebSocketServerHandshaker newHandshaker(FullHttpRequest request) {
        // The second null check inside the lock keeps concurrent first calls from building two
        // factories. Frames are capped at 5 * 1024 * 1024 = 5242880 bytes, apart from the 2M
        // aggregator limit. Netty's newHandshaker returns null for an unsupported WebSocket
        // version.
        if (null == wsFactory) {
            synchronized (this) {
                if (null == wsFactory) {
                    wsFactory = new WebSocketServerHandshakerFactory(
                            websocketPath, null, true, 5 * 1024 * 1024);
                }
            }
        }
        return wsFactory.newHandshaker(request);
    }

    /**
     * 发送Ping
     */
    public boolean sendPing(Channel channel) {
        try {
            // A protocol-level ping control frame. true means only that writeAndFlush was called,
            // not that the frame was delivered.
            PingWebSocketFrame frame = new PingWebSocketFrame();
            channel.writeAndFlush(frame);
            return true;
        } catch (Exception e) {
            logger.error("发送ping异常", e);
            return false;
        }
    }

    /**
     * 发送ping字符串
     */
    public boolean sendPingString(Channel channel) {
        try {
            // Sends pingString as an ordinary text frame, a heartbeat at application level beside
            // the protocol ping.
            channel.writeAndFlush(new TextWebSocketFrame(pingString));
            return true;
        } catch (Exception e) {
            logger.error("发送pingString异常", e);
            return false;
        }
    }

    public void setAggregatorMaxContentLength(int aggregatorMaxContentLength) {
        this.aggregatorMaxContentLength = aggregatorMaxContentLength;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public void setPingString(String pingString) {
        this.pingString = pingString;
    }

    public void setPongString(String pongString) {
        this.pongString = pongString;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public void setWebsocketPath(String websocketPath) {
        this.websocketPath = websocketPath;
    }

}
