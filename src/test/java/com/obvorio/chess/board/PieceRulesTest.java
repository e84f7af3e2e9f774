/*
 * Checks ChessPiece.canMoveTo against the shared Board.grid, indexed [x][y] with x the column 0-8
 * and y the row 0-9, for each piece type and for blocks in the way. Red moves toward lower y and
 * black toward higher y, as the soldier cases show.
 */
package com.obvorio.chess.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvorio.GameTest;
import com.obvorio.xiangqi.block.BlockType;

import org.junit.Before;
import org.junit.Test;

public class PieceRulesTest extends GameTest {

	@Before
	public void emptyBoard() {
		// JUnit runs GameTest's startGame first; this then empties the grid so that only the
		// pieces each test places are on it.
		Board.grid = new BoardElement[9][10];
	}

	private static ChessPiece piece(PieceType type, boolean red, int x, int y) {
		// The last argument, 3, is the move step, which the first test later sets to 0.
		ChessPiece piece = PieceFactory.createPiece(type, red, x, y, 3);
		Board.grid[x][y] = piece;
		return piece;
	}

	private static void block(BlockType type, int x, int y) {
		Board.grid[x][y] = PieceFactory.createBlock(type, x, y);
	}

	@Test
	public void everyPieceNeedsAStepAndSparesOwnPiecesGeneralsAndIron() {
		ChessPiece chariot = piece(PieceType.CHESS_TYPE_CHE, true, 0, 9);
		piece(PieceType.CHESS_TYPE_MA, true, 0, 6);
		piece(PieceType.CHESS_TYPE_SHUAI, false, 1, 9);
		block(BlockType.IRON, 0, 8);
		assertFalse(chariot.canMoveTo(0, 9));
		// (1,9) holds the black general, which the chariot may not take.
		assertFalse(chariot.canMoveTo(1, 9));
		// Iron at (0,8) can be neither entered nor taken.
		assertFalse(chariot.canMoveTo(0, 8));
		Board.grid[0][8] = null;
		// With the iron gone, (0,6) holds red's own horse, while (0,7) before it is open.
		assertFalse(chariot.canMoveTo(0, 6));
		assertTrue(chariot.canMoveTo(0, 7));
		// A move step of 0 forbids even that open move.
		chariot.setMoveStep(0);
		assertFalse(chariot.canMoveTo(0, 7));
	}

	@Test
	public void generalAndAdvisorStayInThePalace() {
		ChessPiece red = piece(PieceType.CHESS_TYPE_SHUAI, true, 3, 7);
		assertTrue(red.canMoveTo(4, 7));
		assertTrue(red.canMoveTo(3, 8));
		assertFalse(red.canMoveTo(2, 7));
		assertFalse(red.canMoveTo(3, 6));
		// (4,8) lies diagonally from (3,7), and a diagonal step is refused for the general.
		assertFalse(red.canMoveTo(4, 8));
		ChessPiece black = piece(PieceType.CHESS_TYPE_SHUAI, false, 4, 0);
		assertTrue(black.canMoveTo(4, 1));
		ChessPiece advisor = piece(PieceType.CHESS_TYPE_SHI, false, 4, 1);
		assertTrue(advisor.canMoveTo(3, 2));
		assertFalse(advisor.canMoveTo(4, 2));
		piece(PieceType.CHESS_TYPE_SHI, true, 3, 9);
		// Column 6, like column 2 above, lies outside the palace.
		assertFalse(piece(PieceType.CHESS_TYPE_SHI, true, 5, 7).canMoveTo(6, 6));
	}

	@Test
	public void elephantAndHorseAreStoppedByABlockedPoint() {
		ChessPiece elephant = piece(PieceType.CHESS_TYPE_XIANG, true, 2, 5);
		assertTrue(elephant.canMoveTo(4, 7));
		// (4,3) lies across the river, which the red elephant may not cross.
		assertFalse(elephant.canMoveTo(4, 3));
		assertFalse(elephant.canMoveTo(3, 6) || elephant.canMoveTo(3, 4));
		block(BlockType.STONE, 3, 6);
		// A stone on the eye at (3,6) blocks the diagonal.
		assertFalse(elephant.canMoveTo(4, 7));

		ChessPiece horse = piece(PieceType.CHESS_TYPE_MA, true, 4, 4);
		assertTrue(horse.canMoveTo(6, 5));
		assertTrue(horse.canMoveTo(5, 2));
		assertFalse(horse.canMoveTo(6, 6));
		block(BlockType.RED, 5, 4);
		// The horse's leg point for (6,5) is (5,4), now filled; for (5,2) it is (4,3).
		assertFalse(horse.canMoveTo(6, 5));
		block(BlockType.RED, 4, 3);
		assertFalse(horse.canMoveTo(5, 2));
	}

	@Test
	public void chariotAndCannonMoveOnClearLinesAndTheCannonCapturesOverOneScreen() {
		ChessPiece chariot = piece(PieceType.CHESS_TYPE_CHE, true, 0, 0);
		piece(PieceType.CHESS_TYPE_BING, false, 0, 5);
		assertTrue(chariot.canMoveTo(0, 4));
		assertTrue(chariot.canMoveTo(0, 5));
		assertFalse(chariot.canMoveTo(0, 6));
		assertFalse(chariot.canMoveTo(1, 1));

		ChessPiece cannon = piece(PieceType.CHESS_TYPE_PAO, true, 8, 0);
		piece(PieceType.CHESS_TYPE_BING, false, 8, 3);
		piece(PieceType.CHESS_TYPE_BING, false, 8, 6);
		assertTrue(cannon.canMoveTo(8, 2));
		// With nothing between them to jump over, the cannon cannot take at (8,3) or reach the
		// empty (8,5) past it; taking at (8,6) needs exactly that one screen.
		assertFalse(cannon.canMoveTo(8, 3));
		assertFalse(cannon.canMoveTo(8, 5));
		assertTrue(cannon.canMoveTo(8, 6));
	}

	@Test
	public void soldierGoesForwardAndSidewaysOnlyAcrossTheRiver() {
		ChessPiece red = piece(PieceType.CHESS_TYPE_BING, true, 0, 6);
		assertTrue(red.canMoveTo(0, 5));
		assertFalse(red.canMoveTo(1, 6));
		// Before the river, the red soldier moves only forward, toward lower y.
		assertFalse(red.canMoveTo(0, 7));
		ChessPiece crossed = piece(PieceType.CHESS_TYPE_BING, true, 4, 4);
		assertTrue(crossed.canMoveTo(4, 3));
		assertTrue(crossed.canMoveTo(5, 4));
		assertFalse(crossed.canMoveTo(4, 5));
		ChessPiece black = piece(PieceType.CHESS_TYPE_BING, false, 6, 3);
		assertTrue(black.canMoveTo(6, 4));
		assertFalse(black.canMoveTo(7, 3));
		ChessPiece blackCrossed = piece(PieceType.CHESS_TYPE_BING, false, 2, 5);
		assertTrue(blackCrossed.canMoveTo(1, 5));
		assertFalse(blackCrossed.canMoveTo(2, 4));
	}

	@Test
	public void crawlersMoveWithNoFollowUp() {
		Board.setPendingPiece(piece(PieceType.CHESS_TYPE_SHUAI, false, 4, 0));
		block(BlockType.IRON, 4, 1);
		block(BlockType.CRAWLER, 4, 2);
		// Running the crawlers with a null follow-up must not throw, and the crawler's cell stays
		// filled.
		Board.runOnAllTiles(null);
		assertTrue(Board.grid[4][2] != null);
	}
}
