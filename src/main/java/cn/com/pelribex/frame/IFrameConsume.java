/*
 * Lets a queued call be described as data, so any frame thread can run it by reflection.
 */
package cn.com.pelribex.frame;

import java.lang.reflect.Method;

/**
 * One piece of work for a frame thread: method invoked on instance, with packet as its argument
 * unless packet is null.
 */
public interface IFrameConsume {
	Object getPacket();

	Method getMethod();

	Object getInstance();
}
