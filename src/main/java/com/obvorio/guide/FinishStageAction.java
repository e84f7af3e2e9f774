/*
 * Marks its guide stage finished on the first act call and returns true, so it completes at once.
 */
package com.obvorio.guide;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FinishStageAction extends Action {
	
	/**
	 * 
	 * 完成教导的行为
	 *
	 */

	final GuideStage stage;

	FinishStageAction(GuideStage stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final boolean act(float delta) {
		stage.finished = true;
		return true;
	}

}
