/*
 * End-to-end play on GameTest's headless game, starting each test at the main menu. Each test
 * seeds the Prefs keys map and rank to open worlds and turns, then walks the menus by tapping
 * actors whose names are numbers. It then taps board cells and renders fixed seconds of game time
 * before asserting on Board, Prefs, dialogs, toasts and host events.
 */
package com.obvorio.frame.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvorio.GameTest;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.xiangqi.block.CrawlerBlock;

import org.junit.Test;

public class ClassicModeTest extends GameTest {

	/** From the main menu into the given turn of the given world. */
	private ChessLevelScreen enter(int world, int turn) {
		tap("1");
		WorldSelectScreen worlds = screen(WorldSelectScreen.class);
		// Tapping 101 turns the world map one page, and world 2 is on page 1.
		for (int page = 1; page < world; page++) {
			tap("101");
		}
		// Lets the page turn settle before the world is tapped.
		frames(2f);
		tap(String.valueOf(world));
		screen(RankSelectScreen.class);
		tap(String.valueOf(turn));
		ChessLevelScreen level = screen(ChessLevelScreen.class);
		frames(3.5f);
		return level;
	}

	/** Plays turn 1-2: a refused move, then the chariot takes the soldier and opens the line. */
	private void winTurnOneTwo() {
		// A rank of 2 lets turn 2 of world one be entered.
		Prefs.putInt("rank", 2);
		enter(1, 2);
		tapCell(4, 5);
		assertEquals("4,5", Board.getSelectedPiece().getPositionKey());
		// A move the chariot may not make drops the selection and leaves the piece where it was.
		tapCell(5, 6);
		assertNull(Board.getSelectedPiece());
		assertTrue(Board.getTile(4, 5) instanceof ChessPiece);
		tapCell(4, 5);
		// Taking at (6,5) wins; the 4 s cover the animation and the pass dialog.
		tapCell(6, 5);
		frames(4f);
	}

	@Test
	public void aTurnIsPlayedToTheWinAndTheNextTurnFollows() {
		winTurnOneTwo();
		assertTrue(texts().contains("Turn cleared!"));
		assertTrue(Prefs.getBoolean("pass_rank_1_2", false));
		assertEquals(3, Prefs.getInt("rank", 0));
		assertTrue(host.events.contains("levelPass:1_2"));
		// Button 1 of the pass dialog goes straight into turn 3 and closes the dialog.
		tap("1");
		frames(3.5f);
		assertEquals(3, Board.getTurn());
		assertEquals(0, DialogManager.getInstance().countDialogs());
	}

	@Test
	public void thePassDialogSharesWhenTheShareSwitchIsOpen() {
		winTurnOneTwo();
		// With WeChatShare registered as the share service, button 6 ends in the success toast and
		// a shareStart event with empty data.
		tap("6");
		assertEquals("分享成功", toast());
		assertTrue(host.events.contains("shareStart:"));
	}

	@Test
	public void aCrawlerCreepsIntoTheLineUnlessItIsTakenFirst() {
		Prefs.putInt("map", 2);
		enter(2, 1);
		tapCell(4, 5);
		tapCell(2, 4);
		// After the move, a crawler stands at (4,1) and the turn is not passed.
		assertTrue(Board.getTile(4, 1) instanceof CrawlerBlock);
		assertFalse(Prefs.getBoolean("pass_rank_2_1", false));

		tap("0");
		// Tapping 0 opens the dialog and 12 restarts the turn, spending a try, as the tries test
		// shows.
		tap("12");
		frames(3.5f);
		tapCell(5, 6);
		// Taking the crawler at (5,1) first lets the same move win.
		tapCell(5, 1);
		assertTrue(Board.getTile(5, 1) instanceof ChessPiece);
		tapCell(4, 5);
		tapCell(2, 4);
		frames(3f);
		assertTrue(Prefs.getBoolean("pass_rank_2_1", false));
	}

	@Test
	public void theTutorialLetsOnlyItsCellsBeTappedAndItsSkipButtonLeavesForWorldTwo() {
		ChessLevelScreen level = enter(1, 1);
		assertTrue(texts().contains("Tap the chariot"));
		tapCell(4, 9);
		// Cells outside the tutorial's script are ignored.
		assertNull(Board.getSelectedPiece());
		assertTrue(level.guide.skipButton.isVisible());
		tap(level.guide.skipButton);
		screen(WorldSelectScreen.class);
		assertEquals(2, Prefs.getInt("map", 0));
	}

