/*
 * Checks the first fault LevelValidator reports on a private 9x10 board, then a LevelCodec JSON
 * round trip of that board.
 */
package com.obvorio.chess.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvorio.GameTest;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.PieceFactory;
import com.obvorio.chess.board.PieceType;
import org.json.JSONArray;
import com.obvorio.xiangqi.block.Block;
import com.obvorio.xiangqi.block.BlockType;

import org.junit.Test;

public class LevelRulesTest extends GameTest {

	private final BoardElement[][] board = new BoardElement[9][10];

	private void piece(PieceType type, boolean red, int x, int y) {
		board[x][y] = PieceFactory.createPiece(type, red, x, y, 2);
	}

	private void block(BlockType type, int x, int y) {
		board[x][y] = PieceFactory.createBlock(type, x, y);
	}

	private String message() {
		ValidationResult result = LevelValidator.validate(board);
		assertFalse(result.valid);
		return result.message;
	}

	@Test
	public void validatorNamesTheFirstFaultAndPassesAGoodLevel() {
		piece(PieceType.CHESS_TYPE_SHI, true, 4, 9);
		// The advisor's placement fault at (4,9) is reported before any check of the generals.
		assertEquals("仕的摆放位置不正确", message());
		board[4][9] = null;

		piece(PieceType.CHESS_TYPE_SHUAI, true, 4, 9);
		assertEquals("Place one red and one green general", message());

		piece(PieceType.CHESS_TYPE_SHUAI, false, 4, 0);
		// Both generals stand in column 4 with nothing between them.
		assertEquals("The generals must not face each other at the start", message());

		block(BlockType.STONE, 4, 5);
		// The stone between them ends the facing, and three units are below eight.
		assertEquals("Place at least 8 units", message());

		for (int x = 0; x < 5; x++) {
			block(BlockType.RED, x, 3);
		}
		// Five blocks bring the count to eight, so blocks count as units.
		assertTrue(LevelValidator.validate(board).valid);
		assertNull(LevelValidator.validate(board).message);
	}

	@Test
	public void codecWritesTheBoardAsJsonAndReadsItBack() throws Exception {
		piece(PieceType.CHESS_TYPE_PAO, false, 7, 2);
		block(BlockType.CRAWLER, 3, 4);
		JSONArray json = new JSONArray(LevelCodec.toJson(board).toString());
		assertEquals(9, json.length());
		// Column 7's first entry is the cannon in row 2, so empty cells take no entry, and the
		// type is written as a string.
		assertEquals("5", json.getJSONArray(7).getJSONObject(0).getString("chessType"));

		BoardElement[][] back = LevelCodec.fromJson(json);
		ChessPiece cannon = (ChessPiece) back[7][2];
		assertEquals(PieceType.CHESS_TYPE_PAO, cannon.getType());
		assertFalse(cannon.isRed());
		// The move step of 2 given by the helper survives the round trip.
		assertEquals(2, cannon.getMoveStep());
		assertEquals(BlockType.CRAWLER, ((Block) back[3][4]).getType());
		assertNull(back[0][0]);

		// An unknown elementType makes the whole read return null.
		assertNull(LevelCodec.fromJson(new JSONArray("[[{\"elementType\":\"7\"}]]")));
	}
}
