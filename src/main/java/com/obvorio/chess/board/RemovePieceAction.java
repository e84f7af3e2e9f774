/*
 * The cell cleared comes from the piece's current indexes, so those must still match its cell in
 * Board.grid. The follow-up action runs synchronously inside act.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.util.DebugLog;

/**
 * 将该元素从棋盘数组和界面上移除，然后执行后续动作
 */
final class RemovePieceAction extends Action {

	private final BoardElement piece;
	private final Action onFinish;

	RemovePieceAction(BoardElement piece, Action onFinish) {
		this.piece = piece;
		this.onFinish = onFinish;
	}

	@Override
	public final boolean act(float delta) {
		Board.grid[piece.getIndexX()][piece.getIndexY()] = null;
		piece.remove();
		if (onFinish != null) {
			DebugLog.log("finishAction");
			onFinish.act(1.0f);
		}
		return true;
	}

}
