/*
 * Checks a user-built level and reports the first failure, in this order. Every ChessPiece must be
 * placeable. There must be exactly one red and one non-red CHESS_TYPE_SHUAI. Those two must not
 * share a row with nothing between them. The board must hold at least 8 elements. All messages
 * except the placement one come from LanguageStrings. The singleton instance is used only as the
 * owner stored in every ValidationResult.
 */
package com.obvorio.chess.util;

import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.PieceType;
import com.obvorio.chess.board.Position;
import com.obvorio.frame.LanguageStrings;

public final class LevelValidator {

	/**
	 * Created lazily by getInstance, with no synchronisation.
	 */
	public static LevelValidator instance;

	private LevelValidator() {
	}

	public static LevelValidator getInstance() {

		if (instance == null) {
			instance = new LevelValidator();
		}
		return instance;
	}

	/**
	 * 对布局做简易合法性检测
	 */
	public static ValidationResult validate(BoardElement[][] elements) {
		ValidationResult vr = checkChessPlacement(elements);
		if (vr.valid) {
			/* 2. 全局俩帅检测 */
			vr = checkChessPlacement(elements);
			int shuaiCount = 0;
			int shuaiRedCount = 0;
			for (int x = 0; x < elements.length; x++) {
				for (int y = 0; y < elements[x].length; y++) {
					BoardElement e = elements[x][y];
					if (e instanceof ChessPiece) {
						ChessPiece ce = (ChessPiece) e;
						if (ce.getType() == PieceType.CHESS_TYPE_SHUAI) {
							if (ce.isRed()) {
								shuaiRedCount++;
							} else {
								shuaiCount++;
							}
						}
					}
				}
			}
			// Exactly one of each colour is required; zero or duplicates of either fail.
			boolean isOk = shuaiCount == 1 && shuaiRedCount == 1;
			if (!isOk) {
				return getInstance().createResult(
						false,
						LanguageStrings.getInstance()
								.getString("needTwoShuai"));
			}
			/* 3. 帅将同列直线检测 */
			Position shuai = null;
			Position jiang = null;
			// The red one is stored as jiang and the other as shuai. Scanning stops once both are
			// found, and the count check above guarantees that both exist.
			out: for (int x = 0; x < elements.length; x++) {
				for (int y = 0; y < elements[x].length; y++) {
					BoardElement e = elements[x][y];
					if (!(e instanceof ChessPiece)) {
						continue;
					}
					ChessPiece c = (ChessPiece) e;
					if (c.getType() == PieceType.CHESS_TYPE_SHUAI) {
						if (c.isRed()) {
							jiang = new Position(c.getIndexX(), c.getIndexY());
						} else {
							shuai = new Position(c.getIndexX(), c.getIndexY());
						}
						if (shuai == null || jiang == null) {
							continue;
						}
					}
					if (shuai != null && jiang != null) {
						break out;
					}
				}
			}
			boolean line = false;
			// Here row is the first grid index. A level passes if the two are on different rows,
			// or on the same row with at least one element between them. Example: (4,0) and (4,9)
			// with grid[4][1] to grid[4][8] all empty fails with "levelToEasy".
			if (jiang.row != shuai.row) {
				line = true;
			} else {
				if (BoardElement.countBlockersBetween(elements, jiang, shuai) > 0) {
					line = true;
				}
			}
			if (!line) {
				return getInstance().createResult(
						false,
						LanguageStrings.getInstance().getString("levelToEasy"));
			}
			/* 4. 总数量检测 */
			boolean limit = false;
			int count = 0;
			for (int x = 0; x < elements.length; x++) {
				for (int y = 0; y < elements[x].length; y++) {
					if (elements[x][y] != null) {
						// Counting stops as soon as 8 is reached, since only the minimum matters.
						if (++count >= 8) {
							limit = true;
							break;
						}
					}
				}
				if (count >= 8) {
					break;
				}
			}
			if (!limit) {
				// Fewer than 8 elements fails, with 8 formatted into the "elementNumLimit"
				// message.
				return getInstance()
						.createResult(
								false,
								String.format(
										LanguageStrings.getInstance().getString(
												"elementNumLimit"),
										8));
			}
			/* 5. 所有通过 */
			return getInstance().createResult(true, null);
		}
		return vr;
	}

	/**
	 * Blocks and empty cells are skipped, so an empty grid passes. The first unplaceable piece in
	 * scan order fails, with its name followed by a fixed Chinese message.
	 */
	private static ValidationResult checkChessPlacement(BoardElement[][] elements) {
		for (int x = 0; x < elements.length; x++) {
			for (int y = 0; y < elements[x].length; y++) {
				BoardElement e = elements[x][y];
				if (!(e instanceof ChessPiece)) {
					continue;
				}
				ChessPiece cp = (ChessPiece) e;
				if (cp.isPlaceable()){
					continue;
				}else{
					return getInstance().createResult(false, cp.getName()+ "的摆放位置不正确");
				}
			}
		}
		return getInstance().createResult(true, null);
	}

	/**
	 * Each call builds a new result object owned by this validator.
	 */
	public ValidationResult createResult(boolean valid, String message) {
		return new ValidationResult(this, valid, message);
	}

}
