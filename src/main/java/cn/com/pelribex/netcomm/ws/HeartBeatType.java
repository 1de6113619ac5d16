/*
 * String constants for a text-frame heartbeat exchange, one ping and one pong.
 */
package cn.com.pelribex.netcomm.ws;

public class HeartBeatType {

    /**
     * 心跳ping
     */
    public static String HEART_BEAT_PING = "heartbeatping";
    /**
     * 心跳pong
     */
    public static String HEART_BEAT_PONG = "heartbeatpong";

}
