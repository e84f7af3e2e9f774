/*
 * Finds the connected group of blocks for elimination, using a singleton flood fill over a 9x10
 * board. Starting from a block, it spreads through orthogonal neighbours read from Board.getTile,
 * and keeps those whose type equals the start's. group, visited and type are shared instance
 * fields replaced on each findGroup call, so calls must not overlap.
 */
package com.obvorio.xiangqi.block;

import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.BoardElement;

import java.util.HashMap;

public final class BlockGroupFinder {
	private static BlockGroupFinder instance;
	HashMap group;
	HashMap visited;
	private BlockType type;
	private int boardWidth = 9;
	private int boardHeight = 10;

	private BlockGroupFinder() {
	}

	public static BlockGroupFinder getInstance() {
		if (instance == null) {
			instance = new BlockGroupFinder();
		}
		return instance;
	}

	private void expandAt(int x, int y) {
		if (x < 0 || x >= boardWidth || y < 0 || y >= boardHeight) {
			return;
		}
		BoardElement node = Board.getTile(x, y);

		if (node == null) {
			return;
		}

		// Any element is marked visited on first sight, even one of the wrong type, so it is never
		// examined again within this search.
		if (visited.containsKey(node.getPositionKey())) {
			return;
		}
		visited.put(node.getPositionKey(), node);

		boolean isCorrectType = node instanceof Block
				&& ((Block) node).getType() == type;

		// The start block enters the group only when a matching neighbour reaches back to it. A
		// lone block therefore yields an empty group, and two adjacent blocks yield a group of
		// size 2.
		if (isCorrectType && !group.containsKey(node.getPositionKey())) {
			group.put(node.getPositionKey(), node);

			expandFrom(node);
		}
	}

	private void expandFrom(BoardElement node) {
		int nodeX = node.getIndexX();
		int nodeY = node.getIndexY();

		expandAt(nodeX + 1, nodeY);
		expandAt(nodeX - 1, nodeY);

		expandAt(nodeX, nodeY + 1);
		expandAt(nodeX, nodeY - 1);
	}

	/**
	 * Returns null for an immovable start. With needThree set, fewer than 3 found also returns
	 * null; otherwise the group map keyed by position is returned.
	 */
	public final HashMap findGroup(Block startNode, boolean needThree) {
		HashMap returnValue = null;

		if (!startNode.isMovable()) {
			return null;
		}

		group = new HashMap();
		visited = new HashMap();

		type = startNode.getType();

		expandFrom(startNode);

		if (!needThree || group.size() >= 3) {
			returnValue = group;
		}
		return returnValue;
	}
}
