/*
 * Server-side inbound handler that turns channel lifecycle events and frames into WSPacket events
 * for the server's WSManager. Activation sends a connect packet, and deactivation sends an EOF
 * packet followed by a disconnect packet. Reads produce either a pong packet or a decoded
 * application packet. Framework packets carry null data and the channel as session, so listeners
 * mapped to those codes identify the connection by session. Without such a mapping, dispatchWS
 * only logs a warning.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.BreakException;
import cn.com.pelribex.netcomm.ws.ChannelUtil;
import cn.com.pelribex.netcomm.ws.WSNettyServer;
import cn.com.pelribex.netcomm.ws.WebSocketProtocolServerHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonWebSocketServerHandler extends WebSocketProtocolServerHandler{
	
	private static final Logger logger = LoggerFactory.getLogger(CommonWebSocketServerHandler.class);

	public CommonWebSocketServerHandler(WSNettyServer wsNettyServer) {
		super(wsNettyServer);
		
		((CommonWSServer)wsNettyServer).getWsManager();
		
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		
		WSPacket wsPacket = new WSPacket(DefaultWSCode.FRAMEWORK_DEFAULT_CONNECT,null,ctx.channel());
		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);
		
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		// EOF is dispatched before disconnect, and both are dispatched for each closed channel.
		WSPacket eofWSPacket = new WSPacket(DefaultWSCode.FRAMEWORK_DEFAULT_EOF,null,ctx.channel());
		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(eofWSPacket);
		
		WSPacket wsPacket = new WSPacket(DefaultWSCode.FRAMEWORK_DEFAULT_DISCONNECT,null,ctx.channel());
		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);
	}

	@Override
	public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		try {
			super.channelRead0(ctx, msg);
		} catch (BreakException e) {
			return;
		}
		
		if (msg instanceof TextWebSocketFrame) {
			
			TextWebSocketFrame textFrame = (TextWebSocketFrame) msg;
			String text= textFrame.text();
			// indexOf == 0 is a prefix test: text that starts with the pong string becomes a pong
			// event, and the rest of that text is never decoded.
			if(text.indexOf(wsNettyServer.getPongString())==0){
				//接到pong了
				logger.debug("接到pong，派发pong事件，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
				WSPacket pongWS = new WSPacket(DefaultWSCode.FRAMEWORK_PONG,null,ctx.channel());
				((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(pongWS);
			}else {
				WSPacket ws  = ((CommonWSServer)wsNettyServer).getWsManager().decode(text, ctx.channel());
				if(ws != null){
					((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(ws);
				}
			}
		} else if(msg instanceof PongWebSocketFrame) {
			// Protocol-level pong frames raise the same FRAMEWORK_PONG event as the text form.
			logger.debug("接到pong，派发pong事件，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
			WSPacket pongWS = new WSPacket(DefaultWSCode.FRAMEWORK_PONG,null,ctx.channel());
			((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(pongWS);
		
		} else {
			String message = "unsupported frame type: "
					+ msg.getClass().getName();
			// Binary and other frame types are rejected with an exception.
			throw new UnsupportedOperationException(message);
		}
	}
	
}
