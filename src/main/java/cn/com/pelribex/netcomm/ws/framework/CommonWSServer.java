/*
 * WebSocket server that gives every mapped listener a reference to itself and adds the
 * packet-dispatching handler to each channel's pipeline. It encodes packets into text frames for
 * one channel at a time. wsManager must be set before init.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.WSNettyServer;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @className cn.com.pelribex.netcomm.ws.framework.CommonWSServer
 * @desc    通用ws服务器，对接收到的消息进行编解码
 *
 */
public class CommonWSServer extends WSNettyServer{

	public static final Logger logger = LoggerFactory.getLogger(CommonWSServer.class);
	
	private WSManager wsManager;

	public WSManager getWsManager() {
		return wsManager;
	}
	
	@Override
	public void init() throws Exception {
		Map<String, WSMapping> wsMappingMap = this.wsManager.getWsMappingMap();
		Object [] keys = wsMappingMap.keySet().toArray();
		// Each listener must extend AbstractWSServerListener, or the cast throws and init fails
		// before super.init runs.
		for(int i=0;i<keys.length;i++){
			String wsCode = String.valueOf(keys[i]);
			((AbstractWSServerListener) wsMappingMap.get(wsCode).getIwsListener()).setCommonWSServer(this);
		}
		super.init();
		
		logger.info("websocket服务器，启动成功，地址为:{}",this.getWebSocketLocation());
	}

	@Override
	public void initHandler() {
		super.initHandler();
	}

	@Override
	public void initPipeline(Channel ch) {
		// The base pipeline is built first, so this handler is added after it.
		super.initPipeline(ch);
		//注意此处添加多个handler，在不同handler中可以继续添加handler
		ch.pipeline().addLast(new CommonWebSocketServerHandler(this));
		
	}
	

	public boolean send(WSPacket wsPacket,Channel session){
		try{
			String msg = this.wsManager.encode(wsPacket);
			// writeAndFlush is asynchronous, so true only means encoding and queuing raised no
			// exception, not that the frame was delivered.
			session.writeAndFlush(new TextWebSocketFrame(msg));
		}catch(Exception e){
			logger.error("推送数据异常", e);
			return false;
		}
		
		return true;
	}
	

	public void setWsManager(WSManager wsManager) {
		this.wsManager = wsManager;
	}

	
}
