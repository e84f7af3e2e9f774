/*
 * Defines the elephant. It moves two cells diagonally, only when the midpoint "eye" cell is empty
 * and the destination stays on its own half: rows 5–9 for red, rows 0–4 for the other side. A
 * blocked eye shows a toast from inside canMoveTo, so merely querying a move can display the
 * message. isPlaceable accepts only the seven elephant points of its side.
 */
package com.obvorio.chess.board;

import com.obvorio.ui.popup.Toast;
import com.obvorio.frame.LanguageStrings;

/**
 * 象(相) 走“田”字，不能过河。
 * 象眼位有棋子时(蹩象眼)，象则不能走相应的格。
 */
public final class Elephant extends ChessPiece {
	public Elephant(boolean red, int x, int y, int moveStep) {
		super(red, x, y, moveStep);
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_xiang" : "chess_green_xiang";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;
		if (super.canMoveTo(x, y)) {
			int curY = this.getIndexY();
			int curX = this.getIndexX();
			if (Math.abs(curY - y) == 2 && Math.abs(curX - x) == 2) {
				// The eye is the midpoint of the two cells, e.g. (2,9) to (4,7) checks (3,8).
				if (Board.getTile((curX + x) / 2,
						(curY + y) / 2) == null) {
					// The river rule is checked on the destination row only; a blocked eye never
					// reaches it.
					if (isRed() && (y >= 5 && y <= 9)) {
						canMove = true;
					} else if (!isRed() && (y >= 0 && y <= 4)) {
						canMove = true;
					}
				} else {
					Toast.getInstance().show(LanguageStrings.getInstance().getString("chessMoveFailed"));
				}
			}
		}

		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_XIANG;
	}

	/**
	 * 
	 * 象只能落在象位上
	 */
	@Override
	public final boolean isPlaceable() {
		// Red points are (2,9), (6,9), (0,7), (4,7), (8,7), (2,5) and (6,5); the other side
		// mirrors them on rows 0, 2 and 4.
		if (isRed()) {
			// 象只能落在本方的象位上
			if (getIndexY() == 9 && (getIndexX() == 2 || getIndexX() == 6)
					|| getIndexY() == 7 && (getIndexX() == 0
							|| getIndexX() == 4 || getIndexX() == 8)
					|| getIndexY() == 5
							&& (getIndexX() == 2 || getIndexX() == 6)) {
				return true;
			} else {
				return false;
			}
		} else {
			if (getIndexY() == 0 && (getIndexX() == 2 || getIndexX() == 6)
					|| getIndexY() == 2 && (getIndexX() == 0
							|| getIndexX() == 4 || getIndexX() == 8)
					|| getIndexY() == 4
							&& (getIndexX() == 2 || getIndexX() == 6)) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final String getName() {
		if (isRed()) {
			return "相";
		} else {
			return " 象";
		}
	}
}
