/*
 * Turns taps on the board into selection, moves and block taps for the level screen. touchDown
 * records where pointer 0 went down. touchUp ignores any release 30 units or more away as a drag,
 * maps the point to a board cell and checks it against the active guide step. It then sets
 * ACTION_START and, depending on the selected piece and what sits on the tapped cell, selects,
 * deselects, moves or eliminates. Paths that start an animation leave the next state to that
 * animation's end action; the other paths set ACTION_FINISH themselves.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.obvorio.xiangqi.block.Block;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.GameState;
import com.obvorio.ui.popup.Toast;
import com.obvorio.chess.util.BoardCoords;
import com.obvorio.frame.LanguageStrings;

final class ChessTouchListener extends InputListener {
	final ChessLevelScreen screen;
	/**
	 * Position of the last pointer-0 touchDown in listener coordinates; touchUp measures the tap
	 * distance from it.
	 */
	float startX = 0;
	float startY = 0;

	ChessTouchListener(ChessLevelScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer == 0) {
			this.startX = x;
			this.startY = y;
		}
		// Returning true makes scene2d send the matching touchUp to this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer == 0) {
			super.touchUp(event, x, y, pointer, button);
			// Example: down at (100,100) and up at (118,124) gives a distance of exactly 30, so
			// the release counts as a drag and is ignored.
			double distance = Math.hypot(this.startX - x, this.startY - y);
			if (distance >= 30.0D) {
				return;
			}

			int clickX = BoardCoords.xToColumn(x);
			int clickY = BoardCoords.yToRow(y);
			System.out.println(
					"<guide type=\"1\" >" + "<ui type=\"mask\" x=\"" + clickX + "\" y=\"" + clickY + "\"/></guide>");
			// The board is 9 columns by 10 rows; a tap outside it ends here, before any state
			// change.
			if (clickX < 0 || clickX >= 9 || clickY < 0 || clickY >= 10) {
				return;
			}

			// While a guide step is active, only the cells it allows are accepted.
			if (this.screen.guide != null && this.screen.guide.getCurrentGuide() != null) {
				if (!this.screen.guide.getCurrentGuide().isCellAllowed(clickX, clickY)) {
					return;
				}
			}

			// The tap is accepted from this point: the guide overlay is dismissed before the board
			// changes.
			this.screen.dismissGuide();
			this.screen.setState(GameState.ACTION_START);
			BoardElement element = Board.getTile(clickX, clickY);
			ChessPiece chessPiece = Board.getSelectedPiece();
			// Stays true unless an animation starts, in which case that animation's end action
			// advances the state.
			boolean hasAction = true;
			if (chessPiece != null) {
				if (element != null) {
					// Tapping the selected piece's own cell again clears the selection.
					if (chessPiece.getPositionKey().equals(element.getPositionKey())) {
						Board.selectPiece(null);
					} else if (chessPiece.canMoveTo(clickX, clickY)) {
						// The move animation gets a ChessCaptureAction holding the target element,
						// which runs when the animation ends.
						chessPiece.moveWithAnimation(clickX, clickY, new ChessCaptureAction(this, element));
						Board.selectPiece(null);
						hasAction = false;
					} else if (element instanceof ChessPiece) {
				        if (!Board.selectPiece((ChessPiece)element)) {
				        	Toast.getInstance().show(LanguageStrings.getInstance().getString("curChessHasNoStep"));
				        }
						hasAction = true;
					} else {
						Board.selectPiece(null);
					}
				} else {
					// Empty cell: the piece moves there if the move is legal, and the selection is
					// cleared either way.
					if (chessPiece.canMoveTo(clickX, clickY)) {
						this.screen.setState(GameState.ACTION_START);
						chessPiece.moveWithAnimation(clickX, clickY, new ChessMoveAction(this));
						hasAction = false;
					} else {
						hasAction = true;
					}
					Board.selectPiece(null);
				}
			} else if (element != null) {
				if (element instanceof ChessPiece) {
					if (!Board.selectPiece((ChessPiece)element)) {
						Toast.getInstance().show(LanguageStrings.getInstance().getString("curChessHasNoStep"));
					}
				} else if (element instanceof Block) {
					// A tapped Block is eliminated in place; BlockTapAction runs when that
					// finishes.
					this.screen.setState(GameState.ACTION_START);
					((Block)element).eliminate(true, new BlockTapAction(this));
					hasAction = false;
				}
			}
			if (hasAction) {
				this.screen.setState(GameState.ACTION_FINISH);
			}
		}
	}

}
