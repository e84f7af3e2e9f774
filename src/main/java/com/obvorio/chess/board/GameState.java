/*
 * Phases of a move's animation; Board.animateCapture sets ACTION_START on the level screen.
 */
package com.obvorio.chess.board;

public enum GameState {
	WAIT, 
	ACTION_START, 
	ACTION_CHESS_MOVED, 
	ACTION_FINISH, 
	WINACTION_START, 
	WINACTION_FINISH;

	private GameState() {
	}
}
