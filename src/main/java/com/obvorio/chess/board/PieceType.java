package com.obvorio.chess.board;

/**
 * 象棋棋子种类
 */
public enum PieceType {
	/**
	 * PieceFactory.createPiece builds one concrete class per constant.
	 */
	CHESS_TYPE_SHUAI, // 将或帅
	CHESS_TYPE_SHI, // 士
	CHESS_TYPE_XIANG, // 象或相
	CHESS_TYPE_MA, // 马
	CHESS_TYPE_CHE, // 车
	CHESS_TYPE_PAO, // 炮
	CHESS_TYPE_BING; // 兵或卒

	private PieceType() {
	}
}
