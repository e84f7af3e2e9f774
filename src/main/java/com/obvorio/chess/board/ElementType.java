/*
 * Kinds of board element; their ordinals are stored in level JSON.
 */
package com.obvorio.chess.board;

public enum ElementType {
	CHESS, BLOCK
}
