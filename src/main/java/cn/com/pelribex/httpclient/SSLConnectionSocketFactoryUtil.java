package cn.com.pelribex.httpclient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import k.a.b.k0.d_2;
import k.a.b.l0.o.c;
import k.a.b.l0.p.e_2;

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
	public static e_2 getSSLConnectionSocketFactory() throws Exception{
		return getSSLConnectionSocketFactory(null);
	}
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static e_2 getSSLConnectionSocketFactory1() throws Exception{
		KeyManagerFactory.getDefaultAlgorithm();
		KeyStore.getDefaultType();
		final String trustManagerAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

	    final Collection<KeyManager> keymanagers = new LinkedHashSet<KeyManager>();
	    final Collection<TrustManager> trustmanagers = new LinkedHashSet<TrustManager>();

	    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
	            trustManagerAlgorithm != null ? trustManagerAlgorithm : TrustManagerFactory.getDefaultAlgorithm());

	    trustManagerFactory.init((KeyStore) null);
	    final TrustManager[] tms = trustManagerFactory.getTrustManagers();
	    if (tms != null) {
	        for (final TrustManager trustManager : tms) {
	            trustmanagers.add(trustManager);
	        }
	    }

	    SSLContext sslcontext = SSLContext.getInstance("TLS");

	    sslcontext.init(!keymanagers.isEmpty() ? keymanagers.toArray(new KeyManager[keymanagers.size()]) : null,
	            !trustmanagers.isEmpty() ? trustmanagers.toArray(new TrustManager[trustmanagers.size()]) : null,
	            null);


	    
		e_2 sslsf = new e_2(sslcontext);

		return sslsf;
	}
	
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static e_2 getSSLConnectionSocketFactory2() throws Exception{
		/**
		 *  SSL设置 
		 */
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new SecureRandom());
        
        e_2 ssf = new e_2(sc);

		return ssf;
	}
	
	/** 
	 * 创建注册表，用于连接管理器
	 * @param version 版本
	 * @return
	 * @throws Exception
	 */
	public static d_2<k.a.b.l0.o.a> getSocketFactoryRegistry(String version) throws Exception{
		
		Map<String, k.a.b.l0.o.a> map = new HashMap<String, k.a.b.l0.o.a>();
		
		final c plainSocketFactory= c.a;
		String id1 = "http".toLowerCase(Locale.ROOT);
		g.a.e0.a.U(id1, "ID");
		g.a.e0.a.Y(plainSocketFactory, "Item");
		map.put(id1, plainSocketFactory);
		
		e_2 sslConnectionSocketFactory = SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory(version);
		String id2 = "https".toLowerCase(Locale.ROOT);
		g.a.e0.a.U(id2, "ID");
		g.a.e0.a.Y(sslConnectionSocketFactory, "Item");
		map.put(id2, sslConnectionSocketFactory);
		  
		return new d_2<k.a.b.l0.o.a>(map);
	}
	
	/** 
	 * 创建https连接工厂
	 * @return
	 * @throws Exception
	 */
	public static e_2 getSSLConnectionSocketFactory(String version) throws Exception{
		if(version != null && version.equals("2")){
			return SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory2();
		}
		return SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory1();
	}
	
}
