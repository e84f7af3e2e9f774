/*
 * Wraps one input processor and lets its touch presses and releases through only when the game
 * state allows it. Keys, mouse moves and drags pass through unchanged, and scrolling is never
 * handled. GameApp keeps one filter per processor in its multiplexer and finds duplicates through
 * the delegate field.
 */
package com.obvorio.frame;

import com.badlogic.gdx.InputProcessor;
import com.obvorio.chess.board.GameState;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.screen.BaseScreen;
import com.obvorio.frame.screen.ChessLevelScreen;
import com.obvorio.frame.screen.ScreenManager;

public final class InputFilter implements InputProcessor {

	InputProcessor delegate;

	public InputFilter(InputProcessor delegate) {
		this.delegate = delegate;
	}

	/**
	 * The checks run in order, so an open dialog overrides the chess-screen rule, and with no
	 * current screen nothing gets through.
	 */
	private static boolean isInputAllowed() {
		BaseScreen screen = ScreenManager.getInstance().getCurrent();

		if (screen == null) {
			return false;
		}

		// 如果有弹框就可以点击
		if (DialogManager.getInstance().countDialogs() > 0) {
			return true;
		}

		// 走棋期间不能点击
		if (screen instanceof ChessLevelScreen) {
			ChessLevelScreen gameScreen = (ChessLevelScreen) screen;
			GameState state = gameScreen.getState();

			if (state == GameState.WAIT) {

				return true;
			}

			return false;
		}
		return true;

	}

	@Override
	public final boolean keyDown(int keycode) {
		return delegate.keyDown(keycode);
	}

	@Override
	public final boolean keyTyped(char character) {
		return delegate.keyTyped(character);
	}

	@Override
	public final boolean keyUp(int keycode) {
		return delegate.keyUp(keycode);
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return delegate.mouseMoved(screenX, screenY);
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		// A blocked touch returns true, which consumes it, so later processors in the multiplexer
		// never see it either.
		return (isInputAllowed()) ? delegate.touchDown(screenX, screenY,
				pointer, button) : true;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return delegate.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer,
			int button) {
		return (isInputAllowed()) ? delegate.touchUp(screenX, screenY, pointer,
				button) : true;
	}
}
