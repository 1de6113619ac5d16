/*
 * Names the two supported signature types as plain strings.
 */
package cn.com.pelribex.sign;

public final class SignType {
	public static final String RSA = "RSA";
	public static final String MD5 = "MD5";

	private SignType() {
	}
}
