/*
 * Iron block: it is immovable for grouping, and ChessPiece.canMoveTo refuses any move onto its
 * cell.
 */
package com.obvorio.xiangqi.block;

public final class IronBlock extends Block {
	public IronBlock(int x, int y) {
		super(x, y);
	}

	@Override
	public final String getImageName() {
		return "block_iron";
	}

	@Override
	public final BlockType getType() {
		return BlockType.IRON;
	}

	@Override
	public final boolean isMovable() {
		return false;
	}
}
