/*
 * Lets a caller be told which lock id to reply under.
 */
package cn.com.pelribex.synclock;

/**
 * 同步锁
 */
public interface ISync {
	void setLockedId(int lockedId);
}
