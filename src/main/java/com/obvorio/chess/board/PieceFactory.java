/*
 * Turns a type value into a concrete board element. createBlock maps each BlockType to its block
 * class, and createPiece maps each PieceType to its piece class, passing colour, cell and move
 * budget. An unmatched type, including null, leaves the result null, so callers must handle a null
 * return.
 */
package com.obvorio.chess.board;

import com.obvorio.xiangqi.block.Block;
import com.obvorio.xiangqi.block.BlockType;
import com.obvorio.xiangqi.block.BlueBlock;
import com.obvorio.xiangqi.block.CrawlerBlock;
import com.obvorio.xiangqi.block.GreenBlock;
import com.obvorio.xiangqi.block.IronBlock;
import com.obvorio.xiangqi.block.RedBlock;
import com.obvorio.xiangqi.block.StarBlock;
import com.obvorio.xiangqi.block.StoneBlock;
import com.obvorio.frame.util.DebugLog;

public final class PieceFactory {
	/**
	 * Each of the seven BlockType values has a branch, and every block is built with only its
	 * cell.
	 */
	public static Block createBlock(BlockType type, int chessX, int chessY) {
		Block block = null;
		if (type == BlockType.STONE) {
			block = new StoneBlock(chessX, chessY);
		} else if (type == BlockType.IRON) {
			block = new IronBlock(chessX, chessY);
		} else if (type == BlockType.CRAWLER) {
			block = new CrawlerBlock(chessX, chessY);
		} else if (type == BlockType.STAR) {
			block = new StarBlock(chessX, chessY);
		} else if (type == BlockType.RED) {
			block = new RedBlock(chessX, chessY);
		} else if (type == BlockType.GREEN) {
			block = new GreenBlock(chessX, chessY);
		} else if (type == BlockType.BLUE) {
			block = new BlueBlock(chessX, chessY);
		}
		return block;
	}

	/**
	 * Logs the cell before building the piece.
	 */
	public static ChessPiece createPiece(PieceType type, boolean red, int chessX,
			int chessY, int moveStep) {
		DebugLog.log("chessX:"+chessX+","+"chessY"+chessY);
		ChessPiece chess = null;
		if (type == PieceType.CHESS_TYPE_SHUAI) {
			// Building a General also changes Board's lastPiece or pendingPiece through its
			// constructor.
			chess = new General(red, chessX, chessY, moveStep);
		} else if (type == PieceType.CHESS_TYPE_SHI) {
			chess = new Advisor(red, chessX, chessY, moveStep);
		} else if (type == PieceType.CHESS_TYPE_XIANG) {
			chess = new Elephant(red, chessX, chessY, moveStep);
		} else if (type == PieceType.CHESS_TYPE_MA) {
			chess = new Horse(red, chessX, chessY, moveStep);
		} else if (type == PieceType.CHESS_TYPE_CHE) {
			chess = new Chariot(red, chessX, chessY, moveStep);
		} else if (type == PieceType.CHESS_TYPE_BING) {
			chess = new Soldier(red, chessX, chessY, moveStep);
		} else if (type == PieceType.CHESS_TYPE_PAO) {
			chess = new Cannon(red, chessX, chessY, moveStep);
		}
		return chess;
	}
}
