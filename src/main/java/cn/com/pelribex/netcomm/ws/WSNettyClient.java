/*
 * WebSocket client built on the AbstractNettyClient lifecycle. init first parses url into scheme,
 * host, port and, for wss, a client SslContext, and then runs the base init. initPipeline stacks
 * TLS, the HTTP codec, aggregation, optional compression and the injected WebSocketClientHandler.
 * connect then waits on that handler's handshake future. sendData writes frames only after that
 * wait succeeds, so the handler must be set before init and connect.
 */
package cn.com.pelribex.netcomm.ws;

import cn.com.pelribex.netcomm.AbstractNettyClient;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketClientCompressionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * websocket的netty客户端封装
 * 协议默认是 wss://
 * 需要支持wss的话，配置协议为wss即可
 */
public class WSNettyClient extends AbstractNettyClient {

    private static final Logger logger = LoggerFactory.getLogger(WSNettyClient.class);
    /***
     * 需要连接的url
     */
    private String url = "wss://127.0.0.1:8080/websocket";

    private URI uri;

    /**
     * 解析uri之后的参数
     */
    private String scheme;

    /**
     * 是否开启压缩
     */
    private boolean compression = true;

    /**
     * 包最大长度 默认2M
     */
    private int aggregatorMaxContentLength = 2 * 1024 * 1024;

    /**
     * 是否握手成功
     */
    private boolean handshake = false;

    /**
     * Built by resolveUrl only for wss and reused once set.
     */
    private SslContext sslCtx;

    /**
     * The same instance is added to every channel pipeline, and connect waits on its handshake
     * future.
     */
    public WebSocketClientHandler webSocketClientHandler;

    private int timeout = 3000;

    @Override
    public void connect() {
        super.connect();
        // The handshake wait runs only when the base connect reports a channel. sync throws if the
        // handshake fails; the channel is then closed and handshake stays false.
        if (isConnect) {
            try {
                webSocketClientHandler.getHandshakeFuture()
                        .sync();
                handshake = true;
                logger.info("与websocket服务器握手成功，url:{}", url);
                // handshakeSuccess is an empty hook. It runs after handshake is set, so an
                // override can already send data.
                handshakeSuccess();
            } catch (Exception e) {
                logger.error("握手失败", e);
                closeChannel();
            }
        }
    }

    @Override
    public void disConnect() {
        // Clearing handshake makes sendData refuse frames until the next connect completes a
        // handshake.
        super.disConnect();
        handshake = false;
    }

    public int getAggregatorMaxContentLength() {
        return aggregatorMaxContentLength;
    }

    public int getTimeout() {
        return timeout;
    }

    public URI getUri() {
        return uri;

    }

    public String getUrl() {
        return url;
    }

    public WebSocketClientHandler getWebSocketClientHandler() {
        return webSocketClientHandler;
    }

    @Override
    public void init() throws Exception {
        resolveUrl();
        super.init();
    }

    @Override
    public void initOption() {
        bootstrap
          .option(ChannelOption.SO_KEEPALIVE, true)
          .option(ChannelOption.TCP_NODELAY, true)
          .option(ChannelOption.SO_REUSEADDR, true);
    }

    @Override
    public void initPipeline(Channel channel) {

        // TLS goes first so every HTTP and WebSocket byte is encrypted; host and port are passed
        // to the SSL engine as the peer.
        if ("wss".equalsIgnoreCase(scheme)) {
            channel.pipeline().addLast(sslCtx.newHandler(channel.alloc(), host, port));
        }

        channel.pipeline().addLast(new HttpClientCodec());
        // The aggregator joins the handshake response into one message of at most
        // aggregatorMaxContentLength bytes, so compression and the handler see whole messages.
        channel.pipeline().addLast(new HttpObjectAggregator(aggregatorMaxContentLength));
        if (compression) {
            channel.pipeline().addLast(WebSocketClientCompressionHandler.INSTANCE);
        }

        channel.pipeline().addLast(webSocketClientHandler);

    }

    public boolean isCompression() {
        return compression;
    }

    public void resolveUrl() throws Exception {
        // Changing url after init has no effect until this method runs again.
        uri = new URI(url);
        scheme = uri.getScheme();
        host = uri.getHost();
        port = uri.getPort();
        if (port == -1) {
            port = "wss".equalsIgnoreCase(scheme) ? 443 : 80;
        }

        if ("wss".equalsIgnoreCase(scheme)) {
            if (sslCtx == null) {
                sslCtx = SslContextBuilder.forClient().build();
            }
        }
    }

    /**
     * 发送数据
     */
    public boolean sendData(WebSocketFrame frame) {
        // Frames are written only when the client is both connected and handshaken. true means
        // only that the frame was handed to writeAndFlush; a later failure on its future is not
        // checked.
        if (isConnect && handshake) {
            try {
                channel.writeAndFlush(frame);
                return true;
            } catch (Exception e) {
                logger.error("发送数据失败，连接状态:{},握手状态:{}", isConnect, handshake, e);
                return false;
            }
        } else {
            logger.warn("发送数据失败，连接状态:{},握手状态:{}", isConnect, handshake);
            return false;
        }
    }

    /**
     * 握手成功后的处理
     */
    public void handshakeSuccess() {

    }

    @Override
    public void sendPing() {
        // Goes through sendData, so the ping is dropped with a warning when the client is not
        // connected or not handshaken.
        WebSocketFrame frame = new PingWebSocketFrame();
        sendData(frame);
    }

    public void setAggregatorMaxContentLength(int aggregatorMaxContentLength) {
        this.aggregatorMaxContentLength = aggregatorMaxContentLength;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebSocketClientHandler(WebSocketClientHandler webSocketClientHandler) {
        this.webSocketClientHandler = webSocketClientHandler;
    }
}
