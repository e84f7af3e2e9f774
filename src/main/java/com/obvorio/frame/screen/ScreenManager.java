/*
 * Lazily created singleton that records a current screen and performs screen switches. switchTo()
 * is static: it clears the app's input multiplexer and every dialog before showing the new screen,
 * so the old screen's input processors and dialogs do not carry over.
 */
package com.obvorio.frame.screen;

import com.obvorio.frame.GameApp;
import com.obvorio.frame.dialog.DialogManager;

/**
 * 管理当前页面，并允许安全地切换。
 */
public final class ScreenManager {
	private static ScreenManager instance;
	private BaseScreen current = null;
	private BaseScreen previous = null;

	private ScreenManager() {
	}

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * 切换页面框架入口
	 */
	public static void switchTo(GameApp app, BaseScreen screen) {
		app.getInputMultiplexer().clear();
		DialogManager.getInstance().clear();
		app.showScreen(screen);
	}

	public void setCurrent(BaseScreen screen) {
		this.current = screen;
	}

	public BaseScreen getCurrent() {
		return current;
	}
}
