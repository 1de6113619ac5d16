/*
 * Both methods derive the digest the same way, so verify only recomputes it and compares.
 */
package cn.com.pelribex.sign;

import java.security.MessageDigest;

/**
 * MD5 signatures: the hex digest of the text followed by the shared key.
 */
public final class MD5 {
	private MD5() {
	}

	public static String sign(String text, String key, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, with (byte) -1 giving ff, so the 16
				// digest bytes give 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// A charset the platform does not know surfaces here, wrapped as an unchecked
			// exception.
			throw new IllegalStateException("MD5 sign failed", e);
		}
	}

	public static boolean verify(String text, String sign, String key, String charset) {
		// Compared ignoring case, so an uppercase hex signature also passes.
		return sign(text, key, charset).equalsIgnoreCase(sign);
	}
}
