/*
 * Keeps a terminal's WebSocket session with spush. init() builds an SPushWSManager holding the
 * handler map (five standard codes plus an optional system mapping) and an SPushWSClient. That
 * client's init first fetches server addresses through terminalGetListCompress, and after each
 * handshake it sends the login packet from getLoginData. Signing and HTTP calls go through the
 * SPushClient's SignClientManager and HttpClient, so that client must be set and initialised
 * before init(). ack, close, reOpen and changeIdentity use the WS client that init creates.
 */
package cn.com.pelribex.spush.terminalclient;

import cn.com.pelribex.httpclient.HttpData;
import cn.com.pelribex.netcomm.ws.framework.WSMapping;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.sign.RSAUtils;
import cn.com.pelribex.spush.SPushClient;
import cn.com.pelribex.spush.protobuf.http.TerminalProto;
import cn.com.pelribex.spush.terminalclient.handler.LoginFailHandler;
import cn.com.pelribex.spush.terminalclient.handler.LoginFailReconnectHandler;
import cn.com.pelribex.spush.terminalclient.handler.LoginSuccessHandler;
import cn.com.pelribex.spush.terminalclient.handler.MessageHandler;
import cn.com.pelribex.spush.terminalclient.handler.RedirectHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 与spush交互的接口客户端
 */
public class SPushTerminalClient {
	/**
	 * 日志
	 */
	public final static Logger logger = Logger.getLogger(SPushTerminalClient.class.getName());

	public final static String MOBILE_UUID = "mobileUuid";

	/**
	 * Supplies the product code, RSA keys, signer and HTTP service used by the login and list
	 * requests.
	 */
	private SPushClient sPushClient;

	private String terminalId;
	public String mobileUuid;
	private String terminalGetListCompressUrl = "/terminal/getWsListCompress";
	/**
	 * Maps WS codes to handlers. init adds the standard entries into whatever map is set,
	 * replacing entries with the same codes, and hands this map to the manager.
	 */
	private Map<String, WSMapping> wsMappingMap = new HashMap<>();

	/**
	 * nThreads, namePrefix and cycleInterval are copied into the manager during init, so later
	 * changes do not reach it.
	 */
	private int nThreads = 10;
	private String namePrefix = "FrameThread_";
	private int cycleInterval = 500;

	/**
	 * Guards repeat calls to the synchronized init.
	 */
	private volatile boolean init = false;

	private SPushWSClient sPushWSClient;

	private String requestType = "proto";

	private WSMapping systemMessage;

	/**
	 * Sent in the login parameters under the "version" key.
	 */
	private int version = 142;

	public final static String VERSION = "version";
	public final static String TERMINAL_ID = "terminalId";

	public final static String REQUEST_TYPE_REST = "rest";

