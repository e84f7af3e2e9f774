/*
 * Star block: isMovable is false, so BlockGroupFinder.findGroup returns null when started from it.
 */
package com.obvorio.xiangqi.block;

public final class StarBlock extends Block {
	public StarBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_star";
	}

	@Override
	public final BlockType getType() {
		return BlockType.STAR;
	}

	@Override
	public final boolean isMovable() {
		return false;
	}
}
