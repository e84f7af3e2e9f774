/*
 * The first step of a move. It empties the moving piece's old grid cell and plays a crash sound if
 * the target cell is occupied. It then fades out the occupant, which is null when the cell is
 * empty, and chains a PlacePieceAction that puts the piece on the target cell.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.AudioManager;

final class MoveWithCollisionAction extends Action {

	private final BoardElement piece;
	private final int row, col;
	private final Action onFinish;

	MoveWithCollisionAction(BoardElement piece, int row, int col, Action onFinish) {
		this.piece = piece;
		this.row = row;
		this.col = col;
		this.onFinish = onFinish;
	}

	@Override
	public final boolean act(float delta) {
		Board.grid[piece.getIndexX()][piece.getIndexY()] = null;
		if (Board.grid[row][col] != null) {
			AudioManager.getInstance().playSound("crashed");
		}
		Board.fadeOut(Board.grid[row][col], new PlacePieceAction(this,piece, row, col, onFinish));
		return true;
	}

}
