package cn.com.pelribex.spush.terminalclient.handler;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.WSCode;

import com.alibaba.fastjson.JSONObject;

import java.util.logging.Logger;

/**
 * 登录信息平台服务失败: 释放连接,分流提示
 */
public class LoginFailHandler extends AbstractWSClientListener {
	public static final Logger logger = Logger.getLogger(LoginFailHandler.class.getName());

	@Override
	public void handler(WSPacket wsPacket) {
		// The payload must be an JSONObject; any other data type fails the cast before the connection is
		// closed.
		logger.warning("登录消息平台服务失败，msg: " + ((JSONObject) wsPacket.getData()).toJSONString());
		// The connection is closed before the notice is dispatched, so LOGIN_FAIL_S listeners
		// already see it closed.
		this.getCommonWSClient().close();
		this.getCommonWSClient().getWsManager().dispatchWS(new WSPacket<>(WSCode.SYSTEM_MESSAGE, WSCode.LOGIN_FAIL_S));
	}

}
