/*
 * Purchase result handler for the rank screen's product 4; success sets the board turn to the
 * selected rank and opens a normal chess level, while fail and cancel do nothing.
 */
package com.obvorio.frame.screen;

import com.obvorio.chess.board.Board;
import com.obvorio.frame.purchase.PurchaseListener;

final class RankReplayAllCallback implements PurchaseListener {
	final RankSelectScreen owner;

	RankReplayAllCallback(RankSelectScreen screen) {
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
