/*
 * A Scene2d action that, on its one act call, puts the screen into ACTION_START. It then hands
 * ChessMoveEndAction to a Block target's eliminate, or runs that end action itself.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.xiangqi.block.Block;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.GameState;

final class ChessCaptureAction extends Action {
	final ChessTouchListener touchListener;
	private final BoardElement chessMove;

	ChessCaptureAction(ChessTouchListener touchListener, BoardElement chessMove) {
		super();
		this.touchListener = touchListener;
		this.chessMove = chessMove;
	}

	@Override
	public boolean act(float delta) {
		final Action action = new ChessMoveEndAction(this);
		this.touchListener.screen.setState(GameState.ACTION_START);
		if (this.chessMove instanceof Block) {
			((Block) this.chessMove).eliminate(false, action);
			return true;
		} else {
			// Anything that is not a Block, null included, ends the move here with 1.
			action.act(1);
			return true;
		}
	}
}
