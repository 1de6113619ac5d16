/*
 * Being an IFrameCycle itself, a container can be run as one task. Its add and remove methods
 * report the outcome as a boolean.
 */
package cn.com.pelribex.frame;

import java.util.concurrent.BlockingQueue;

/**
 * A named group of cycles and consumptions run together on one frame thread.
 */
public interface IFrameCycleContainer extends IFrameCycle {
	String getKey();

	boolean addFrameConsume(IFrameConsume consume);

	boolean addFrameCycle(IFrameCycle cycle);

	boolean removeFrameCycle(IFrameCycle cycle);

	BlockingQueue<IFrameConsume> getQueue();
}
