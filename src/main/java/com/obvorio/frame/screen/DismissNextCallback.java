/*
 * On purchase success this listener restarts the current level and then removes the given actor's
 * parent. The fail and cancel callbacks do nothing.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvorio.frame.purchase.PurchaseListener;

final class DismissNextCallback implements PurchaseListener {
	final ChessLevelScreen screen;
	private final Actor actor;

	DismissNextCallback(ChessLevelScreen screen, Actor actor) {
		super();
		this.screen = screen;
		this.actor = actor;
	}

	@Override
	public void onPurchaseSuccess(int purchaseId) {
		this.screen.restartLevel();
		actor.getParent().remove();
	}

	@Override
	public void onPurchaseFail(int status) {
	}

	@Override
	public void onPurchaseCancel(int status) {
	}
}
