/*
 * Callback for the rank selection screen's back action that switches the game to a new world
 * selection screen.
 */
package com.obvorio.frame.screen;

final class BackToMenuCallback implements ScreenCallback {
	final RankSelectScreen owner;

	BackToMenuCallback(RankSelectScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onFinished() {
		ScreenManager.getInstance().switchTo(this.owner.getGame(), new WorldSelectScreen(this.owner.getGame()));
	}
}
