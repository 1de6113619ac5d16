/*
 * Handles a redirect order by logging the payload, storing its redirectUrl on the client, which
 * must be an SPushWSClient, then dispatching a REDIRECT_S system message; the connection itself is
 * not closed here.
 */
package cn.com.pelribex.spush.terminalclient.handler;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;
import cn.com.pelribex.spush.terminalclient.WSCode;

import com.alibaba.fastjson.JSONObject;

import java.util.logging.Logger;

/**
 * 对该终端进行重定向 : 重新指定连接地址,分流提示
 */
public class RedirectHandler extends AbstractWSClientListener {
	public static final Logger logger = Logger.getLogger(RedirectHandler.class.getName());

	@Override
	public void handler(WSPacket wsPacket) {
		// A missing redirectUrl key stores null.
		logger.warning("对该终端进行重定向，msg: " + ((JSONObject) wsPacket.getData()).toJSONString());
		((SPushWSClient) this.getCommonWSClient()).setRedirectUrl(((JSONObject) wsPacket.getData()).getString("redirectUrl"));
		this.getCommonWSClient().getWsManager().dispatchWS(new WSPacket<>(WSCode.SYSTEM_MESSAGE, WSCode.REDIRECT_S));
	}

}
