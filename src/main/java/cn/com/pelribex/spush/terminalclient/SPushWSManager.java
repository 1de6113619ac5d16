/*
 * Routes incoming WebSocket packets by code to their WSMapping handler and sends message receipts
 * back over SPushWSClient. dispatchWSMessage runs the handler inline when its mapping has no
 * thread list. Otherwise it queues a FrameConsumeImpl that calls handleWSMessage on a frame
 * thread. handleWSMessage keeps the current packet in a thread-local, so ack() called from inside
 * a handler can find it. It also sends automatic acks before or after the handler, according to
 * the mapping's "ack" parameter.
 */
package cn.com.pelribex.spush.terminalclient;

import cn.com.pelribex.frame.FrameConsumeImpl;
import cn.com.pelribex.netcomm.ws.framework.WSManager;
import cn.com.pelribex.netcomm.ws.framework.WSMapping;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * 消息处理接口
 */
public class SPushWSManager extends WSManager {

	/**
	 * 日志
	 */
	private static final Logger logger = Logger.getLogger(SPushWSManager.class.getName());

	public static String ACK_NAME = "ack";
	/**
	 * Looked up once by reflection so FrameConsumeImpl can call handleWSMessage; if the lookup
	 * fails, the error is printed and the field stays null.
	 */
	private static Method methodMessage;

	static {
		try {
			methodMessage = SPushWSManager.class.getMethod("handleWSMessage", new Class[] { WSPacket.class });
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Static, so one slot per thread is shared by all managers.
	 */
	private static ThreadLocal<WSPacket<JSONObject>> wsPacketThreadLocal = new ThreadLocal<>();
	private SPushWSClient sPushWSClient;

	/**
	 * 给出ack
	 */
	public void ack(boolean result) {
		WSPacket<JSONObject> packet = wsPacketThreadLocal.get();
		sendAck(packet, result);
	}

	/**
	 * 实现 具体的分发处理
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean dispatchWSMessage(WSPacket<JSONObject> wsPacket) {
		if (wsPacket == null) {
			logger.warning("派发ws包为空");
			return false;
		}
		if (wsMappingMap.containsKey(wsPacket.getWsCode())) {
			WSMapping wsMapping = wsMappingMap.get(wsPacket.getWsCode());
			// 如果分发列表为空
			if (wsMapping.getThreadList().size() == 0) {
				// 直接处理分发逻辑
				return handleWSMessage(wsPacket);
			} else {
				// 将请求放入线程处理中
				int threadIndex = randomThreadList(wsMapping.getThreadList());
				// A result of 0 or below falls back to a random frame thread.
				if (threadIndex <= 0) {
					threadIndex = frameThreadManager.getRandomThread();
				}
				FrameConsumeImpl impl = new FrameConsumeImpl(wsPacket, methodMessage, this);
				// The return value reports whether the packet was queued, not whether it was
				// handled.
				return frameThreadManager.addFrameConsume(impl, threadIndex);
			}
		} else {
			logger.warning("WsPacket，code为：" + wsPacket.getWsCode() + "未找到处理函数");
			return false;
		}
	}

	/**
	 * 实现 具体的处理逻辑，同时处理后台给到的ack要求
	 */
	@SuppressWarnings("unchecked")
	public boolean handleWSMessage(WSPacket<JSONObject> wsPacket) {
		// 根据code获取处理的函数
		WSMapping wsMapping = wsMappingMap.get(wsPacket.getWsCode());

		// Set before any ack so that a manual ack() in the handler sees this packet.
		wsPacketThreadLocal.set(wsPacket);

		try {
			// 配置为处理前ack时进行ack
			if (wsMapping.getExtendParam().containsKey(ACK_NAME)
					&& wsMapping.getExtendParam().get(ACK_NAME).equals(ACKType.AUTO_BEFORE_PROCESS)) {
				sendAck(wsPacket, true);
			}
			wsMapping.getIwsListener().handler(wsPacket);
			// 配置为处理后ack时进行ack
			if (wsMapping.getExtendParam().containsKey(ACK_NAME)
					&& wsMapping.getExtendParam().get(ACK_NAME).equals(ACKType.AUTO_AFTER_PROCESS)) {
				sendAck(wsPacket, true);
			}
		} catch (Exception e) {
			// Only AUTO_AFTER_PROCESS sends a negative receipt; AUTO_BEFORE_PROCESS has already
			// acked true. Handler exceptions are swallowed, and the method still returns true.
			if (wsMapping.getExtendParam().containsKey(ACK_NAME)
					&& wsMapping.getExtendParam().get(ACK_NAME).equals(ACKType.AUTO_AFTER_PROCESS)) {
				sendAck(wsPacket, false);
			}
			logger.finest("WsPacket,code为：" + wsPacket.getWsCode() + "，IWSListener为：" + wsMapping.getClass().getName() + "处理失败" + e.getMessage());
		} finally {
			// Cleared so a pooled thread does not keep a stale packet for its next task.
			wsPacketThreadLocal.remove();
		}
		return true;
	}

	/**
	 * 向后台发送处理结果回执
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sendAck(WSPacket<JSONObject> wsPacket, boolean result) {
		// The flag becomes true only after a successful send, so a packet gets at most one
		// delivered receipt. For example, a manual ack(true) under AUTO_AFTER_PROCESS suppresses
		// the automatic one, while a failed send leaves the flag false and allows another try.
		if (wsPacket.isAckResult()) {
			return;
		}
		try {
			HashMap store = new HashMap<>();
			store.put("terminalMsgSplitId", wsPacket.getData().get("terminalMsgSplitId"));
			store.put("result", result);

			// The body is {"terminalMsgSplitId": …, "result": …}, and the packet reuses the
			// original uniqueId.
			WSPacket ackPacket = new WSPacket<>(WSCode.MESSAGE_ACK, com.alibaba.fastjson.JSON.toJSONString(store), wsPacket.getUniqueId());
			boolean sendResult = sPushWSClient.send(ackPacket);
			wsPacket.setAckResult(sendResult);

			if (!sendResult) {
				logger.warning("terminalMsgSplitId:" + wsPacket.getData().get("terminalMsgSplitId") + "的消息发送回执失败");
			} else {
				logger.info("terminalMsgSplitId:" + wsPacket.getData().get("terminalMsgSplitId") + "的消息发送回执成功");
			}
		} catch (Exception e) {
			logger.finest("发送回执异常，terminalMsgSplitId: " + wsPacket.getData().get("terminalMsgSplitId"));
		}
	}

	public void setsPushWSClient(SPushWSClient sPushWSClient) {
		this.sPushWSClient = sPushWSClient;
	}

}
