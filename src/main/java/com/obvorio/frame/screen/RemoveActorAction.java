/*
 * Action that removes the actor it runs on from its parent, then tells the level screen to advance
 * to the next level.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveActorAction extends Action {
	final ChessLevelScreen screen;

	RemoveActorAction(ChessLevelScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean act(float delta) {
		this.getActor().remove();
		this.screen.advanceLevel();
		return true;
	}
}
