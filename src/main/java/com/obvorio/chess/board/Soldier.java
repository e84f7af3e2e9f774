/*
 * Defines the soldier. Red advances toward lower rows, the other side toward higher rows. The
 * branch is chosen by the destination row, not the current one. A destination across the river
 * (row < 5 for red, row ≥ 5 for the other side) allows one orthogonal step that is forward or
 * sideways. Otherwise only one step straight forward is allowed. isPlaceable rejects the rows
 * behind the starting line and the odd columns before the river.
 */
package com.obvorio.chess.board;

/**
 * 小兵 又称 兵、卒，红的叫兵，黑的叫卒。
 * 小兵在过楚河汉界之前，只能前进走，一步一格，且绝不可后退。
 * 过楚河汉界后，可前进和向左或向右走，但是仍不能后退。
 */
public final class Soldier extends ChessPiece {
	public Soldier(boolean red, int x, int y, int moveStep) {
		super(red, x, y, moveStep);
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_bing" : "chess_green_bing";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;

		if (super.canMoveTo(x, y)) {
			// curY is a float, but y - curY is exact for board-sized integers, so comparing with
			// ±1 works.
			float curY = this.getIndexY();

			if (isRed()) {
				// 兵向上一步走, 先左右判断
				if (y < 5) {
					int dis1 = Math.abs(getIndexX() - x);
					int dis2 = Math.abs(getIndexY() - y);
					// dis1 + dis2 == 1 with dis1 * dis2 == 0 means one orthogonal cell, and the
					// row check blocks moving backward. For example, red from (4,5) to (4,4)
					// passes, but from (4,5) to (3,5) takes the forward-only branch and fails.
					if (dis1 + dis2 == 1 && dis1 * dis2 == 0
							&& getIndexY() - y >= 0) {
						canMove = true;
					}
				}
				// 兵向上一步走, 只能向前移动
				else {
					if (getIndexX() == x && y - curY == -1) {
						canMove = true;
					}
				}
			} else {
				// 兵向下一步走, 先左右判断
				if (y >= 5) {
					int dis1 = Math.abs(getIndexX() - x);
					int dis2 = Math.abs(getIndexY() - y);
					if (dis1 + dis2 == 1 && dis1 * dis2 == 0
							&& getIndexY() - y <= 0) {
						canMove = true;
					}
				}
				// 兵向下一步走, 只能向前移动
				else {
					if (getIndexX() == x && y - curY == 1) {
						canMove = true;
					}
				}
			}
		}
		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_BING;
	}

	@Override
	public final boolean isPlaceable() {
		if (isRed()) {
			// 兵到第六排，就不能再向后退了，只能向左，向右，向前走
			if (getIndexY() > 6) {
				return false;
			} else {
				// 未过楚河汉界，不能落在兵位之间的列上
				if (getIndexY() >= 5 && (getIndexX() == 1 || getIndexX() == 3
						|| getIndexX() == 5 || getIndexX() == 7)) {
					return false;
				} else {
					return true;
				}

			}

		} else {
			// 卒落在底下大后方，不能再后退，只能向左，向右，向前
			if (getIndexY() < 3) {
				return false;
			} else {
				// 未过楚河汉界，不能落在兵位之间的列上
				if (getIndexY() < 5 && (getIndexX() == 1 || getIndexX() == 3
						|| getIndexX() == 5 || getIndexX() == 7)) {
					return false;
				} else {
					return true;
				}

			}

		}
	}

	@Override
	public final String getName() {
		if (isRed()) {
			return "兵";
		} else {
			return "卒";
		}
	}
}
