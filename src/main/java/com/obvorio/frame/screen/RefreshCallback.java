/*
 * Screen callback that opens the level screen's exit dialog when told the screen has finished.
 */
package com.obvorio.frame.screen;

final class RefreshCallback implements ScreenCallback {
	final ChessLevelScreen screen;

	RefreshCallback(ChessLevelScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onFinished() {
		this.screen.showExitDialog();
	}
}
