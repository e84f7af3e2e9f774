/*
 * Main-menu screen callback: when the screen finishes, it asks the host application to exit.
 */
package com.obvorio.frame.screen;

import com.obvorio.frame.GameApp;

final class MenuCallback implements ScreenCallback {
	final MainMenuScreen menu;

	MenuCallback(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onFinished() {
		GameApp.host.exitApp();
	}
}
