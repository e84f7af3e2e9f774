/*
 * Converts between grid indexes and pixel positions on 79 px cells, returning the lower-left
 * corner of an element of the given size centred on the cell. Columns start from a centre at x 44.
 * Rows are flipped, so row 9 is lowest on screen. The int-height rowToY adds a further 170 px to
 * the float version.
 */
package com.obvorio.chess.util;

public final class BoardCoords {

	/**
	 * 列号转x坐标（中心对齐）
	 */
	public static float columnToX(int c, float width) {
		int cellSize = 79;
		int origin = 44;
		// Example: column 2 with width 79 gives 44 + 158 - 39.5 = 162.5.
		return origin + c * cellSize - width / 2f;
	}

	public static float columnToX(int c, int width) {
		return 0 + columnToX(c, (float) width);
	}

	/**
	 * x坐标转列号
	 */
	public static int xToColumn(float x) {
		int cellSize = 79;
		int origin = 44;
		// The +39 shifts the boundaries so that x from 39 below to 39 above a column centre maps
		// to that column; for example, 202 (centre of column 2) gives 197 / 79, truncated to 2.
		return (int) ((x - origin + 39) / cellSize);
	}

	/**
	 * 行号转y坐标（中心对齐），行号倒置
	 */
	public static float rowToY(int r, float height) {
		int cellSize = 79;
		int maxRow = 9;
		int actualRow = maxRow - r;
		int origin = 50;
		return origin + actualRow * cellSize - height / 2f;
	}

	public static float rowToY(int r, int height) {
		// Example: row 0 with height 79 gives 170 + 50 + 711 - 39.5 = 891.5.
		return 170 + rowToY(r, (float) height);
	}

	/**
	 * y坐标转行号，行号倒置
	 */
	public static int yToRow(float y) {
		int cellSize = 79;
		int maxRow = 9;
		int origin = 50;
		int actualRow = (int) ((y - origin + 39) / cellSize);
		// Works like xToColumn, then flips the result, so a y near 50 gives row 9.
		return maxRow - actualRow;
	}

}
