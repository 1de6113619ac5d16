/*
 * Builds the socket factory registry used by the pooled HTTP client: plain sockets for "http" and
 * a TLS socket factory for "https". The version string chooses how the TLS context is built. "2"
 * uses an SSLContext initialized with no explicit managers and a new SecureRandom. Any other
 * value, including null, uses trust managers from the default TrustManagerFactory.
 */
package cn.com.pelribex.httpclient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * 功能描述  创建http连接工厂类<br>
 * ClassName: SSLConnectionSocketFactoryUtil 
 */
public class SSLConnectionSocketFactoryUtil { 
	
	public SSLConnectionSocketFactoryUtil(){}
	
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static SSLConnectionSocketFactory getSSLConnectionSocketFactory() throws Exception{
		// Same as passing null, which always selects getSSLConnectionSocketFactory1().
		return getSSLConnectionSocketFactory(null);
	}
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static SSLConnectionSocketFactory getSSLConnectionSocketFactory1() throws Exception{
		final String trustManagerAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

	    final Collection<KeyManager> keymanagers = new LinkedHashSet<KeyManager>();
	    final Collection<TrustManager> trustmanagers = new LinkedHashSet<TrustManager>();

	    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
	            trustManagerAlgorithm != null ? trustManagerAlgorithm : TrustManagerFactory.getDefaultAlgorithm());

	    // A null KeyStore makes the factory load its default trust material, so server
	    // certificates are checked against the platform's default trusted roots.
	    trustManagerFactory.init((KeyStore) null);
	    final TrustManager[] tms = trustManagerFactory.getTrustManagers();
	    if (tms != null) {
	        for (final TrustManager trustManager : tms) {
	            trustmanagers.add(trustManager);
	        }
	    }

	    SSLContext sslcontext = SSLContext.getInstance("TLS");

	    // An empty collection is passed as null, which tells SSLContext.init to use its default
	    // for that kind of manager. Nothing is ever added to keymanagers here, so the key manager
	    // argument is always null.
	    sslcontext.init(!keymanagers.isEmpty() ? keymanagers.toArray(new KeyManager[keymanagers.size()]) : null,
	            !trustmanagers.isEmpty() ? trustmanagers.toArray(new TrustManager[trustmanagers.size()]) : null,
	            null);


	    
		SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext);

		return sslsf;
	}
	
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static SSLConnectionSocketFactory getSSLConnectionSocketFactory2() throws Exception{
		/**
		 *  SSL设置 
		 */
        SSLContext sc = SSLContext.getInstance("TLS");
        // Null key and trust managers leave both to the defaults of the installed provider; only
        // the random source is given explicitly.
        sc.init(null, null, new SecureRandom());
        
        SSLConnectionSocketFactory ssf = new SSLConnectionSocketFactory(sc);

		return ssf;
	}
	
	/** 
	 * 创建注册表，用于连接管理器
	 * @param version 版本
	 * @return
	 * @throws Exception
	 */
	public static Registry<ConnectionSocketFactory> getSocketFactoryRegistry(String version) throws Exception{
		
		// The scheme names are the keys the connection manager uses to pick a socket factory for
		// each request.
		return RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.INSTANCE)
				.register("https", SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory(version))
				.build();
	}
	
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static SSLConnectionSocketFactory getSSLConnectionSocketFactory(String version) throws Exception{
		// Only the exact string "2" picks the second variant; null and every other value fall
		// through to the first.
		if(version != null && version.equals("2")){
			return SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory2();
		}
		return SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory1();
	}
	
}
