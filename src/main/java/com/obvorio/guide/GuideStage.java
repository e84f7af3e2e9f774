/*
 * Runs a series of guide steps as a scene group. advance moves to the next config and schedules
 * ShowStageAction after a delay; that action builds the dim backdrop and layer, then sets finished
 * through FinishStageAction. fadeOut removes the layer and fades the container out, and removes
 * the whole stage only once the last step is reached.
 */
package com.obvorio.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obvorio.frame.dialog.TextIconButton;

public final class GuideStage extends Group {

	GuideConfig currentGuide;
	/**
	 * Starts at -1 before the first advance, so the first call shows guides[0].
	 */
	private int index = -1;
	private GuideConfig[] guides;
	boolean finished;
	private GuideMaskType maskType;
	Group container;

	public GuideStage(GuideConfig[] guides) {
		super();
		this.guides = guides;
	}

	private boolean isLastGuide() {
		// This is also true for an empty array, and advance then returns false.
		return index >= guides.length - 1;
	}

	final Color dimColor = new Color(0f,0f, 0f, 0.5f);
	GuideLayer layer;

	private void hideOverlay() {
		if (skipButton != null) {
			skipButton.setVisible(false);
		}
	}

	public TextIconButton skipButton;

	public final GuideConfig getCurrentGuide() {
		return currentGuide;
	}

	public final boolean advance(float delay) {
		boolean res = true;
		boolean lastGuide = isLastGuide();
		System.out.println("isfinish ="+lastGuide);
		if (!lastGuide) {
			finished = false;
			index++;
			currentGuide = guides[index];
			maskType = currentGuide.type;
			// finished stays false until the fade-in that this action starts has completed.
			addAction(Actions.delay(delay, new ShowStageAction(this)));
		} else {
			res = false;
		}
		return res;
	}

	public final void fadeOut() {
		hideOverlay();
		if (layer != null) {
			layer.remove();
		}
		if (container != null) {
			boolean remove = isLastGuide();
			container.addAction(Actions.sequence(Actions.alpha(0, 0.1f), new RemoveStageAction(this, remove)));
		}
	}

	public final boolean showNext() {
		toFront();
		hideOverlay();
		return advance(0.2f);
	}

	public final boolean isFinished() {
		return finished;
	}

	public final GuideMaskType getMaskType() {
		return maskType;
	}

	public final void skipToEnd() {
		hideOverlay();
		// Moving the index to the last step makes fadeOut remove the stage instead of only hiding
		// the current step.
		index = guides.length - 1;
		fadeOut();
	}

}
