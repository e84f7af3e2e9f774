/*
 * A scene2d action that sets the level screen's state to ACTION_FINISH and completes on its first
 * act call.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.chess.board.GameState;

final class ActionFinishAction extends Action {
	final ChessLevelScreen screen;

	ActionFinishAction(final ChessLevelScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean act(float delta) {
		this.screen.setState(GameState.ACTION_FINISH);
		return true;
	}
}
