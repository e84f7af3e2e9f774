/*
 * Crawler block: isMovable is false, so findGroup returns null when started from it, and groups
 * only hold the start's type.
 */
package com.obvorio.xiangqi.block;

public final class CrawlerBlock extends Block {
	public CrawlerBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_crawler";
	}

	@Override
	public final BlockType getType() {
		return BlockType.CRAWLER;
	}

	@Override
	public final boolean isMovable() {
		return false;
	}
}
