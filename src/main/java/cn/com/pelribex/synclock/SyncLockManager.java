package cn.com.pelribex.synclock;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 同步管理器
 */
public class SyncLockManager {

	private static Logger logger = LoggerFactory.getLogger(SyncLockManager.class);

	/**
	 * 所需要等待的对象Map列表
	 */
	private Map<Integer, SyncLock> syncLockMap = new ConcurrentHashMap<Integer, SyncLock>();

	/***
	 * 获取所需要等待的对象
	 */
	private SyncLock getSyncLock() {
		SyncLock syncLock = new SyncLock();
		// The lock is registered before it is returned, so unLock can find it by id.
		syncLockMap.put(syncLock.getInstanceId(), syncLock);
		return syncLock;
	}

	/***
	 * 
	 * @param clientObject
	 *            客户端对象
	 * @param clientMethod
	 *            客户端调用方法
	 * @param overTime
	 *            超时时长，秒单位
	 * @param sync
	 *            同步锁参数代理
	 * @param param
	 *            参数
	 * @return 唤醒时设置的返回对象
	 */
	public Object lock(Object clientObject, Method clientMethod, long overTime, ISync sync, Object... param) {
		// 生成同步锁参数信息
		SyncLock syncLock = getSyncLock();
		// 设置同步锁编号
		sync.setLockedId(syncLock.getInstanceId());

		// unLock needs this monitor to notify. A reply arriving during invoke therefore blocks
		// until wait releases it, and is not lost.
		synchronized (syncLock) {
			// overTime is in seconds, so 5 becomes 5000 ms. A value of 0 waits with no limit.
			// Exceptions from invoke are logged and the method still returns.
			try {
				// 客户端方法调用
				clientMethod.invoke(clientObject, param);

				// 等待接收到业务方法调用方法
				syncLock.wait(overTime * 1000);
			} catch (Exception e) {
				logger.error("获取数据超时", e);
			}
		}
		syncLockMap.remove(syncLock.getInstanceId());
		// This is null when the wait ends with no unLock call.
		return syncLock.getObject();
	}

	public void unLock(Object obj, int lockedId) {
		if (lockedId == 0) {
			return;
		}
		SyncLock syncLock = this.syncLockMap.get(lockedId);
		// A reply after the timeout finds no lock: its waiter has gone.
		if (syncLock == null) {
			return;
		}
		syncLock.setObject(obj);
		// setObject runs before notify, so the waiter reads the value once it wakes.
		synchronized (syncLock) {
			syncLock.notify();
		}
		syncLockMap.remove(lockedId);
	}

}