	/**
	 * 生成登录签名
	 */
	private Map<String, Object> signLoginData() {
		// endMap starts as the empty map, which the rest path fills; the other path replaces it
		// with the signer's result.
		Map<String, Object> _noParamMap = new HashMap<>();
		Map<String, Object> endMap = _noParamMap;

		Map<String, Object> _Parameters = new HashMap<>();
		_Parameters.put(TERMINAL_ID, terminalId);
		_Parameters.put(SPushClient.PRODUCT_CODE, sPushClient.getProductCode());
		_Parameters.put(VERSION, getVersion());
		_Parameters.put(MOBILE_UUID, getMobileUuid());

		// Rest path: the parameters are joined by createLinkString and passed to RSAUtils with the
		// private key, and the output is stored under the sign name. If that call throws, the
		// stack trace is printed and the sign entry holds null.
		if (REQUEST_TYPE_REST.equals(requestType)) {
			String _mc = sPushClient.getSignClientManager().createLinkString(_Parameters);

			String _sign = null;
			try {
				_sign = RSAUtils.encryptByPublicKey(_mc, sPushClient.getRsaPrivateKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			_Parameters.put(sPushClient.getSignClientManager().getSignName(), _sign);

			endMap.putAll(_Parameters);
		} else {
			// Proto path: buildRequestPara signs the parameters, and the sign-type entry is
			// removed as in SPushClient.
			Map<String, Object> _encoderMap = sPushClient.getSignClientManager().buildRequestPara(_Parameters);
			_encoderMap.remove(sPushClient.getSignClientManager().getSignTypeName());
			endMap = _encoderMap;
		}

		return endMap;
	}

	/**
	 * 生成获取终端列表的签名
	 */
	private Map<String, Object> signTerminalGetList(String uniqueId) throws Exception {
		// Only uniqueId is signed for the list request.
		Map<String, Object> _Parameters = new HashMap<>();

		_Parameters.put(SPushClient.UNIQUE_ID, uniqueId);

		Map<String, Object> _encoderMap = sPushClient.getSignClientManager().buildRequestPara(_Parameters);
		_encoderMap.remove(sPushClient.getSignClientManager().getSignTypeName());
		return _encoderMap;
	}

	/**
	 * 向服务端回执
	 */
	public void ack(boolean result) {
		// The manager finds the packet in a thread-local that is set only while handleWSMessage
		// runs, so this must be called from inside a message handler.
		SPushWSManager _sPushWSManager = (SPushWSManager) sPushWSClient.getWsManager();
		_sPushWSManager.ack(result);

	}

	/**
	 * 修改身份信息
	 */
	public void changeIdentity(String terminalId, String mobileUuid) {
		// The ids are updated before closing, so the next handshake's getLoginData builds the
		// login from the new identity.
		this.terminalId = terminalId;
		this.mobileUuid = mobileUuid;
		sPushWSClient.closeChannel();
		reOpen();
	}

	public void close() {
		sPushWSClient.close();
	}

	public int getCycleInterval() {
		return cycleInterval;
	}

	/**
	 * 获取登录的数据，返回值做为握手成功后发送的数据
	 */
	public WSPacket getLoginData() {
		// Built fresh on each call, so it always carries the current terminalId, mobileUuid and
		// version.
		WSPacket _wsPacket = new WSPacket<>(WSCode.LOGIN_C, JSON.toJSONString(signLoginData()));
		return _wsPacket;
	}

	/**
	 * 获取mobileuuid
	 */
	public String getMobileUuid() {
		return mobileUuid;
	}

	/**
	 * 获取分发线程池的名字前缀
	 */
	public String getNamePrefix() {
		return namePrefix;
	}

	/**
	 * 获取请求类型，proto或rest，默认是proto
	 */
	public String getRequestType() {
		return requestType;
	}

	public WSMapping getSystemMessage() {
		return systemMessage;
	}

	/**
	 * 获取终端列表的地址
	 */
	public String getTerminalGetListCompressUrl() {
		return terminalGetListCompressUrl;
	}

	/**
	 * 获取终端id
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * 获取版本信息
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * 获取WsMappingMap
	 */
	public Map<String, WSMapping> getWsMappingMap() {
		return wsMappingMap;
	}

	/**
	 * 获取框架线程数量
	 */
	public int getnThreads() {
		return nThreads;
	}

	/**
	 * 获取spush客户端
	 */
	public SPushClient getsPushClient() {
		return sPushClient;
	}

	public SPushWSClient getsPushWSClient() {
		return sPushWSClient;
	}

	public synchronized void init() throws Exception {
		if (init) {
			return;
		}

		SPushWSManager _sPushWSManager = new SPushWSManager();
		_sPushWSManager.setnThreads(getnThreads());
		_sPushWSManager.setNamePrefix(getNamePrefix());
		_sPushWSManager.setCycleInterval(getCycleInterval());

		// 注册标准消息处理器
		getWsMappingMap().put(WSCode.LOGIN_SUCCESS_S, new WSMapping(null, new LoginSuccessHandler()));
		getWsMappingMap().put(WSCode.LOGIN_FAIL_S, new WSMapping(null, new LoginFailHandler()));
		getWsMappingMap().put(WSCode.LOGIN_FAIL_RECONNECT_S, new WSMapping(null, new LoginFailReconnectHandler()));
		getWsMappingMap().put(WSCode.REDIRECT_S, new WSMapping(null, new RedirectHandler()));
		getWsMappingMap().put(WSCode.MESSAGE_S, new WSMapping(null, new MessageHandler()));

		// A system handler registers only if it was set before init.
		if (systemMessage != null) {
			getWsMappingMap().put(WSCode.SYSTEM_MESSAGE, systemMessage);
		}

		_sPushWSManager.setWsMappingMap(getWsMappingMap());
		_sPushWSManager.init();

		// The WS client is created after the manager's init. Its own init runs handoverAddress,
		// which makes the HTTP list request, before the base init.
		this.sPushWSClient = new SPushWSClient(this);
		sPushWSClient.setWsManager(_sPushWSManager);
		sPushWSClient.setFailureMaxTime(1);
		sPushWSClient.init();

		// The manager sends acks through this client, so it is wired in only after the client
		// exists.
		_sPushWSManager.setsPushWSClient(sPushWSClient);

		// Set once setup has passed, so an init that threw can be called again.
		init = true;
	}

	/**
	 * 重新建立WS连接
	 * 
	 */
	public void reOpen() {
		sPushWSClient.reOpen();
	}

	public void setCycleInterval(int cycleInterval) {
		this.cycleInterval = cycleInterval;
	}

	/**
	 * 设置mobileuuid
	 */
	public void setMobileUuid(String mobileUuid) {
		this.mobileUuid = mobileUuid;
	}

	/**
	 * 设置分发线程池名字前缀
	 */
	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	/**
	 * 设置请求类型，proto或rest
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setSystemMessage(WSMapping systemMessage) {
		this.systemMessage = systemMessage;
	}

	/**
	 * 设置获取终端列表的地址
	 */
	public void setTerminalGetListCompressUrl(String terminalGetListCompressUrl) {
		this.terminalGetListCompressUrl = terminalGetListCompressUrl;
	}

	/**
	 * 设置终端id
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * 设置版本
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * 设置WsMappingMap
	 */
	public void setWsMappingMap(Map<String, WSMapping> wsMappingMap) {
		this.wsMappingMap = wsMappingMap;
	}

	/**
	 * 设置框架线程数量
	 */
	public void setnThreads(int nThreads) {
		this.nThreads = nThreads;
	}

	/**
	 * 设置spush客户端
	 * 
	 * @param sPushClient
	 *            客户端.
	 */
	public void setsPushClient(SPushClient sPushClient) {
		this.sPushClient = sPushClient;
	}

	/**
	 * 获取终端列表（压缩）
	 */
	public HttpData terminalGetListCompress(String uniqueId) {
		// The rest path sends Base64 JSON of {uniqueId, sign}, and the other path sends a Base64
		// TerminalGetList protobuf. Status 200 is set only when the body is non-null with
		// non-empty JSON text; even "{}" has length 2 and yields 200. Otherwise the HttpData keeps
		// its defaults.
		try {
			HttpData _httpData = new HttpData();
			Call<JSONObject> _call;
			if (REQUEST_TYPE_REST.equals(requestType)) {
				Map<String, Object> _Parameters = new HashMap<>();
				_Parameters.put(SPushClient.UNIQUE_ID, uniqueId);
				String signStr = sPushClient.getSignClientManager().createLinkString(_Parameters);
				String sign = RSAUtils.encryptByPublicKey(signStr, sPushClient.getSignClientManager().getRsaPrivateKey());
				_Parameters.put(sPushClient.getSignClientManager().getSignName(), sign);

				byte[] bt = JSON.toJSONBytes(_Parameters);
				String encodedbt = Base64.encodeBase64String(bt);

				// 通过Retrofit框架获取响应数据
				_call = sPushClient.getHttpUtil().getService().getListNotCompress(String.valueOf(sPushClient.getProductCode()), encodedbt);
			} else {
				Map<String, Object> signMaps = signTerminalGetList(uniqueId);

				// 构建原生请求数据
				TerminalProto.TerminalGetList.Builder builder = TerminalProto.TerminalGetList.newBuilder();
				builder.setSign((String) signMaps.get(sPushClient.getSignClientManager().getSignName()));
				builder.setUniqueId(uniqueId);
				byte[] bt = builder.build().toByteArray();
				String encodedbt = Base64.encodeBase64String(bt);

				// 通过Retrofit框架获取响应数据
				_call = sPushClient.getHttpUtil().getService().getListCompress(String.valueOf(sPushClient.getProductCode()), encodedbt);
			}

			Response<JSONObject> _response = _call.execute();
			JSONObject _object = _response.body();
			if (_object != null && _object.toJSONString().length() > 0) {
				_httpData.setStatusCode(200);
				_httpData.setData(_object.toJSONString());
			}
			return _httpData;
		} catch (Exception e) {
			// Logged only at FINEST, below the default logging level. The empty HttpData that
			// follows is treated as a failed list by handoverAddress.
			logger.finest("获取终端列表异常" + e.getMessage());
		}
		return new HttpData();
	}
}
