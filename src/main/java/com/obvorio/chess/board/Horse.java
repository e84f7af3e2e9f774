/*
 * Defines the horse, which moves in an L shape: two cells along one axis and one along the other.
 * The move is refused when the "leg" cell next to it along the long axis is occupied, and in that
 * case a toast is shown from canMoveTo. isPlaceable accepts every cell.
 */
package com.obvorio.chess.board;

import com.obvorio.ui.popup.Toast;
import com.obvorio.frame.LanguageStrings;

/**
 * 马 “马走日”，或者说就是走“日”字。
 * 在移动的过程中，如果马腿上有棋子的话，就阻挡了马的移动，此为“蹩马腿”。
 */
public final class Horse extends ChessPiece {
	public Horse(boolean red, int x, int y, int moveStep) {
		super(red, x, y, moveStep);
	}

	@Override
	public final String getImageName() {
		return this.isRed() ? "chess_red_ma" : "chess_green_ma";
	}

	@Override
	public final boolean canMoveTo(int x, int y) {
		boolean canMove = false;
		if (super.canMoveTo(x, y)) {
			int curY = this.getIndexY();
			int curX = this.getIndexX();
			int vCount = Math.abs(curY - y);
			int hCount = Math.abs(curX - x);

			// Two columns and one row: the leg is beside the horse on its current row. For
			// example, (1,9) to (3,8) checks (2,9).
			if (vCount == 1 && hCount == 2) {
				// 判断是否会被别棋子卡住 马走日，蹩马腿
				if (Board.getTile((curX + x) / 2, curY) == null) {
					canMove = true;
				}else{
					Toast.getInstance().show(LanguageStrings.getInstance().getString("chessMoveFailed"));
				}
			} else if (vCount == 2 && hCount == 1) {
				// 判断是否会被别的棋子卡住 马走日，蹩马腿
				if (Board.getTile(curX, (curY + y) / 2) == null) {
					canMove = true;
				}else{
					Toast.getInstance().show(LanguageStrings.getInstance().getString("chessMoveFailed"));
				}
			}
		}

		return canMove;
	}

	@Override
	public final PieceType getType() {
		return PieceType.CHESS_TYPE_MA;
	}

	/**
	 * 判断棋子是否可以落在棋盘上 马什么位置都可以走，随便
	 */
	@Override
	public final boolean isPlaceable() {
		return true;
	};

	@Override
	public final String getName() {
		return "马";
	}
}
