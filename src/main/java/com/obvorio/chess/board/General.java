/*
 * Defines the general. On construction it registers itself on Board: red as lastPiece, the other
 * colour as pendingPiece. It moves one cell orthogonally and must stay within its palace: columns
 * 3–5, with rows 7–9 for red or rows 0–2 for the other side. isPlaceable accepts any cell of that
 * palace. ChessPiece.canMoveTo keeps any general from being captured.
 */
package com.obvorio.chess.board;

/**
 * 将/帅 只能在九宫内活动，每次只能上下左右移动一格。
 */
public final class General extends ChessPiece {
	public General(boolean red, int x, int y, int moveStep) {
		super(red, x, y, moveStep);
		if (red) {
			Board.setLastPiece(this);
		} else {
			Board.setPendingPiece(this);
		}
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_shuai" : "chess_green_shuai";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;
		if (super.canMoveTo(x, y)) {
			int curY = this.getIndexY();
			int curX = this.getIndexX();
			// 限定在九宫范围内移动
			if ((x == curX && Math.abs(curY - y) == 1)
					|| (y == curY && Math.abs(curX - x) == 1)) {
				if (isRed() && (x >= 3 && x <= 5) && x <= 5
						&& (y >= 7 && y <= 9)) {
					// 红将只能九宫格上下左右走一步
					canMove = true;
				} else if (!isRed() && (x >= 3 && x <= 5)
						&& (y >= 0 && y <= 2)) {
					// 黑帅九宫格上下左右走一步
					canMove = true;
				}
			}
		}

		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_SHUAI;
	}

	@Override
	public final boolean isPlaceable() {
		if (isRed()) {
			if (getIndexX() >= 3 && getIndexX() <= 5 && getIndexY() >= 7
					&& getIndexY() <= 9) {
				return true;
			} else {
				return false;
			}
		} else {
			// 棋子不在九宫格内，返回
			if (getIndexX() >= 3 && getIndexX() <= 5 && getIndexY() >= 0
					&& getIndexY() <= 2) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final String getName() {
		if (isRed()) {
			return "将";
		} else {
			return "帥";
		}
	}

}
