/*
 * Stone block: isMovable is false, so BlockGroupFinder.findGroup returns null when started from
 * it.
 */
package com.obvorio.xiangqi.block;

public final class StoneBlock extends Block {
	public StoneBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_stone";
	}

	@Override
	public final BlockType getType() {
		return BlockType.STONE;
	}

	@Override
	public final boolean isMovable() {
		return false;
	}
}
