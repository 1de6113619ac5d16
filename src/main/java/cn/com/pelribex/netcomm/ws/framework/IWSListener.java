/*
 * Callback that WSManager.handleWS invokes for each packet whose code maps here.
 */
package cn.com.pelribex.netcomm.ws.framework;

public abstract class IWSListener{

	public abstract void handler(WSPacket wsPacket);
	
}
