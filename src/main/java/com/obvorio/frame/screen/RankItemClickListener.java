/*
 * Change listener that RankList adds to each row. On a change event it tells RankApi that the
 * record's challenge has been entered. It then switches to a new ChessLevelScreen for that record,
 * using the game from the list's screen.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.obvorio.net.RankApi;
import com.obvorio.chess.record.GameRecord;

final class RankItemClickListener extends ChangeListener {
	final RankList list;
	private final RankItem item;

	RankItemClickListener(final RankList list, RankItem item) {
		super();
		this.list = list;
		this.item = item;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		System.out.println("------rankitem click");
		// The record comes from the row this listener was built with, not from the actor passed to
		// changed.
		GameRecord record = this.item.getRecord();
		RankApi.enterChallenge(record.getId());
		ScreenManager.switchTo(this.list.screen.getGame(),
				new ChessLevelScreen(this.list.screen.getGame(), record));
	}
}
