package com.obvorio.frame.util;

import java.util.Base64;

/**
 * Base64 text of the data the rank server exchanges; the work is the JDK's.
 */
public final class Base64Util {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text);
	}
}
