/*
 * update takes and returns nothing, so implementations keep any state they need themselves.
 */
package cn.com.pelribex.async;

/**
 * The work an AsyncRunner repeats each time it is woken.
 */
public interface Updatable {
	void update();
}
