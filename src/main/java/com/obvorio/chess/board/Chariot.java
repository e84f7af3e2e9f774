/*
 * Defines the chariot. After the shared checks, a move is allowed whenever countBlockersBetween
 * reports zero elements between the target and its current cell. isPlaceable accepts every cell.
 */
package com.obvorio.chess.board;

/**
 * 车 可横向直走，也可纵向直走，但不可斜走。
 * 只要中途无阻，直线上走多少格都可以。
 */
public final class Chariot extends ChessPiece {
	public Chariot(boolean red, int x, int y, int moveStep) {
		super(red, x, y, moveStep);
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_che" : "chess_green_che";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;
		if (super.canMoveTo(x, y)) {
			int curY = this.getIndexY();
			int curX = this.getIndexX();

			// Arguments are the destination, then the current cell, matching the order Cannon
			// uses.
			if (countBlockersBetween(Board.getGrid(),
					new Position(x, y), new Position(curX, curY)) == 0) {
				canMove = true;
			}
		}
		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_CHE;
	}

	@Override
	public final boolean isPlaceable() {
		return true;
	}

	@Override
	public final String getName() {
		return "車";
	}
}
