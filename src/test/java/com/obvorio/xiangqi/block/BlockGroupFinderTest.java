/*
 * Lays out blocks on a 9 by 10 grid, loads the grid into Board through LevelCodec's JSON, and
 * checks which blocks BlockGroupFinder joins into groups keyed "x,y".
 */
package com.obvorio.xiangqi.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvorio.GameTest;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.PieceFactory;
import org.json.JSONArray;
import com.obvorio.chess.util.LevelCodec;

import java.util.HashMap;

import org.junit.Test;

public class BlockGroupFinderTest extends GameTest {

	private final BoardElement[][] board = new BoardElement[9][10];

	private Block block(BlockType type, int x, int y) {
		Block block = PieceFactory.createBlock(type, x, y);
		board[x][y] = block;
		return block;
	}

	private void load() {
		JSONArray json = LevelCodec.toJson(board);
		Board.loadGrid(json);
	}

	@Test
	public void findsOrthogonallyJoinedBlocksOfOneColour() {
		block(BlockType.RED, 2, 2);
		block(BlockType.RED, 3, 2);
		block(BlockType.RED, 3, 3);
		block(BlockType.RED, 4, 4);
		block(BlockType.GREEN, 2, 3);
		block(BlockType.BLUE, 6, 6);
		block(BlockType.BLUE, 6, 7);
		block(BlockType.CRAWLER, 7, 7);
		block(BlockType.CRAWLER, 8, 7);
		load();

		// The three reds joined side to side form the group; red (4,4) touches (3,3) only
		// diagonally, and green (2,3) differs in colour.
		HashMap group = BlockGroupFinder.getInstance().findGroup((Block) Board.getTile(2, 2), true);
		assertEquals(3, group.size());
		assertTrue(group.containsKey("3,3") && !group.containsKey("4,4"));

		// With true the blue pair gives null, with false it gives both blocks; a lone red gives an
		// empty map and the crawler pair gives null.
		assertNull(BlockGroupFinder.getInstance().findGroup((Block) Board.getTile(6, 6), true));
		assertEquals(2, BlockGroupFinder.getInstance().findGroup((Block) Board.getTile(6, 6), false).size());
		assertTrue(BlockGroupFinder.getInstance().findGroup((Block) Board.getTile(4, 4), false).isEmpty());
		assertNull(BlockGroupFinder.getInstance().findGroup((Block) Board.getTile(7, 7), false));
	}
}
