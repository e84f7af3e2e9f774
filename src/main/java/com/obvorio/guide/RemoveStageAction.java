/*
 * Ends the fade-out sequence. It removes the guide stage from its parent only when built with
 * removeOnAct, and completes on its first act either way.
 */
package com.obvorio.guide;

import com.badlogic.gdx.scenes.scene2d.actions.RemoveAction;

final class RemoveStageAction extends RemoveAction {
	
	/**
	 * 
	 * 行为移除舞台
	 *
	 */

	final GuideStage stage;
	private final boolean removeOnAct;

	RemoveStageAction(GuideStage stage, boolean removeOnAct) {
		super();
		this.stage = stage;
		this.removeOnAct = removeOnAct;
	}

	@Override
	public final boolean act(float delta) {
		if (removeOnAct) {
			stage.remove();
			System.out.println("");
			stage.remove();
		}
		return true;
	}

}
