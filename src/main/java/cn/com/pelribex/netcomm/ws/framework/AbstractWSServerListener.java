/*
 * Base for server-side listeners: CommonWSServer.init stores itself here, so handler code can push
 * packets to a channel through it.
 */
package cn.com.pelribex.netcomm.ws.framework;

/**
 * 
 * @desc 定义websocket服务器端的监听接口，通过server发送数据
 *
 */
public abstract class AbstractWSServerListener extends IWSListener{
	
	private CommonWSServer commonWSServer;

	public CommonWSServer getCommonWSServer() {
		return commonWSServer;
	}

	public void setCommonWSServer(CommonWSServer commonWSServer) {
		this.commonWSServer = commonWSServer;
	}
}
