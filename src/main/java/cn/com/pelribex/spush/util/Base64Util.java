package cn.com.pelribex.spush.util;

import java.util.Base64;

public final class Base64Util {
	private Base64Util() {
	}

	public static String encodeBase64String(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
