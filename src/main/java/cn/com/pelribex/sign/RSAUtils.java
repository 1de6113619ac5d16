/*
 * Encrypts UTF-8 text with RSA by cutting it into blocks, concatenating each block's ciphertext,
 * and Base64-encoding the result.
 */
package cn.com.pelribex.sign;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA encryption of text in 117-byte blocks (PKCS#1 padding), result in Base64. The key is an
 * X.509 public key or, as the rest-mode login passes, a PKCS#8 private key.
 */
public final class RSAUtils {
	/**
	 * PKCS#1 v1.5 padding takes 11 bytes, so 117 fills the 128-byte block of a 1024-bit key.
	 */
	private static final int BLOCK = 117;

	private RSAUtils() {
	}

	public static String encryptByPublicKey(String data, String key) throws Exception {
		byte[] encoded = Base64.getMimeDecoder().decode(key);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		Key rsaKey;
		try {
			rsaKey = factory.generatePublic(new X509EncodedKeySpec(encoded));
		} catch (java.security.spec.InvalidKeySpecException notPublic) {
			// Only a key that fails to parse as X.509 falls back to PKCS#8; any other error
			// propagates to the caller.
			rsaKey = factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
		byte[] plain = data.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// For example, 300 bytes give blocks of 117, 117 and 66. With a 1024-bit key each block
		// becomes 128 bytes, 384 in all. Empty data makes no block at all.
		for (int offset = 0; offset < plain.length; offset += BLOCK) {
			out.write(cipher.doFinal(plain, offset, Math.min(BLOCK, plain.length - offset)));
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
