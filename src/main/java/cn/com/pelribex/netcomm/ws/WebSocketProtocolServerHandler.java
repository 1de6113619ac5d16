/*
 * Handles the protocol traffic of a WebSocket connection before application code sees it.
 * channelRead0 tests each message in a fixed order: the HTTP upgrade request, a ping frame, a text
 * frame equal to the server's ping string, then a close frame. Each of these is answered and then
 * ends in a BreakException, while any other message returns normally. The handshaker chosen at the
 * upgrade is kept and reused for the close reply.
 */
package cn.com.pelribex.netcomm.ws;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;

/**
 * The WebSocket end of a server connection: answers the handshake request, pings (frames and the
 * ping string) and close frames. Those end in a BreakException; every other frame is left to the
 * subclass.
 */
public class WebSocketProtocolServerHandler extends SimpleChannelInboundHandler<Object> {
    public WSNettyServer wsNettyServer;
    /**
     * Null until the upgrade request arrives, and it stays null when the server has no handshaker
     * for the request's version.
     */
    private WebSocketServerHandshaker handshaker;

    public WebSocketProtocolServerHandler(WSNettyServer wsNettyServer) {
        this.wsNettyServer = wsNettyServer;
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof FullHttpRequest) {
            handshaker = wsNettyServer.newHandshaker((FullHttpRequest) msg);
            if (handshaker == null) {
                WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
            } else {
                handshaker.handshake(ctx.channel(), (FullHttpRequest) msg);
            }
            throw new BreakException("handshake");
        }
        if (msg instanceof PingWebSocketFrame) {
            // The ping is released when channelRead0 ends, even through an exception, so its
            // payload is retained for the pong that reuses the buffer.
            ctx.writeAndFlush(new PongWebSocketFrame(((PingWebSocketFrame) msg).content().retain()));
            throw new BreakException("ping");
        }
        if (msg instanceof TextWebSocketFrame && wsNettyServer.getPingString().equals(((TextWebSocketFrame) msg).text())) {
            ctx.writeAndFlush(new TextWebSocketFrame(wsNettyServer.getPongString()));
            throw new BreakException("heartbeat");
        }
        if (msg instanceof CloseWebSocketFrame) {
            // Retained because the frame is released after this method returns, yet close still
            // writes it.
            handshaker.close(ctx.channel(), ((CloseWebSocketFrame) msg).retain());
            throw new BreakException("close");
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.close();
    }
}
