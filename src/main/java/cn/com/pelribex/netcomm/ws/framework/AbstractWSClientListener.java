/*
 * Base for client-side listeners: CommonWSClient.init stores itself here, so handler code can
 * reply through that client's send.
 */
package cn.com.pelribex.netcomm.ws.framework;

/**
 * 
 * @desc 定义websocket客户端的监听接口，通过client发送数据
 *
 */
public abstract class AbstractWSClientListener extends IWSListener{

	private CommonWSClient commonWSClient;

	public CommonWSClient getCommonWSClient() {
		return commonWSClient;
	}

	public void setCommonWSClient(CommonWSClient commonWSClient) {
		this.commonWSClient = commonWSClient;
	}
	
}
