/*
 * Holds numeric HTTP error codes; a connect timeout is reported as -1.
 */
package cn.com.pelribex.httpclient;

/**
 * 功能描述  http请求错误类型<br>
 * ClassName: HttpErrorType 
 */
public class HttpErrorType {

	public static int CONNECT_TIME_OUT = -1;//请求超时
	
}
