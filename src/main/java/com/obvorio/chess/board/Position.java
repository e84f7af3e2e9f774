/*
 * A mutable row and column pair, used as input to countBlockersBetween.
 */
package com.obvorio.chess.board;

public final class Position {
	public int row, col;

	public Position(int row, int col) {
		this.row = row;
		this.col = col;
	}
}
