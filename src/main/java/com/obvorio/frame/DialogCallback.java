/*
 * Callback passed to GameHost.showDialog that receives a result flag and a text value.
 */
package com.obvorio.frame;

public interface DialogCallback {
	public void onResult(boolean result, String data);
}
