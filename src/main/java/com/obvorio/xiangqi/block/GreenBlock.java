/*
 * Movable green block drawn with block_green; it can start an elimination group.
 */
package com.obvorio.xiangqi.block;

public final class GreenBlock extends Block {
	public GreenBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_green";
	}

	@Override
	public final BlockType getType() {
		return BlockType.GREEN;
	}
}
