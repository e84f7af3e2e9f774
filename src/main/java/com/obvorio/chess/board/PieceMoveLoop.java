package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.xiangqi.block.CrawlerBlock;

import java.util.ArrayList;

/**
 * This advances the shared moveIndex and moves the next piece. After the last piece it calls
 * onDone, when there is one.
 */
final class PieceMoveLoop extends Action {

	final PieceMover owner;
	private final int total;
	private final ArrayList pieces;
	private final Action onDone;

	PieceMoveLoop(PieceMover owner,int total, ArrayList pieces, Action onDone) {
		this.owner = owner;
		this.total=total;
		this.pieces=pieces;
		this.onDone = onDone;
	}

	@Override
	public final boolean act(float delta) {
		PieceMover owner=this.owner;
		// The index lives on the PieceMover. Restarting moveAllPieces while a chain is running
		// resets it.
		owner.moveIndex++;
		if (owner.moveIndex < total) {
			this.owner.movePiece((CrawlerBlock) pieces.get(this.owner.moveIndex), this.owner.next);
		} else if (onDone != null) {
			onDone.act(0);
		}
		return true;
	}

}
