/*
 * Defines the advisor piece. After the shared ChessPiece.canMoveTo checks pass, it may move
 * exactly one diagonal step, and only to a point inside its own palace. For red that palace is
 * columns 3–5, rows 7–9; for the other side it is columns 3–5, rows 0–2. isPlaceable accepts only
 * the five diagonal points of that palace.
 */
package com.obvorio.chess.board;

/**
 * 士 只能在九宫格内斜走一格，不可出九宫格。
 */
public final class Advisor extends ChessPiece {
	public Advisor(boolean red, int x, int y, int moveStep) {
		super(red, x, y, moveStep);
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_shi" : "chess_green_shi";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;
		if (super.canMoveTo(x, y)) {
			int curY = this.getIndexY();
			int curX = this.getIndexX();
			// Both deltas equal to 1 means one diagonal step, e.g. (4,8) to (3,9) gives |8-9|=1
			// and |4-3|=1. The palace range is then checked on the destination only.
			if (Math.abs(curY - y) == 1 && Math.abs(curX - x) == 1) {
				if (isRed() && (x >= 3 && x <= 5) && (y >= 7 && y <= 9)) {
					canMove = true;
				} else if (!isRed() && (x >= 3 && x <= 5) && (y >= 0 && y <= 2)) {
					canMove = true;
				}
			}
		}

		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_SHI;
	}

	@Override
	public final boolean isPlaceable() {
		// The accepted cells are the four palace corners plus the centre, (4,8) for red and (4,1)
		// for the other side.
		if (isRed()) {
			// 士只能落在九宫的斜线点上
			if (getIndexY() == 9 && (getIndexX() == 3 || getIndexX() == 5)
					|| getIndexY() == 8 && getIndexX() == 4
					|| getIndexY() == 7 && (getIndexX() == 3
							|| getIndexX() == 5)) {
				return true;
			} else {
				return false;
			}
		} else {
			// 士只能落在九宫的斜线点上
			if (getIndexY() == 0 && (getIndexX() == 3 || getIndexX() == 5)
					|| getIndexY() == 1 && getIndexX() == 4
					|| getIndexY() == 2 && (getIndexX() == 3
							|| getIndexX() == 5)) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final String getName() {
		// The two sides get different characters for the same piece type.
		if (isRed()) {
			return "仕";
		} else {
			return "士";
		}
	}
}
