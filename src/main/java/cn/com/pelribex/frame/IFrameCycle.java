/*
 * Each callback may throw any Exception; whatever calls it must handle the exception.
 */
package cn.com.pelribex.frame;

/**
 * A task run on every turn of a frame thread, told when it is added and removed.
 */
public interface IFrameCycle {
	void cycle() throws Exception;

	void onAdd() throws Exception;

	void onRemove() throws Exception;
}
