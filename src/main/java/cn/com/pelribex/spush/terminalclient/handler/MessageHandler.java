/*
 * Routes terminal messages onward: the JSON payload's terminalMsgDefineName becomes the code of a
 * child packet that keeps the original data, session and unique id, and the manager, cast to
 * SPushWSManager, dispatches it through dispatchWSMessage.
 */
package cn.com.pelribex.spush.terminalclient.handler;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.SPushWSManager;

import com.alibaba.fastjson.JSONObject;

import java.util.logging.Logger;

/***
 * 终端消息处理 
 */
public class MessageHandler extends AbstractWSClientListener {
	public static final Logger logger = Logger.getLogger(MessageHandler.class.getName());

	@Override
	public void handler(WSPacket wsPacket) {
		JSONObject messageReq = (JSONObject) wsPacket.getData();
		if (messageReq.containsKey("terminalMsgDefineName")) {
			// 获取业务分流
			WSPacket children = new WSPacket<>(
					messageReq.getString("terminalMsgDefineName"), 
					wsPacket.getData(),wsPacket.getSession(),
					wsPacket.getUniqueId()
					);
			((SPushWSManager) getCommonWSClient().getWsManager()).dispatchWSMessage(children);

		} else {
			// Packets without the key are only logged at finest level and dropped.
			logger.finest("获取数据包含terminalMsgDefineName，无法进行业务分流:" + ((JSONObject) wsPacket.getData()).toJSONString());
		}
	}

}
