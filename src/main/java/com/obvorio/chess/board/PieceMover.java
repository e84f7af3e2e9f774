/*
 * Moves each CrawlerBlock on the board one step toward the pending piece from
 * Board.getPendingPiece(), one block after another. moveAllPieces collects the blocks in grid-scan
 * order and starts the first one. PieceMoveLoop, kept in next, shares moveIndex with this class:
 * each time a move completes, it advances moveIndex and moves the following block, then calls
 * onDone after the last. The chain only advances when the continuation passed to
 * Board.animateCapture is actually run.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.xiangqi.block.CrawlerBlock;

import java.util.ArrayList;

final class PieceMover {

	/**
	 * The loop continuation that is passed to every movePiece call in one pass.
	 */
	Action next;
	/**
	 * The index of the block being moved; PieceMoveLoop increments it.
	 */
	int moveIndex;
	private BoardElement[][] board;

	PieceMover(BoardElement[][] board) {
		this.board = board;
	}

	public final void moveAllPieces(Action onDone) {
		ArrayList<CrawlerBlock> pieces = new ArrayList<CrawlerBlock>();
		int len = board.length;
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < board[i].length; j++) {
				BoardElement piece = board[i][j];
				if (piece != null && piece instanceof CrawlerBlock) {
					pieces.add((CrawlerBlock) piece);
				}
			}
		}
		// This is reset before each pass because the loop increments it from wherever it was left.
		moveIndex = 0;
		if (pieces.size() > 0) {
			int size = pieces.size();
			next = new PieceMoveLoop(this, size, pieces, onDone);
			this.movePiece(pieces.get(moveIndex), next);
		} else {
			if (onDone != null) {
				// With no blocks to move, the caller's continuation still runs, so the caller is
				// never left waiting.
				onDone.act(0.0f);
			}
		}
	}

	/**
	 * Tries three steps in order and takes the first empty cell. First a column step, when the
	 * columns are more than one apart. Then a row step, when the rows differ at all. Then a column
	 * step for any column difference. Each step goes toward the pending piece's coordinate, so the
	 * target index stays on the board. Example: block at (4,7) with the pending piece at (4,2) has
	 * a column gap of 5, so it moves to (4,6) if that cell is empty.
	 */
	public final void movePiece(CrawlerBlock piece, Action onDone) {
		ChessPiece shuaiPiece = Board.getPendingPiece();
		int shuaiRow = shuaiPiece.getIndexX();
		int shuaiCol = shuaiPiece.getIndexY();

		int pieceRow = piece.getIndexX();
		int pieceCol = piece.getIndexY();

		int moveX = 0;
		int moveY = 0;
		boolean found = false;
		// 列相距超过一格时，先尝试在列方向上靠近待撞棋子
		if (Math.abs(pieceCol - shuaiCol) > 1) {
			if (pieceCol > shuaiCol) {
				moveY = -1;
			} else if (pieceCol < shuaiCol) {
				moveY = 1;
			}
			if (moveY != 0) {
				if (board[pieceRow + moveX][pieceCol + moveY] == null) {
					found = true;
				}
			}
		}

		if (!found) {
			// 否则尝试在行方向上靠近待撞棋子
			moveY = 0;
			if (Math.abs(pieceRow - shuaiRow) > 0) {
				if (pieceRow > shuaiRow) {
					moveX = -1;
				} else if (pieceRow < shuaiRow) {
					moveX = 1;
				}
				if (moveX != 0) {
					if (board[pieceRow + moveX][pieceCol + moveY] == null) {
						moveY = 0;
						found = true;
					}
				}
			}
		}

		if (!found) {
			// 最后再尝试在列方向上移动一格
			moveX = 0;
			if (Math.abs(pieceCol - shuaiCol) > 0) {
				if (pieceCol > shuaiCol) {
					moveY = -1;
				} else if (pieceCol < shuaiCol) {
					moveY = 1;
				}
				if (moveY != 0) {
					if (board[pieceRow + moveX][pieceCol + moveY] == null) {
						found = true;
					}
				}
			}
		}

		if (found) {
			Board.animateCapture(piece, pieceRow + moveX, pieceCol + moveY,
					onDone);
		} else {
			if (onDone != null) {
				onDone.act(0);
			}
		}
	}
}
