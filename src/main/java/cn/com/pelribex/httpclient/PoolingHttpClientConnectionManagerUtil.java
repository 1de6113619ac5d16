/*
 * Builds a pooled HTTP connection manager whose socket factories come from the registry chosen by
 * version, capped at totalConnNum connections in all and defaultMaxPerRoute per route.
 */
package cn.com.pelribex.httpclient;

import java.util.concurrent.TimeUnit;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 功能描述  http连接池工具类<br>
 * ClassName: PoolingHttpClientConnectionManagerUtil 
 */
public class PoolingHttpClientConnectionManagerUtil {

	/** 
	 * 获取连接池
	 *
	 * @param totalConnNum
	 * @param defaultMaxPerRoute
	 * @param version
	 * @return
	 * @throws Exception
	 */
	public static PoolingHttpClientConnectionManager getPoolingHttpClientConnectionManager(int totalConnNum,int defaultMaxPerRoute,String version) throws Exception{
		
		  // The null arguments leave the connection factory and resolvers to the library defaults;
		  // a time-to-live of -1 means pooled connections are not expired by age.
		  PoolingHttpClientConnectionManager poolingmgr = new PoolingHttpClientConnectionManager(
			        SSLConnectionSocketFactoryUtil.getSocketFactoryRegistry(version),null,null,null,-1, TimeUnit.MILLISECONDS);
		  poolingmgr.setMaxTotal(totalConnNum);
		  poolingmgr.setDefaultMaxPerRoute(defaultMaxPerRoute);
		  
		  return poolingmgr;
	}
}
