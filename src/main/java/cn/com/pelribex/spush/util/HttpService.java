package cn.com.pelribex.spush.util;

import cn.com.pelribex.httpclient.HttpData;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The paths starting with "/" resolve from the host root, dropping any path in the Retrofit base
 * URL. The others are appended to it. The productCode header carries productUid.
 */
public interface HttpService {
	/**
	 * 获取列表，不带压缩
	 * 
	 * @param productUid
	 *            产品编码请求头
	 * @param dataJson
	 *            请求体
	 */
	@POST("terminal/getListNotCompress")
	public Call<JSONObject> getListNotCompress(@Header("productCode") String productUid, @Body String dataJson);

	/**
	 * 获取列表，带压缩
	 * 
	 * @param productUid
	 *            产品编码请求头
	 * @param dataJson
	 *            请求体
	 */
	@POST("terminal/getListCompress")
	public Call<JSONObject> getListCompress(@Header("productCode") String productUid, @Body String dataJson);

	/**
	 * 发送消息，不带压缩
	 * 
	 * @param productUid
	 *            产品编码请求头
	 * @param dataJson
	 *            请求体
	 */
	@POST("/message/terminalMobile/send")
	public Call<HttpData> sendNotCompress(@Header("productCode") String productUid, @Body String dataJson);

	/**
	 * 发送消息，带压缩
	 * 
	 * @param productUid
	 *            产品编码请求头
	 * @param dataJson
	 *            请求体
	 */
	@POST("message/terminalMobile/sendCompress")
	public Call<HttpData> sendCompress(@Header("productCode") String productUid, @Body String dataJson);
}
