/*
 * Base class for non-piece tiles. It adds a type, a movability flag (true unless a subclass
 * overrides it), and eliminate, which passes itself to Board.eliminateGroup. BlockGroupFinder
 * returns no group when started from a block whose isMovable is false.
 */
package com.obvorio.xiangqi.block;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.BoardElement;

public abstract class Block extends BoardElement {
	public Block(int x, int y) {
		super(x, y);
		initView();
	}

	/**
	 * Compares only getType; null gives false.
	 */
	public final boolean isSameType(Block block) {
		if (block == null) {
			return false;
		}

		if (getType() == block.getType()) {
			return true;
		}
		return false;
	}

	public final void eliminate(boolean needThree, Action action) {
		Board.eliminateGroup(this, needThree, action);
	}

	public boolean isMovable() {
		return true;
	}

	public abstract BlockType getType();
}
