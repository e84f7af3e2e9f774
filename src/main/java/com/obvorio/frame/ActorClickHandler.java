/*
 * Callback that ButtonClickListener invokes with the actor that was clicked.
 */
package com.obvorio.frame;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActorClickHandler {
	boolean onActorClick(Actor target);
}
