/*
 * Reads a text asset through DesFileCipher's readDecrypted, passing 0, and logs the whole text. On
 * any exception it prints the trace and returns null.
 */
package com.obvorio.chess.util;

import com.obvorio.frame.util.DebugLog;
import com.obvorio.frame.util.DesFileCipher;

/**
 * 文本资源的处理类
 */
public final class TextAssets {

	/**
	 * 读取文本信息
	 */
	public static String readText(String filePath) {
		String str = null;
		try {
			str = DesFileCipher.getInstance().readDecrypted(filePath, 0);
			DebugLog.log("str:" + str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
