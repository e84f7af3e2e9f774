/*
 * Dialog callback that shows the returned message in a toast whether or not the operation
 * succeeded.
 */
package com.obvorio.frame.screen;

import com.obvorio.ui.popup.Toast;
import com.obvorio.frame.DialogCallback;

final class MessageCallback implements DialogCallback {
	final ChessLevelScreen screen;

	MessageCallback(ChessLevelScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onResult(boolean isSuccess, String message) {
		Toast.getInstance().show(message);
	}
}
