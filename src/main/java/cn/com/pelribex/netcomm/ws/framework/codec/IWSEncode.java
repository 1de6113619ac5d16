/*
 * Declares the encoder contract, the inverse of the decoder contract.
 */
package cn.com.pelribex.netcomm.ws.framework.codec;

import cn.com.pelribex.netcomm.ws.framework.WSPacket;

/** Turns a packet into a text frame. */
public interface IWSEncode {
	String encode(WSPacket wsPacket);
}
