/*
 * Kinds of block tile; ChessPiece.canMoveTo refuses to move onto IRON blocks.
 */
package com.obvorio.xiangqi.block;

public enum BlockType {
	STONE, IRON, CRAWLER, STAR, RED, GREEN, BLUE;

	private BlockType() {
	}
}
