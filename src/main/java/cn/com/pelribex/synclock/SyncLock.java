/*
 * Holds one wait slot: each instance gets an id from a shared counter, so the first is 1 and later
 * ones count up, and carries the object set when it is released.
 */
package cn.com.pelribex.synclock;

import java.util.concurrent.atomic.AtomicInteger;

/***
 * 同步信息类
 * 
 */
public class SyncLock {
	/***
	 * 实例id生成器
	 */
	private static AtomicInteger atomicInteger = new AtomicInteger(0);
	/***
	 * 实例id
	 */
	private int instanceId;

	/***
	 * 返回对象
	 */
	private Object object;

	public SyncLock() {
		this.instanceId = atomicInteger.incrementAndGet();
	}

	public int getInstanceId() {
		return instanceId;
	}

	public Object getObject() {
		return object;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}
