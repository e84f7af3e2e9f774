/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters, or an empty string if MD5 is
 * unavailable.
 */
package com.obvorio.frame.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 *  MD5加密字符串
 *
 */
public final class Md5Util {

	public static String md5(String key) {
		String res = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Uses the platform default charset, so non-ASCII input can hash differently across
			// platforms.
			md5.update(key.getBytes());
			byte[] messageDigest = md5.digest();
			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < messageDigest.length; i++) {
				// Java bytes are signed; adding 256 maps -1 to 255, which prints as ff.
				int pickup = messageDigest[i];
				if (pickup < 0) {
					pickup = pickup + 256;
				}
				// Pads single-digit values, so 10 becomes 0a and each byte keeps two characters.
				if (pickup < 16) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(pickup));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			return res;
		}
	}
}
