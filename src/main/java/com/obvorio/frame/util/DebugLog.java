/*
 * Prints messages with a fixed prefix to standard output, but only while isDebug is true.
 */
package com.obvorio.frame.util;

public final class DebugLog {

	
	private static boolean isDebug=false;

	public static void log(String string) {
		if (isDebug) {
			System.out.println("RABBIT_CANDY: " + string);
		}
	}

}
