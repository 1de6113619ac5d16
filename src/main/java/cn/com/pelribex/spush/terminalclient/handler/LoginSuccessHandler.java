/*
 * Handles a successful platform login by logging it and dispatching a LOGIN_SUCCESS_S system
 * message through the client's manager; the packet's payload is not read.
 */
package cn.com.pelribex.spush.terminalclient.handler;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.WSCode;

import java.util.logging.Logger;

/**
 * 登录信息平台服务成功 分流提示
 */
public class LoginSuccessHandler extends AbstractWSClientListener {
	public static final Logger logger = Logger.getLogger(LoginSuccessHandler.class.getName());

	@Override
	public void handler(WSPacket wsPacket) {
		logger.info("登录消息平台服务成功");
		// Connection state is left untouched.
		this.getCommonWSClient().getWsManager().dispatchWS(new WSPacket<>(WSCode.SYSTEM_MESSAGE, WSCode.LOGIN_SUCCESS_S));
	}

}
