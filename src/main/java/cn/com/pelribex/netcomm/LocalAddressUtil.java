/*
 * Finds this host's own IP addresses. getAllLocalIPs walks every network interface and keeps each
 * address that the shared localIpFilter accepts. getLocalAddress0 picks one usable address: the
 * getLocalHost result if it passes isValidAddress, otherwise the first passing interface address,
 * otherwise a fallback. Both read the interfaces again on every call.
 */
package cn.com.pelribex.netcomm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalAddressUtil {

    public static final String LOCALHOST = "127.0.0.1";

    public static final String ANYHOST = "0.0.0.0";

    private static final Pattern IP_PATTERN = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3,5}$");

    /**
     * 获取本机所有的ip地址
     *
     * @throws SocketException exception
     */
    public static Collection<InetAddress> getAllLocalIPs() throws SocketException {
        // Returns an empty list, not null, when the platform reports no interfaces; IPv4 and IPv6
        // addresses are both kept if the filter accepts them.
        final Collection<InetAddress> ips = new ArrayList<InetAddress>();
        Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces == null) {
            return ips;
        }
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
            Enumeration addresses = networkInterface.getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = (InetAddress) addresses.nextElement();
                // Each accepted address is logged at warn level before it is added.
                if (localIpFilter.get().use(networkInterface, address)) {
                    logger.warn("过滤到的ip地址为：" + address.getHostAddress());
                    ips.add(address);
                }
            }
        }
        return ips;
    }

    /**
     * 获取本机有效的ip地址
     * @return 找到的地址，找不到时为getLocalHost的结果，它也失败时为127.0.0.1
     */
    public static InetAddress getLocalAddress0() {
        InetAddress localAddress = null;
        try {
            // Tried first: the address the host name resolves to. If it is rejected or the lookup
            // throws, the interface scan runs, and localAddress may still hold the rejected
            // result.
            localAddress = InetAddress.getLocalHost();
            if (isValidAddress(localAddress)) {
                logger.debug("匹配成功，地址为：" + localAddress.getHostAddress());
                return localAddress;
            }
        } catch (Throwable e) {
            logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
        }

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    // Separate try blocks for each interface and each address let one failing
                    // entry be logged and skipped without ending the scan.
                    try {
                        NetworkInterface network = interfaces.nextElement();
                        Enumeration<InetAddress> addresses = network.getInetAddresses();
                        if (addresses != null) {
                            while (addresses.hasMoreElements()) {
                                try {
                                    InetAddress address = addresses.nextElement();
                                    if (isValidAddress(address)) {
                                        logger.info("匹配成功，地址为：" + address.getHostAddress());
                                        return address;
                                    }
                                    logger.warn("匹配失败，地址为：" + address.getHostAddress());
                                } catch (Throwable e) {
                                    logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
                    }
                }
            }
        } catch (Throwable e) {
            logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
        }
        logger.error("Could not get local host ip address, will use 127.0.0.1 instead.");
        // If nothing passed, returns the getLocalHost result even though it was rejected; the
        // loopback address is returned only when getLocalHost itself failed.
        return localAddress != null ? localAddress : InetAddress.getLoopbackAddress();
    }

    /**
     * 空地址以及回地址都直接排除
     */
    private static boolean isValidAddress(InetAddress address) {
        if (address == null || address.isLoopbackAddress()) {
            return false;
        }
        String name = address.getHostAddress();
        return (name != null && !ANYHOST.equals(name)
              && !LOCALHOST.equals(name)
              && IP_PATTERN.matcher(name).matches());
    }

    /**
     * Accepts a non-null, non-loopback address. A link-local address is kept only on a
     * point-to-point interface, and a SocketException from isPointToPoint propagates out of
     * getAllLocalIPs.
     */
    private static final AtomicReference<LocalIpFilter> localIpFilter = new AtomicReference<LocalIpFilter>(new LocalIpFilter() {
        @Override
        public boolean use(NetworkInterface networkInterface, InetAddress address) throws SocketException {
            return address != null && !address.isLoopbackAddress() && (networkInterface.isPointToPoint() || !address.isLinkLocalAddress());
        }
    });

    private static Logger logger = LoggerFactory.getLogger(LocalAddressUtil.class);

}
