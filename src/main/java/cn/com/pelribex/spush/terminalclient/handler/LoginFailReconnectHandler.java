/*
 * Handles a failed platform login by closing just the channel, not the client, then dispatching a
 * LOGIN_FAIL_RECONNECT_S system message while reconnection is awaited.
 */
package cn.com.pelribex.spush.terminalclient.handler;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.WSCode;

import com.alibaba.fastjson.JSONObject;

import java.util.logging.Logger;

/**
 * 登录信息平台服务失败: 关闭通道,分流提示,等待重连
 */
public class LoginFailReconnectHandler extends AbstractWSClientListener {
	public static final Logger logger = Logger.getLogger(LoginFailReconnectHandler.class.getName());

	@Override
	public void handler(WSPacket wsPacket) {
		// A payload that is not a JSONObject fails this cast, so the channel stays open.
		logger.info("登录消息平台服务失败，等待重连，msg: " + ((JSONObject) wsPacket.getData()).toJSONString());
		this.getCommonWSClient().closeChannel();
		this.getCommonWSClient().getWsManager().dispatchWS(new WSPacket<>(WSCode.SYSTEM_MESSAGE, WSCode.LOGIN_FAIL_RECONNECT_S));
	}

}
