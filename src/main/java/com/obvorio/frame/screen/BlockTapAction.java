/*
 * Scene2d action that sets the owner's screen state once, to ACTION_CHESS_MOVED when act receives
 * exactly 1 and to ACTION_FINISH otherwise, then ends by returning true.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.chess.board.GameState;

final class BlockTapAction extends Action {
	final ChessTouchListener owner;

	BlockTapAction(ChessTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float progress) {
		if (progress == 1) {
			owner.screen.setState(GameState.ACTION_CHESS_MOVED);
		} else {
			owner.screen.setState(GameState.ACTION_FINISH);
		}
		return true;
	}

}
