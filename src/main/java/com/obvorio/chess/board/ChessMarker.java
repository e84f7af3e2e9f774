package com.obvorio.chess.board;

/**
 * 这是一个用于标记的接口
 */
public interface ChessMarker {
}
