/*
 * Counts each call in the shared Board.pendingActions counter. It fires onReach on every call at
 * or past the threshold, not only on the first.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;

final class TurnCounterAction extends Action {
	private final int threshold;
	private final Action onReach;

	TurnCounterAction(int threshold, Action onReach) {
		this.threshold=threshold;
		this.onReach=onReach;
	}

	@Override
	public final boolean act(float delta) {
		Board.pendingActions++;
		if (Board.pendingActions>=threshold) {
			if(onReach!=null){
				onReach.act(1.0f);
			}
		}
		return true;
	}
}
