/*
 * The final step of a move. It starts the piece's animated moveTo toward the target cell and
 * records the piece in Board.grid there, before the animation ends. It then runs the continuation
 * synchronously.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;

final class PlacePieceAction extends Action {

	final MoveWithCollisionAction owner;
	private final BoardElement piece;
	private final int row, col;
	private final Action onFinish;

	PlacePieceAction(MoveWithCollisionAction owner,BoardElement piece, int row, int col, Action onFinish) {
		this.owner=owner;
		this.piece = piece;
		this.row = row;
		this.col = col;
		this.onFinish = onFinish;
	}

	@Override
	public final boolean act(float delta) {
		piece.moveTo(row,col);
		Board.grid[row][col] = piece;
		if (onFinish != null) {
			onFinish.act(1.0f);
		}
		return true;
	}

}
