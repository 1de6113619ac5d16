/*
 * Netty inbound handler for the WebSocket side of a WSNettyClient. The handshake starts when a
 * channel becomes active, finishes on the first inbound message, and is reported through
 * handshakeFuture. Pong, ping, text heartbeat and close frames are handled here, and processing
 * stops by throwing BreakException. Any other frame returns normally, so an overriding
 * channelRead0 that calls this one handles it next. A lost channel or an exception fails a
 * handshake still pending. Channel loss also marks the client disconnected.
 */
package cn.com.pelribex.netcomm.ws;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;

/**
 * The WebSocket end of a client connection: runs the handshake on each new channel, keeps the pong
 * time fresh, answers pings and closes on a close frame. Those frames end in a BreakException;
 * every other frame is left to the subclass.
 */
@ChannelHandler.Sharable
public class WebSocketClientHandler extends SimpleChannelInboundHandler<Object> {

    /**
     * Public, and shared by every channel this handler serves; all of them report to this one
     * client.
     */
    public WSNettyClient wsNettyClient;
    private WebSocketClientHandshaker handshaker;
    private ChannelPromise handshakeFuture;

    public WebSocketClientHandler(WSNettyClient wsNettyClient) {
        this.wsNettyClient = wsNettyClient;
    }

    /**
     * Null until the handler joins a pipeline. Callers can wait on it to learn whether the
     * handshake succeeded.
     */
    public ChannelPromise getHandshakeFuture() {
        return handshakeFuture;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        // Created when the handler joins the pipeline, before the channel is active, so it exists
        // before the handshake starts.
        handshakeFuture = ctx.newPromise();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Version 13, no subprotocol and no extra headers. isCompression becomes the
        // allow-extensions flag, and getAggregatorMaxContentLength the maximum frame payload
        // length.
        handshaker = WebSocketClientHandshakerFactory.newHandshaker(wsNettyClient.getUri(), WebSocketVersion.V13,
                null, wsNettyClient.isCompression(), new DefaultHttpHeaders(),
                wsNettyClient.getAggregatorMaxContentLength());
        // Sends the upgrade request; the server's reply arrives later in channelRead0.
        handshaker.handshake(ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // A channel that closes mid-handshake fails the future, so waiters are released. The
        // client is marked disconnected either way.
        if (handshakeFuture != null && !handshakeFuture.isDone()) {
            handshakeFuture.setFailure(new IllegalStateException("channel closed before the handshake"));
        }
        wsNettyClient.setDisConnect();
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The first message on a new channel is taken as the server's upgrade reply; the cast
        // throws if it is not a FullHttpResponse. Netty hands any exception leaving channelRead0
        // to exceptionCaught, which closes the channel. An override that calls this method must
        // therefore catch BreakException to keep the connection.
        if (!handshaker.isHandshakeComplete()) {
            handshaker.finishHandshake(ctx.channel(), (FullHttpResponse) msg);
            // A completed handshake counts as a sign of life, just as a pong does.
            wsNettyClient.refreshPongTime();
            handshakeFuture.setSuccess();
            throw new BreakException("handshake");
        }
        if (msg instanceof FullHttpResponse) {
            // After the handshake, an HTTP response is a protocol error. It goes to
            // exceptionCaught and closes the channel.
            throw new IllegalStateException("unexpected HTTP response: " + ((FullHttpResponse) msg).status());
        }
        if (msg instanceof PongWebSocketFrame) {
            wsNettyClient.refreshPongTime();
            throw new BreakException("pong");
        }
        if (msg instanceof PingWebSocketFrame) {
            // retain() is needed because the pong reuses the ping's buffer, and
            // SimpleChannelInboundHandler releases msg once channelRead0 ends.
            ctx.writeAndFlush(new PongWebSocketFrame(((PingWebSocketFrame) msg).content().retain()));
            throw new BreakException("ping");
        }
        // A text frame holding the heartbeat ping is answered with the heartbeat pong text and
        // also refreshes the pong time.
        if (msg instanceof TextWebSocketFrame && HeartBeatType.HEART_BEAT_PING.equals(((TextWebSocketFrame) msg).text())) {
            wsNettyClient.refreshPongTime();
            ctx.writeAndFlush(new TextWebSocketFrame(HeartBeatType.HEART_BEAT_PONG));
            throw new BreakException("heartbeat");
        }
        if (msg instanceof CloseWebSocketFrame) {
            // The channel closes without sending a close frame back. Netty then calls
            // channelInactive, which marks the client disconnected.
            ctx.channel().close();
            throw new BreakException("close");
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // A pending handshake fails with the real cause. The channel is then closed for every
        // exception, BreakException included.
        if (handshakeFuture != null && !handshakeFuture.isDone()) {
            handshakeFuture.setFailure(cause);
        }
        ctx.close();
    }
}
