/*
 * Action that sets the level screen's state to WINACTION_FINISH when it is reached in a sequence,
 * and then completes at once.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.chess.board.GameState;

final class WinFinishAction extends Action {
	final ChessLevelScreen screen;

	WinFinishAction(ChessLevelScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean act(float delta) {
		this.screen.setState(GameState.WINACTION_FINISH);
		return true;
	}
}
