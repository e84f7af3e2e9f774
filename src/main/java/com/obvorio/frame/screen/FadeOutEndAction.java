/*
 * Runs once the fade ends. It reshows the guide using the screen's guideShown flag, sets the WAIT
 * state directly and removes the faded group.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.chess.board.GameState;

final class FadeOutEndAction extends Action {
	final FadeOutAction fadeAction;

	FadeOutEndAction(FadeOutAction action) {
		super();
		this.fadeAction = action;
	}

	@Override
	public boolean act(float delta) {
		this.fadeAction.screen.showGuide(this.fadeAction.screen.guideShown);
		this.fadeAction.screen.state = GameState.WAIT;
		// Because this action is in the group's sequence, getActor is the faded group itself.
		getActor().remove();
		return true;
	}
}
