/*
 * Declares the decoder contract; the channel is passed so the packet records where its frame
 * arrived.
 */
package cn.com.pelribex.netcomm.ws.framework.codec;

import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import io.netty.channel.Channel;

/** Turns a text frame into a packet. */
public interface IWSDecode {
	WSPacket decode(String text, Channel session);
}
