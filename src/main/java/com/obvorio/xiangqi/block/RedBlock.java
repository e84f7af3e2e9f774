/*
 * Movable red block drawn with block_red; it can start an elimination group.
 */
package com.obvorio.xiangqi.block;

public final class RedBlock extends Block {
	public RedBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_red";
	}

	@Override
	public final BlockType getType() {
		return BlockType.RED;
	}
}
