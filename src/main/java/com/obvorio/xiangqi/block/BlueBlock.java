/*
 * Movable blue block drawn with block_blue; it can start an elimination group.
 */
package com.obvorio.xiangqi.block;

public final class BlueBlock extends Block {
	public BlueBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_blue";
	}

	@Override
	public final BlockType getType() {
		return BlockType.BLUE;
	}
}
