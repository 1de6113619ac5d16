/*
 * Produces signed request parameters. Empty values and the signature fields are filtered out, and
 * the rest are joined as key=value pairs in sorted key order. That string is signed with MD5 or
 * RSA using the configured private key and charset, and the signature and sign type are added back
 * into the returned map. Configuration lives in public mutable fields shared with subclasses, so
 * keys, sign type and field names must be set before signing. A verifier must repeat the same
 * filter and join steps to rebuild the signed string.
 */
package cn.com.pelribex.sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名管理
 *
 */
public class SignManager implements ISignManager {

	/**
	 * Md5私钥
	 */
	public String md5PrivateKey;
	/**
	 * Rsa私钥
	 */
	public String rsaPrivateKey;
	/**
	 * 字符集
	 */
	public String inputCharset = "utf-8";
	/**
	 * 签名类型 Rsa,Md5
	 */
	public String signType = SignType.RSA;
	/**
	 * 签名参数名
	 */
	public String signName = "sign";
	/**
	 * 签名类型参数名
	 */
	public String signTypeName = "sign_type";

	/**
	 * 生成签名参数值
	 * 
	 * @param sPara
	 *            请求给远程参数
	 * @return 返回签名结果
	 */
	private String buildRequestMysign(Map<String, Object> sPara) {
		// 生成待签名字符串
		String prestr = this.createLinkString(sPara);
		// 创建返回值
		String mysign = "";
		// 根据签名方式进行加密
		if (this.signType.equals(SignType.MD5))
			mysign = MD5.sign(prestr, this.md5PrivateKey, this.inputCharset);
		else if (this.signType.equals(SignType.RSA))
			mysign = RSA.sign(prestr, this.rsaPrivateKey, this.inputCharset);
		// The result stays an empty string when signType matches neither MD5 nor RSA. A null
		// signType throws a NullPointerException first, because equals is called on it.
		return mysign;
	}

	/**
	 * 生成待请求参数(含签名参数)
	 * 
	 * @param sParaTemp
	 *            请求前的参数
	 * @return 加签名的参数集
	 */
	@Override
	public Map<String, Object> buildRequestPara(Map<String, Object> sParaTemp) {
		// 待签名的参数集
		Map<String, Object> sPara = this.paraFilter(sParaTemp);
		// 生成签名结果
		String mysign = this.buildRequestMysign(sPara);
		// 签名结果放入请求Map
		sPara.put(this.signName, mysign);
		// 签名方式放入请求Map
		sPara.put(this.signTypeName, this.signType);
		// The input map is never changed. Any sign or sign_type entries passed in are dropped by
		// the filter and replaced here.
		return sPara;
	}

	/**
	 * 把请求参数打包成字符串
	 * 
	 * @param sPara
	 *            请求参数集
	 * @return 返回拼接成字符串
	 */
	public String createLinkString(Map<String, Object> sPara) {
		// 结果变量
		String prestr = "";
		// 获取参数集Key
		List<String> keys = new ArrayList<String>(sPara.keySet());
		// 按照字母顺序排序
		Collections.sort(keys);
		// 循环添加参数值
		for (int i = 0; i < keys.size(); i++) {
			// 参数名
			String key = keys.get(i);
			// 参数值
			Object value = sPara.get(key);

			// Only the last pair gets no trailing separator, so {b=2, a=1} becomes "a=1&b=2". Keys
			// sort case-sensitively, so "B" comes before "a", values are not encoded, and an empty
			// map yields "".
			if (i == keys.size() - 1)
				prestr = prestr + key + "=" + value;
			else
				prestr = prestr + key + "=" + value + "&";
		}
		return prestr;
	}

	/**
	 * 获取字符集名称
	 * 
	 * @return
	 */
	public String getInputCharset() {
		return this.inputCharset;
	}

	/**
	 * 获取Md5私钥
	 * 
	 * @return
	 */
	public String getMd5PrivateKey() {
		return this.md5PrivateKey;
	}

	/**
	 * 获取Rsa私钥
	 * 
	 * @return
	 */
	public String getRsaPrivateKey() {
		return this.rsaPrivateKey;
	}

	/**
	 * 获取签名名称
	 * 
	 * @return
	 */
	@Override
	public String getSignName() {
		return this.signName;
	}

	/**
	 * 获取签名类型
	 * 
	 * @return
	 */
	public String getSignType() {
		return this.signType;
	}

	/**
	 * 获取签名类型名称
	 * 
	 * @return
	 */
	@Override
	public String getSignTypeName() {
		return this.signTypeName;
	}

	/**
	 * 除去参数集中的空值和签名参数
	 * 
	 * @param sArray
	 *            签名参数组
	 * @return 去掉空值与签名参数后的新签名参数组
	 */
	public Map<String, Object> paraFilter(Map<String, Object> sArray) {

		// A fresh map is always returned, even for null or empty input, so callers can add entries
		// safely.
		Map<String, Object> result = new HashMap<String, Object>();

		if (sArray == null || sArray.size() <= 0)
			return result;

		for (String key : sArray.keySet()) {
			// 获取参数值
			Object value = sArray.get(key);
			// Only null and the exact empty string are dropped; whitespace strings are kept. Keys
			// such as "SIGN" also match signName, because the comparison ignores case.
			if (value == null || value.equals("")
					|| key.equalsIgnoreCase(this.signName)
					|| key.equalsIgnoreCase(this.signTypeName))
				continue;
			result.put(key, value);
		}
		return result;
	}

	/**
	 * 设置字符集
	 * 
	 * @param inputCharset
	 */
	public void setInputCharset(String inputCharset) {
		this.inputCharset = inputCharset;
	}

	/**
	 * 设置Md5私钥
	 * 
	 * @param md5PrivateKey
	 */
	public void setMd5PrivateKey(String md5PrivateKey) {
		this.md5PrivateKey = md5PrivateKey;
	}

	/**
	 * 设置Rsa私钥
	 * 
	 * @param rsaPrivateKey
	 */
	public void setRsaPrivateKey(String rsaPrivateKey) {
		this.rsaPrivateKey = rsaPrivateKey;
	}

	/**
	 * 设置签名名称
	 * 
	 * @param signName
	 */
	public void setSignName(String signName) {
		// Renaming this changes both the key that paraFilter strips and the key that
		// buildRequestPara writes the signature under.
		this.signName = signName;
	}

	/**
	 * 设置签名类型
	 * 
	 * @param signType
	 */
	public void setSignType(String signType) {
		// Only SignType.MD5 or SignType.RSA produce a signature; any other value makes signing
		// return an empty string.
		this.signType = signType;
	}

	/**
	 * 设置签名类型名称
	 * 
	 * @param signTypeName
	 */
	public void setSignTypeName(String signTypeName) {
		// Renaming this changes both the key that paraFilter strips and the key that the sign type
		// is written under.
		this.signTypeName = signTypeName;
	}
}
