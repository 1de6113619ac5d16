/*
 * Holds the two acknowledgement modes as string constants equal to their own names.
 */
package cn.com.pelribex.spush.terminalclient;

/**
 * When a mapping's message is acknowledged on its own: before or after its listener runs.
 */
public final class ACKType {
	public static final String AUTO_BEFORE_PROCESS = "AUTO_BEFORE_PROCESS";
	public static final String AUTO_AFTER_PROCESS = "AUTO_AFTER_PROCESS";

	private ACKType() {
	}
}
