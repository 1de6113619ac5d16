/*
 * Decides whether one address on a given network interface should be used.
 */
package cn.com.pelribex.netcomm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

public interface LocalIpFilter {

    boolean use(NetworkInterface networkInterface, InetAddress address) throws SocketException;

}
