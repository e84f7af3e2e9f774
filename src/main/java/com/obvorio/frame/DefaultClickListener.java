/*
 * An animated ButtonClickListener for the game whose click handling simply defers to its parent.
 */
package com.obvorio.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public final class DefaultClickListener extends ButtonClickListener {

	public DefaultClickListener(GameApp game) {
		super(game, true);
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		int index = this.index;

		super.clicked(event, x, y);

	}
}
