/*
 * Shows the current guide step. It resets the stage's container with a half-transparent dim panel
 * and a layer filled from the current config, fades the container in over 0.2 seconds, and then
 * marks the stage finished.
 */
package com.obvorio.guide;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obvorio.frame.paging.ColorPanel;

final class ShowStageAction extends Action {
	
	/**
	 * 
	 *  显示教导的行为
	 *
	 */

	final GuideStage stage;

	ShowStageAction(GuideStage stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final boolean act(float delta) {
		if (stage.container == null) {
			stage.container = new Group();
			stage.addActor(stage.container);
		}
		stage.container.clear();
		ColorPanel dimActor = new ColorPanel();
		dimActor.setColor(stage.dimColor);
		dimActor.setBackgroundHeight(1280f);
		stage.container.addActor(dimActor);
		// The fade-in begins from alpha 0, so the new step never appears at full opacity before
		// fading.
		stage.container.setColor(1, 1, 1, 0);
		System.out.println("start sequence");

		// The layer is created once and reused. remove detaches it before setData refills it and
		// it is added to the container again.
		if (stage.layer == null) {
			stage.layer = new GuideLayer();
		} else {
			stage.layer.remove();
		}
		stage.layer.setData(stage.currentGuide.getElements());
		stage.container.addActor(stage.layer);

		GuideLayer layer = stage.layer;

		stage.container.addAction(Actions.sequence(Actions.alpha(1, 0.2f), new FinishStageAction(stage)));

		return true;
	}

}
