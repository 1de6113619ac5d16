/*
 * Small helpers that turn a Netty channel into strings: its long-form id and its remote ip:port.
 */
package cn.com.pelribex.netcomm.ws;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;

public class ChannelUtil {

    /**
     * 获取channel id
     */
    public static String getId(Channel channel) {
        return channel.id().asLongText();
    }

    /**
     * 获取远端的ip和端口
     */
    public static String getIpAndPort(Channel channel) {
        InetSocketAddress address = (InetSocketAddress) channel.remoteAddress();
        if (address == null) {
            return null;
        }
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

}
