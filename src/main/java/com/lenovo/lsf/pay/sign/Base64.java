package com.lenovo.lsf.pay.sign;

/**
 * Base64 for keys and signatures; encode writes no line breaks, as the signature goes into an
 * HTTP header.
 */
public class Base64 {

	private Base64() {

	}

	public static byte[] decode(String data) {
		// DEFAULT decoding skips line breaks, so wrapped input decodes as well.
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
