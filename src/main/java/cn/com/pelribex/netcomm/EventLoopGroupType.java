/*
 * String names for the two event loop group kinds, nio and epoll.
 */
package cn.com.pelribex.netcomm;

public class EventLoopGroupType {

    /**
     * channel type nio
     */
    public static String EVENT_LOOP_GROUP_TYPE_NIO = "nio";
    /**
     * channel type epoll
     */
    public static String EVENT_LOOP_GROUP_TYPE_EPOLL = "epoll";

}
