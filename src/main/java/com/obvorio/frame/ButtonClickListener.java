/*
 * Press feedback and click dispatch for buttons whose actor names are numbers. In animated mode a
 * press shrinks the actor, and a release over it plays a squash-and-stretch bounce, with the click
 * delivered by a DelayedClick at the end. Otherwise the actor is tinted gray while held, and the
 * base ClickListener fires the click. Each click is passed on to the optional ActorClickHandler.
 */
package com.obvorio.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ButtonClickListener extends ClickListener {

	protected Actor target;
	protected int index;
	/**
	 * True from an animated press until the delayed click fires or the touch ends outside the
	 * actor; while it is set, new presses are refused.
	 */
	protected boolean pressed = false;
	protected GameApp game;

	private boolean animated;
	private ActorClickHandler callback;

	/**
	 * This constructor always uses the gray-tint, non-animated mode.
	 */
	public ButtonClickListener(GameApp game, ActorClickHandler listener) {
		this(game, false);
		this.callback = listener;
	}

	public ButtonClickListener(GameApp game, boolean animated) {
		this.game = game;
		this.animated = animated;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (callback != null) {
			callback.onActorClick(target);
		}
	}

	@Override
	public boolean touchDown(final InputEvent event, float x, float y,
			int pointer, int button) {

		boolean ret = true;

		// Only the first pointer starts a press; other pointers, or a second press while one is
		// pending, are refused by returning false.
		if (pointer == 0 && !pressed) {
			target = event.getListenerActor();
			// The actor's name must parse as an integer.
			index = Integer.parseInt(target.getName());
			if (animated) {
				pressed = true;
				target.addAction(Actions.scaleTo(0.95f, 0.95f, 0.1f));
			} else {
				target.setColor(Color.GRAY);
				ret = super.touchDown(event, x, y, pointer, button);
			}
		} else {
			ret = false;
		}
		return ret;

	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {

		if (pointer == 0) {
			if (!animated) {
				if (!isOver(target, x, y)) {
					target.setColor(1, 1, 1, 1);
				} else {
					target.setColor(Color.GRAY);
				}
			}
			super.touchDragged(event, x, y, pointer);
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (pointer == 0) {
			if (animated) {
				if (isOver(target, x, y)) {

					AudioManager.getInstance().playSound("btnclick");

					target.clearActions();
					// The bounce takes 0.15 + 0.1 + 0.1 = 0.35 s before DelayedClick fires;
					// clearActions stops the press shrink from competing with it.
					target.addAction(Actions.sequence(
							Actions.scaleTo(0.9f, 1.1f, 0.15f),
							Actions.scaleTo(1.1f, 0.9f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f), new DelayedClick(this,
									event, x, y)));
				} else {
					pressed = false;
					target.setColor(1, 1, 1, 1);
					target.addAction(Actions.scaleTo(1, 1, 0.2f));
				}
			} else {
				if (isOver(target, x, y)) {

					AudioManager.getInstance().playSound("btnclick");
				}
				target.setColor(1, 1, 1, 1);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	}

}
