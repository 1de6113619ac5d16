/*
 * Declares how a client checks parameters signed by the server.
 */
package cn.com.pelribex.sign;

import java.util.Map;

public interface ISignClientManager {
	/** Whether sign is the server's signature of these parameters. */
	boolean getSignVeryfy(Map<String, Object> sParaTemp, String sign);
}
