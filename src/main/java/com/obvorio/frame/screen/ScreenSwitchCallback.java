/*
 * Screen callback set by RankScreen.buildUi; when called, it switches to a new main menu screen.
 */
package com.obvorio.frame.screen;

final class ScreenSwitchCallback implements ScreenCallback {
	final RankScreen screen;

	ScreenSwitchCallback(RankScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onFinished() {
		ScreenManager.switchTo(this.screen.getGame(), new MainMenuScreen(this.screen.getGame()));
	}
}
