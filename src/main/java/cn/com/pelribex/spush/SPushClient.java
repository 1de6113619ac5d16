/*
 * Sends terminal messages to an spush server over HTTP. init() points the shared HttpClient at
 * spushUrl and builds a SignClientManager from the two RSA keys. sendTerminalMsgCompress then
 * signs the message fields and packs them, with the signature, into a TerminalSendMobileC
 * protobuf. It Base64-encodes that and calls one of two Retrofit service methods, chosen by
 * requestType. The setters must run before init(), which reads spushUrl and both keys once. A send
 * before init has no signer or HTTP client, so it fails inside the try block and returns an empty
 * HttpData.
 */
package cn.com.pelribex.spush;

import cn.com.pelribex.httpclient.HttpData;
import cn.com.pelribex.sign.SignClientManager;
import cn.com.pelribex.spush.protobuf.http.TerminalSendProto;
import cn.com.pelribex.spush.util.HttpClient;

import com.googlecode.protobuf.format.JsonFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import retrofit2.Call;
import retrofit2.Response;

/**
 * spush客户端接口
 */
public class SPushClient {
	/**
	 * Shared by every instance; send failures are logged here at WARNING.
	 */
	public final static Logger logger = Logger.getLogger(SPushClient.class.getName());

	/**
	 * Keys of the parameter map that terminalSign passes to the signer.
	 */
	public final static String TERMINAL_MSG_DEFINE_NAME = "terminalMsgDefineName";
	public final static String SEND_DATA = "sendData";
	public final static String TERMINAL_IDS = "terminalIds";
	public final static String UNIQUE_ID = "uniqueId";
	public final static String MOBILE_UUID = "mobileUuid";
	public final static String PRODUCT_CODE = "productCode";
	public static final String MOBILE_UUIDS = "mobileUuids";
	public static final String TERMINAL_ID = "terminalId";

	public JsonFormat jsonFormat = new JsonFormat();

	private String encode = "UTF-8";
	private String terminalCompressUrl = "/message/terminal/sendCompress";
	/**
	 * Sent as decimal text with every request, so 1001 becomes "1001".
	 */
	private long productCode;
	private String rsaPrivateKey;
	private SignClientManager signClientManager;

	private HttpClient httpUtil;
	private String mobileUuid;
	private String rsaServerPublicKey;

	private String spushUrl = "http://localhost:8081";
	/**
	 * Only the exact value "rest" selects sendNotCompress. Any other value, null included, uses
	 * sendCompress.
	 */
	private String requestType = "proto";

	public final static String REQUEST_TYPE_REST = "rest";

	/**
	 * 生成签名
	 */
	private Map<String, Object> terminalSign(String terminalMsgDefineName, String sendData, String uniqueId,
			String terminalId, String mobileUuids) throws Exception {
		// Builds the map of the five fields under the key constants above and has buildRequestPara
		// sign it. The sign-type entry is dropped because the caller reads only the signature and
		// sendData entries from the result.
		Map<String, Object> _Parameters = new HashMap<>();

		_Parameters.put(TERMINAL_MSG_DEFINE_NAME, terminalMsgDefineName);
		_Parameters.put(SEND_DATA, sendData);
		_Parameters.put(UNIQUE_ID, uniqueId);
		_Parameters.put(TERMINAL_ID, terminalId);
		_Parameters.put(MOBILE_UUIDS, mobileUuids);

		Map<String, Object> _encoderMap = signClientManager.buildRequestPara(_Parameters);
		_encoderMap.remove(signClientManager.getSignTypeName());
		return _encoderMap;
	}

	public HttpClient getHttpUtil() {
		return httpUtil;
	}

	public String getMobileUuid() {
		return mobileUuid;
	}

	/**
	 * @return 获取产品码
	 */
	public long getProductCode() {
		return productCode;
	}

	/**
	 * 获取请求类型，proto或rest，默认是proto
	 */
	public String getRequestType() {
		return requestType;
	}

	/**
	 * 获取rsa私钥 ，用于签名
	 * 
	 * @return the rsaPrivateKey
	 */
	public String getRsaPrivateKey() {
		return rsaPrivateKey;
	}

