/*
 * WebSocket client for one terminal. handoverAddress, which init runs before the base init, picks
 * the server URL. It uses a pending redirect URL once and then clears it; otherwise it picks a
 * random entry from the node list fetched through SPushTerminalClient. After the handshake the
 * client sends the login packet and closes the channel if the send fails or throws. setRedirectUrl
 * stores a URL, requests an immediate handover from the base class and closes the channel.
 */
package cn.com.pelribex.spush.terminalclient;

import cn.com.pelribex.httpclient.HttpData;
import cn.com.pelribex.netcomm.ws.framework.CommonWSClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SPushWSClient extends CommonWSClient {

	public final static Logger logger = Logger.getLogger(SPushWSClient.class.getName());

	private SPushTerminalClient sPushTerminalClient;

	private String redirectUrl;

	public SPushWSClient(SPushTerminalClient sPushTerminalClient) {
		this.sPushTerminalClient = sPushTerminalClient;
	}

	/**
	 * 向服务端回复确认
	 */
	public void ack(boolean result) {
		sPushTerminalClient.ack(result);
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public SPushTerminalClient getsPushTerminalClient() {
		return sPushTerminalClient;
	}

	/**
	 * 实现 交接地址处理，从后台获取服务端交接地址 设置后台返回的地址
	 */
	@Override
	public void handoverAddress() {
		try {
			// A redirect takes priority and is cleared, so the next handover fetches the node list
			// again.
			if (redirectUrl != null) {
				logger.info("进行了重定向连接，地址为：" + redirectUrl);
				setUrl(redirectUrl);
				resolveUrl();
				redirectUrl = null;
				return;
			}
			// 1、与后台交互，设置终端列表返回的地址
			String _uniqueId = UUID.randomUUID().toString();
			HttpData _httpData = sPushTerminalClient.terminalGetListCompress(_uniqueId);

			// Needs status 200 and resultCode "1". Any other outcome leaves the current URL
			// unchanged.
			if (_httpData.getStatusCode() == 200) {
				JSONObject _object = JSON.parseObject(_httpData.getData());
				if (_object.getString("resultCode").equals("1")) {
					// 2、获取终端列表返回的地址，随机获取url，然后更新
					Object terminalNodeList = _object.getJSONObject("data").get("terminalNodeList");
					JSONArray terminalNodeJsonArray = null;
					// terminalNodeList may arrive as a JSONArray, as a string to parse, or as another
					// object to convert; all three end as a JSONArray.
					if (terminalNodeList instanceof JSONArray) {
						terminalNodeJsonArray = (JSONArray) terminalNodeList;
					} else if (terminalNodeList instanceof String) {
						String data = (String) terminalNodeList;
						terminalNodeJsonArray = (JSONArray) JSON.parse(data);
					} else {
						terminalNodeJsonArray = (JSONArray) JSON.toJSON(terminalNodeList);
					}
					// An empty list keeps the previous URL.
					if (terminalNodeJsonArray.size() == 0) {
						logger.warning("获取终端地址列表为空");
						return;
					}

					String url = randomUrl(terminalNodeJsonArray);
					setUrl(url);
					resolveUrl();
				}

			} else {
				logger.warning("获取终端列表失败，返回错误码为 " + _httpData.getStatusCode());
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "获取终端列表解析异常", e);
		}
	}

	/**
	 * 实现 握手成功后的操作，发送身份验证信息
	 */
	@Override
	public void handshakeSuccess() {
		try {
			// The login must be sent on every new connection; without it the channel is closed.
			if (send(sPushTerminalClient.getLoginData())) {
				logger.info("发送登录请求");
			} else {
				logger.warning("发送登录请求失败");
				closeChannel();
			}
		} catch (Exception e) {
			logger.finest("发送登录请求异常" + e.getMessage());
			closeChannel();
		}
	}

	/**
	 * 实现 初始化，进行交接处理
	 */
	@Override
	public void init() throws Exception {
		handoverAddress();
		super.init();
	}

	/**
	 * 实现 随机选取地址
	 */
	public String randomUrl(JSONArray tNodeList) {
		// Picks an index in [0, size): with 3 nodes and a random value of 0.7, 0.7 × 3 = 2.1
		// truncates to 2.
		int index = (int) (Math.random() * tNodeList.size());
		return TypeUtils.castToString(tNodeList.get(index));
	}

	public void setRedirectUrl(String redirectUrl) {
		// The redirect, handover request and close run as one step under the lock.
		synchronized (this) {
			// 重定向，直接设置后台返回的地址
			this.redirectUrl = redirectUrl;
			this.immediateHandoverAddress();
			closeChannel();
		}
	}

}
