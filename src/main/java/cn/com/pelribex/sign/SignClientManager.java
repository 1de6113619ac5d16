/*
 * Checks a signature on received parameters against a server-side key. It reuses the inherited
 * filtering and sorted key=value joining to rebuild the signed string, then passes it to MD5 or
 * RSA verification. Which key is used depends on the configured sign type, so the matching key
 * must be set before verifying.
 */
package cn.com.pelribex.sign;

import java.util.Map;

/**
 * 商户身份验证工具
 * 
 *
 */
public class SignClientManager extends SignManager implements ISignClientManager {

	/**
	 * Md5服务端公钥
	 */
	public String md5ServerPublicKey;
	/**
	 * Rsa服务端公钥
	 */
	public String rsaServerPublicKey;

	public String getMd5ServerPublicKey() {
		return this.md5ServerPublicKey;
	}

	public String getRsaServerPublicKey() {
		return this.rsaServerPublicKey;
	}

	/**
	 * Filtering returns a new map, so the caller's map keeps its sign and sign_type entries. The
	 * signature is compared only against the string built from the remaining parameters.
	 */
	@Override
	public boolean getSignVeryfy(Map<String, Object> sParaTemp, String sign) {
		// 过滤空值、sign与sign_type参数
		sParaTemp = this.paraFilter(sParaTemp);
		// 获取待签名字符串
		String preSignStr = this.createLinkString(sParaTemp);
		// Any signType other than MD5, including null or an unknown value, goes to RSA.verify.
		return SignType.MD5.equals(this.signType) ? MD5.verify(
				preSignStr, sign, this.md5ServerPublicKey, this.inputCharset)
				: RSA.verify(preSignStr, sign, this.rsaServerPublicKey,
						this.inputCharset);
	}

	/**
	 * Md5服务器公钥设置
	 * 
	 * @param md5ServerPublicKey
	 */
	public void setMd5ServerPublicKey(String md5ServerPublicKey) {
		this.md5ServerPublicKey = md5ServerPublicKey;
	}

	/**
	 * Rsa服务器公钥设置
	 * 
	 * @param rsaServerPublicKey
	 */
	public void setRsaServerPublicKey(String rsaServerPublicKey) {
		this.rsaServerPublicKey = rsaServerPublicKey;
	}
}
