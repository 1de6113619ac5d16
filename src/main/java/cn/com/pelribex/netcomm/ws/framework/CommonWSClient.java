/*
 * WebSocket client that encodes outgoing packets and routes incoming ones through a shared
 * WSManager. init links every mapped listener back to this client before the base startup runs.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.WSNettyClient;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.Map;

public class CommonWSClient extends WSNettyClient{

	private WSManager wsManager;

	public WSManager getWsManager() {
		return wsManager;
	}

	@Override
	public void init() throws Exception {
		// Assigned before super.init so the handler is in place when the base startup runs.
		this.webSocketClientHandler = new CommonWebSocketClientHandler(this);
		
		Map<String, WSMapping> wsMappingMap = this.wsManager.getWsMappingMap();
		Object keys [] = wsMappingMap.keySet().toArray();
		// Every mapped listener must be an AbstractWSClientListener, or the cast throws
		// ClassCastException and init stops.
		for(int i=0;i<keys.length;i++){
			((AbstractWSClientListener) wsMappingMap.get(String.valueOf(keys[i])).getIwsListener()).setCommonWSClient(this);
		}
		
		super.init();
	}

	@Override
	public void initPipeline(Channel ch) {
		super.initPipeline(ch);
	}

	public boolean send(WSPacket wsPacket){
		String msg = this.wsManager.encode(wsPacket);
		return sendData(new TextWebSocketFrame(msg));
	}

	public void setWsManager(WSManager wsManager) {
		this.wsManager = wsManager;
	}
}
