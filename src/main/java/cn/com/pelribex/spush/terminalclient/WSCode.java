/*
 * Holds the packet codes as string constants whose values equal their names.
 */
package cn.com.pelribex.spush.terminalclient;

/**
 * The push protocol's packet codes: _C from the terminal, _S from the server.
 */
public final class WSCode {
	public static final String LOGIN_C = "LOGIN_C";
	public static final String LOGIN_SUCCESS_S = "LOGIN_SUCCESS_S";
	public static final String LOGIN_FAIL_S = "LOGIN_FAIL_S";
	public static final String LOGIN_FAIL_RECONNECT_S = "LOGIN_FAIL_RECONNECT_S";
	public static final String REDIRECT_S = "REDIRECT_S";
	public static final String MESSAGE_S = "MESSAGE_S";
	/**
	 * This code and the next lack the _C or _S suffix, so their names fix no direction.
	 */
	public static final String MESSAGE_ACK = "MESSAGE_ACK";
	public static final String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";

	private WSCode() {
	}
}
