/*
 * Client-side inbound handler that lets the base class process each frame first. It then decodes
 * text frames into packets and dispatches them through the client's WSManager.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.BreakException;
import cn.com.pelribex.netcomm.ws.WSNettyClient;
import cn.com.pelribex.netcomm.ws.WebSocketClientHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonWebSocketClientHandler extends WebSocketClientHandler{
	
	private static final Logger logger = LoggerFactory.getLogger(CommonWebSocketClientHandler.class);

	public CommonWebSocketClientHandler(WSNettyClient wsNettyClient) {
		super(wsNettyClient);
	}

	@Override
	public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		
		try {
			// When the base throws BreakException, the frame is dropped here without decoding.
			super.channelRead0(ctx, msg);
		} catch (BreakException e) {
			return;
		}
		
		if (msg instanceof TextWebSocketFrame) {
			
			TextWebSocketFrame textFrame = (TextWebSocketFrame) msg;
			WSPacket ws  = ((CommonWSClient)this.wsNettyClient).getWsManager().decode(textFrame.text(), ctx.channel());
			// A null decode result is dropped silently.
			if(ws != null){
				((CommonWSClient)this.wsNettyClient).getWsManager().dispatchWS(ws);
			}
			
		} else {
			String message = "unsupported frame type: "
					+ msg.getClass().getName();
			// Any non-text frame that gets past the base class ends in this exception.
			throw new UnsupportedOperationException(message);
		}
		
	}
}
