/*
 * Defines the cannon. After the shared checks, it counts the elements between the target and its
 * own cell. With none in between, it may only go to an empty cell. With exactly one, it may only
 * land on an occupied cell, capturing by jumping. Any other count is refused. isPlaceable allows
 * every cell.
 */
package com.obvorio.chess.board;

/**
 * 炮 行走的路线和车相同，不能斜走。
 * 一样的走法但吃子方式不同：炮隔山打，
 * 能够打的只是跨越过一个棋子之后的点上的棋子。
 */
public final class Cannon extends ChessPiece {
	public Cannon(boolean red, int x, int y, int moveStep) {
		super( red, x, y, moveStep);
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_pao" : "chess_green_pao";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;
		if (super.canMoveTo(x, y)) {
			int curY = this.getIndexY();
			int curX = this.getIndexX();
			// The destination is passed first and the current cell second.
			int crossCount = countBlockersBetween(Board.getGrid(),
					new Position(x, y), new Position(curX, curY));

			if (crossCount == 0) {
				if (Board.getTile(x, y) == null) {
					// 空格子就可以走了，就是炮的上下左右，移动的地方为空
					canMove = true;
				}
			} else if (crossCount == 1) {
				// 跨过1个棋子，移动后的位置有棋子
				if (Board.getTile(x, y) != null) {
					canMove = true;
				}
			}

		}
		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_PAO;
	}

	/**
	 * 炮落在棋盘的任何地方都可以
	 */
	@Override
	public final boolean isPlaceable() {
		return true;
	}

	@Override
	public final String getName() {
		return "炮";
	}

}
