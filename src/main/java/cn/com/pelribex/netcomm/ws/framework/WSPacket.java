/*
 * Carries one message through the framework: the code that selects a listener, a typed payload,
 * the channel it arrived on or goes to, an optional unique id and an ack flag. The two- and
 * three-argument constructors all delegate to the four-argument one, passing null for what they
 * omit.
 */
package cn.com.pelribex.netcomm.ws.framework;

import io.netty.channel.Channel;

/**
 * 
 * @desc ws框架提交的参数，主要包括wsCode和data<br/>
 * 	wsCode : ws代码，将映射到IWSListener返回结果
 *  data ：携带的参数
 *  session：client或服务器的channel
 *  ackResult：是否有返回结果
 *
 */
public class WSPacket<T> {
	
	private String wsCode;
	private T data;
	/**
	 * Public as well as exposed through accessors; it is null for packets built without a channel.
	 */
	public Channel session;
	private String uniqueId;
	/**
	 * False unless a caller sets it; no constructor takes it.
	 */
	private boolean ackResult = false;
	
	public WSPacket(String wsCode, T data) {
		this(wsCode, data, null, null);
	}

	/**
	 * 带唯一id的构造函数
	 * @param wsCode
	 * @param data
	 * @param uniqueId
	 */
	public WSPacket(String wsCode, T data, String uniqueId) {
		this(wsCode, data, null, uniqueId);
	}
	
	/**
	 * 带连接的构造函数
	 * @param wsCode
	 * @param data
	 * @param channel
	 */
	public WSPacket(String wsCode, T data, Channel channel){
		this(wsCode, data, channel, null);
	}
	
	
	/**
	 * 主构造函数
	 * @param wsCode
	 * @param data
	 * @param channel
	 * @param uniqueId
	 */
	public WSPacket(String wsCode, T data, Channel channel, String uniqueId){
		this.wsCode = wsCode;
		this.data = data;
		this.session = channel;
		this.uniqueId = uniqueId;
	}
	
	public T getData() {
		return data;
	}

	public Channel getSession() {
		return session;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getWsCode() {
		return wsCode;
	}

	public boolean isAckResult() {
		return ackResult;
	}

	public void setAckResult(boolean ackResult) {
		this.ackResult = ackResult;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setSession(Channel session) {
		this.session = session;
	}
	
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setWsCode(String wsCode) {
		this.wsCode = wsCode;
	}

	
	

}