	/**
	 * 获取服务器rsa公钥，用于验签
	 * 
	 * @return the rsaServerPublicKey
	 */
	public String getRsaServerPublicKey() {
		return rsaServerPublicKey;
	}

	/**
	 * 获取签名客户端
	 */
	public SignClientManager getSignClientManager() {
		return signClientManager;
	}

	/**
	 * @return 获取spushserver的地址
	 */
	public String getSpushUrl() {
		return spushUrl;
	}

	/**
	 * 初始化
	 */
	public void init() throws Exception {
		// HttpClient comes from getInstance() and has its base URL set from spushUrl here, so a
		// later setSpushUrl has no effect until init runs again.
		this.httpUtil = HttpClient.getInstance();
		httpUtil.onBaseUrlChanged(spushUrl);

		// A new SignClientManager is made on each init, and the keys are copied in at this moment.
		this.signClientManager = new SignClientManager();
		signClientManager.setRsaServerPublicKey(rsaServerPublicKey);
		signClientManager.setRsaPrivateKey(rsaPrivateKey);
	}

	/**
	 * 给后台发送终端消息（压缩）
	 */
	public HttpData sendTerminalMsgCompress(String terminalMsgDefineName, String sendData, String uniqueId,
			String terminalIds, String mobileUuids) {
		try {
			Call<?> _call;
			// 签名
			Map<String, Object> signMaps = terminalSign(terminalMsgDefineName, sendData, uniqueId, terminalIds,
					mobileUuids);

			TerminalSendProto.TerminalSendMobileC.Builder _builder = TerminalSendProto.TerminalSendMobileC.newBuilder();
			// The signature is looked up under the signer's sign name in the map returned by
			// terminalSign.
			_builder.setSign((String) signMaps.get(signClientManager.getSignName()));
			_builder.setTerminalMsgDefineName(terminalMsgDefineName);
			// sendData is read back from the signed map, so the value sent is the one
			// buildRequestPara returned rather than the raw argument.
			_builder.setSendData((String) signMaps.get(SEND_DATA));
			_builder.setUniqueId(uniqueId);
			_builder.setTerminalId(terminalIds);
			_builder.setMobileUuids(mobileUuids);

			// The same serialized bytes, Base64-encoded, go to both service methods; only the
			// endpoint differs.
			byte[] _byte = _builder.build().toByteArray();
			if (REQUEST_TYPE_REST.equals(requestType)) {
				// 通过Retrofit框架获取响应数据
				_call = httpUtil.getService().sendNotCompress(String.valueOf(productCode), Base64.encodeBase64String(_byte));
			} else {
				_call = httpUtil.getService().sendCompress(String.valueOf(productCode), Base64.encodeBase64String(_byte));
			}

			// execute() is synchronous and blocks the calling thread. For a non-2xx response
			// Retrofit's body() is null, so null is returned rather than an empty HttpData.
			Response<?> _response = _call.execute();
			return (HttpData) _response.body();
		} catch (Exception e) {
			// Any failure, signing included, is logged and ends in an empty HttpData (status 0).
			logger.log(Level.WARNING, "发送终端消息异常", e);
		}
		return new HttpData();
	}

	/**
	 * 设置mobileuuid
	 * 
	 * @param mobileUuid
	 *            the mobileUuid to set
	 */
	public void setMobileUuid(String mobileUuid) {
		this.mobileUuid = mobileUuid;
	}

	/**
	 * 设置产品码
	 * 
	 * @param productCode
	 *            产品码
	 */
	public void setProductCode(long productCode) {
		this.productCode = productCode;
	}

	/**
	 * 设置请求类型，proto或rest
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * 设置客户端rsa私钥
	 */
	public void setRsaPrivateKey(String rsaClientPrivateKey) {
		this.rsaPrivateKey = rsaClientPrivateKey;
	}

	/**
	 * 设置服务器rsa公钥
	 */
	public void setRsaServerPublicKey(String rsaServerPublicKey) {
		this.rsaServerPublicKey = rsaServerPublicKey;
	}

	/**
	 * 设置spushserver的地址
	 * 
	 * @param spushUrl
	 *            spushserver的地址
	 */
	public void setSpushUrl(String spushUrl) {
		this.spushUrl = spushUrl;
	}

}
