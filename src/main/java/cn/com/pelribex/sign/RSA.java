/*
 * sign and verify share the algorithm and the charset step, so a signature verifies only when both
 * sides pass the same charset.
 */
package cn.com.pelribex.sign;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * SHA1withRSA signatures of text, keys and signatures in Base64 (private keys PKCS#8, public keys
 * X.509).
 */
public final class RSA {
	private static final String ALGORITHM = "SHA1withRSA";

	private RSA() {
	}

	public static String sign(String content, String privateKey, String charset) {
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			// The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
			// so keys wrapped across lines still decode.
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
			signature.update(content.getBytes(charset));
			// The output uses the basic encoder, without line breaks.
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			// Any failure, such as a malformed key or an unknown charset, is rethrown unchecked.
			throw new IllegalStateException("RSA sign failed", e);
		}
	}

	public static boolean verify(String content, String sign, String publicKey, String charset) {
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
			signature.update(content.getBytes(charset));
			return signature.verify(Base64.getMimeDecoder().decode(sign));
		} catch (Exception e) {
			// Unlike sign, every failure here, including an unparsable key or signature, reads as
			// a failed check rather than an exception.
			return false;
		}
	}
}
