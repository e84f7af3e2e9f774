/*
 * Sets Board's turn before building the ChessLevelScreen, which is given only the game, NORMAL
 * mode and null. The failure and cancel bodies are empty, so the player stays on the rank screen,
 * and buyId is not read anywhere.
 */
package com.obvorio.frame.screen;

import com.obvorio.chess.board.Board;
import com.obvorio.frame.purchase.PurchaseListener;

/**
 * Success of purchase 0 (PAY) starts selectedRank directly, without checking the unlock state
 * again.
 */
final class RankOpenAllCallback implements PurchaseListener {
	final RankSelectScreen owner;

	RankOpenAllCallback(RankSelectScreen screen) {
		this.owner = screen;
	}

	@Override
	public void onPurchaseSuccess(int buyId) {
		Board.setTurn(this.owner.selectedRank);
		ScreenManager.getInstance().switchTo(this.owner.getGame(),
				new ChessLevelScreen(this.owner.getGame(), GameMode.NORMAL, null));
	}

	@Override
	public void onPurchaseFail(int buyId) {
	}

	@Override
	public void onPurchaseCancel(int buyId) {
	}
}
