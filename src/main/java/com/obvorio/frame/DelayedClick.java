/*
 * Last step of a button's bounce sequence: it fires the owner's click once if the press is still
 * pending, clears the flag first, and finishes at once.
 */
package com.obvorio.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class DelayedClick extends Action {

	private final InputEvent event;
	private final float x, y;
	final ButtonClickListener owner;

	DelayedClick(ButtonClickListener listener, InputEvent event, float x,
			float y) {
		this.owner = listener;
		this.event = event;
		this.x = x;
		this.y = y;
	}

	@Override
	public final boolean act(float delta) {
		if (owner.pressed) {
			owner.pressed = false;
			owner.clicked(event, x, y);
		}
		return true;
	}
}
