package cn.com.pelribex.netcomm.ws.framework;

/**
 * 
 * @desc 默认WSCode
 *
 */
public class DefaultWSCode {

	//连接
	public static String FRAMEWORK_DEFAULT_CONNECT = "framework_default_connect";
	
	//断开连接
	public static String FRAMEWORK_DEFAULT_DISCONNECT = "framework_default_disconnect";
	
	//连接中断，仅用于服务端websocket
	public static String FRAMEWORK_DEFAULT_EOF = "framework_default_eof";
	
	//用于接收客户端pong,仅用于服务端websocket
	public static String FRAMEWORK_PONG = "framework_pong";
}
