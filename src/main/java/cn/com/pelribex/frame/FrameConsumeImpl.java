/*
 * Immutable holder pairing a packet with the reflective method and target that consume it. A frame
 * thread reads the three back through IFrameConsume. The fields are final, but the objects they
 * refer to are not copied.
 */
package cn.com.pelribex.frame;

import java.lang.reflect.Method;

public class FrameConsumeImpl implements IFrameConsume {
	private final Object packet;
	private final Method method;
	private final Object instance;

	public FrameConsumeImpl(Object packet, Method method, Object instance) {
		this.packet = packet;
		this.method = method;
		this.instance = instance;
	}

	@Override
	public Object getPacket() {
		return packet;
	}

	@Override
	public Method getMethod() {
		return method;
	}

	@Override
	public Object getInstance() {
		return instance;
	}
}
