/*
 * Provides an isTrusted check that accepts any certificate chain and auth type by always returning
 * true.
 */
package cn.com.pelribex.httpclient;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * 信任所有证书的策略<br>
 * ClassName: TrustStrategyAll 
 */
public class TrustStrategyAll {
	
	public boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException{
		return true;
	}
}
