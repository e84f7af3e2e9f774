/*
 * Counts a string's bytes in GBK, where ASCII takes one byte and Chinese characters two; null
 * input, or a JVM without GBK, gives 0.
 */
package com.obvorio.frame.util;

import java.io.UnsupportedEncodingException;

/**
 * 获取字符串的GBK字节长度
 */
public final class GbkLengthUtil {

	public static int byteLength(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// Example: one Latin letter followed by one Chinese character gives 1 + 2 = 3.
			return str.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
