/*
 * An action that, when run, starts a 0.5 second fade of the given group to full transparency,
 * followed by FadeOutEndAction, which restores the guide and the WAIT state.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class FadeOutAction extends Action {
	final ChessLevelScreen screen;
	private final Group group;

	FadeOutAction(final ChessLevelScreen screen, Group group) {
		super();
		this.screen = screen;
		this.group = group;
	}

	@Override
    public boolean act(float delta) {
        this.group.addAction(Actions.sequence(Actions.alpha(0f, 0.5f), new FadeOutEndAction(this)));
        // Returns true at once; the fade then runs on the group, not on this action's actor.
        return true;
    }
}