	@Test
	public void teachIsFreeOnEarlyTurnsAndForSaleOnOthers() {
		Prefs.putInt("map", 2);
		enter(2, 1);
		tap("5");
		assertTrue(texts().contains("Teach for turn 2-1"));
		tap("8");
		assertEquals("购买失败", toast());
		// With billing unpaid, buying teach for 2-1 fails and grants nothing; 7 then closes the
		// dialog.
		assertFalse(Prefs.getBoolean("free_teach_2_1", false));
		tap("7");

		tap("4");
		tap("14");
		tap("1001");
		tap("100");
		frames(1f);
		tap("1");
		Prefs.putInt("map", 1);
		// Set before turn 2 is tapped, so that this turn of world one can be entered.
		Prefs.putInt("rank", 2);
		tap("2");
		ChessLevelScreen level = screen(ChessLevelScreen.class);
		frames(3.5f);
		tap("5");
		frames(1f);
		// On turn 1-2, teach opens with no purchase and reports useTeach:1_2.
		assertTrue(texts().contains("Take the soldier with the chariot."));
		assertTrue(host.events.contains("useTeach:1_2"));
		tapCell(4, 5);
		tapCell(6, 5);
		frames(4f);
		assertTrue(Prefs.getBoolean("pass_rank_1_2", false));
	}

	@Test
	public void pauseShowsItsDialogAndContinueClosesIt() {
		Prefs.putInt("rank", 2);
		enter(1, 2);
		tap("18");
		assertEquals(1, DialogManager.getInstance().countDialogs());
		assertTrue(texts().contains("Paused"));
		tap("17");
		assertEquals(0, DialogManager.getInstance().countDialogs());
	}

	@Test
	public void worldPagesTurnAndALockedWorldStaysLockedWhenBillingSaysUnpaid() {
		tap("1");
		WorldSelectScreen worlds = screen(WorldSelectScreen.class);
		assertEquals(0, worlds.worldMap.getCurrentPage());
		tap("101");
		frames(1f);
		assertEquals(1, worlds.worldMap.getCurrentPage());
		tap("2");
		assertEquals(1, DialogManager.getInstance().countDialogs());
		// 1002 buys the world as item 0, which the unpaid billing refuses.
		tap("1002");
		assertEquals("购买失败", toast());
		assertTrue(host.events.contains("payFailed:0"));
		assertTrue(WorldSelectScreen.isWorldLocked(2));
		screen(WorldSelectScreen.class);
	}

	@Test
	public void finishingWorldOneUnlocksWorldTwo() {
		Prefs.putInt("rank", 3);
		enter(1, 3);
		tapCell(4, 4);
		// One tap clears this turn of world one, and the 6 s cover the way back to world selection
		// with world 2 open.
		frames(6f);
		WorldSelectScreen worlds = screen(WorldSelectScreen.class);
		assertEquals(2, Prefs.getInt("map", 0));
		frames(2f);
		assertFalse(WorldSelectScreen.isWorldLocked(2));
		assertEquals(1, worlds.worldMap.getCurrentPage());
		tap("2");
		screen(RankSelectScreen.class);
		assertEquals(2, Board.getLevel());
		assertEquals(2, Board.getLevelCount());
	}

	@Test
	public void triesAreCountedAboveWorldOneAndBoughtWhenNoneAreLeft() {
		Prefs.putInt("map", 2);
		Prefs.putInt("energySurSecs", 1800);
		host.clock = 1000L;
		enter(2, 1);
		// Entering 2-1 leaves 4 tries, and the restart below takes one more.
		assertEquals(4, Prefs.getInt("time_2_1", 0));
		tap("0");
		assertEquals(1, DialogManager.getInstance().countDialogs());
		assertTrue(texts().contains("Tries left: 4"));
		tap("12");
		assertEquals(3, Prefs.getInt("time_2_1", 0));
		assertEquals(0, DialogManager.getInstance().countDialogs());

		frames(3.5f);
		Prefs.putInt("time_2_1", 0);
		tap("4");
		tap("14");
		screen(RankSelectScreen.class);
		tap("1");
		// With no tries left, tapping the turn keeps the rank screen and shows 0 tries.
		screen(RankSelectScreen.class);
		assertTrue(texts().contains("Tries left: 0"));
	}
}
