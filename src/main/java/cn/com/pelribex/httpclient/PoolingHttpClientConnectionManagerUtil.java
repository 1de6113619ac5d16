package cn.com.pelribex.httpclient;

import java.util.concurrent.TimeUnit;

import k.a.b.o0.h.o;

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
	public static o getPoolingHttpClientConnectionManager(int totalConnNum,int defaultMaxPerRoute,String version) throws Exception{
		
		  o poolingmgr = new o(
			        SSLConnectionSocketFactoryUtil.getSocketFactoryRegistry(version),null,null,null,-1, TimeUnit.MILLISECONDS);
		  poolingmgr.r(totalConnNum);
		  poolingmgr.q(defaultMaxPerRoute);
		  
		  return poolingmgr;
	}
}
