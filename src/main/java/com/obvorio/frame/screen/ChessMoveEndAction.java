/*
 * Final step of a capture move: it reaches the level screen through the capture action's touch
 * listener, sets ACTION_CHESS_MOVED and completes on its first act call.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.chess.board.GameState;

final class ChessMoveEndAction extends Action {
	final ChessCaptureAction moveAction;

	ChessMoveEndAction(final ChessCaptureAction moveAction) {
		super();
		this.moveAction = moveAction;
	}

	@Override
	public boolean act(float delta) {
		this.moveAction.touchListener.screen.setState(GameState.ACTION_CHESS_MOVED);
		return true;
	}
}
