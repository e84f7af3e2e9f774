/*
 * Drives the level editor and the challenge list by tapping actors by name, with a RankServer
 * started before and stopped after every test, so uploads, lists, plays and ratings reach a live
 * local server. Editor tests build a board by picking a palette button and tapping cells, then
 * play it on ChessLevelScreen. Upload tests go through typed input and the daily quota kept in
 * Prefs. The challenge test first stores levels through RankApi directly, then reads the tabs'
 * sorted data and plays and rates one level. Server answers come later, so each request is
 * followed by awaitServer or by running frames before anything is asserted.
 */
package com.obvorio.frame.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvorio.GameTest;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.PieceFactory;
import com.obvorio.chess.record.GameRecord;
import com.obvorio.chess.util.LevelCodec;
import com.obvorio.net.RankApi;
import com.obvorio.net.ResultCallback;
import com.obvorio.chess.board.PieceType;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.SdkRegistry;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.standin.RankServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DiyAndChallengeTest extends GameTest {
	/**
	 * Indexes into the editor's elementButtons palette, as place uses them; cells are x from 0 to
	 * 8 and y from 0 to 9.
	 */
	private static final int RED_SHUAI = 11, GREEN_SHUAI = 4, RED_CHE = 7, RED_SHI = 10, RED_BLOCK = 14,
			GREEN_BLOCK = 15, STONE = 17;

	/**
	 * JUnit makes a new instance for each test, and the server keeps its levels in memory, so no
	 * test sees another's uploads.
	 */
	private final RankServer server = new RankServer();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		// Stopping frees port 8080, so the next test's start can bind it again.
		server.stop();
	}

	private DiyBoardScreen openEditor() {
		tap("2");
		return screen(DiyBoardScreen.class);
	}

	/**
	 * Selects the palette unit once, then taps cells given as x,y pairs: place(diy, RED_BLOCK, 0,
	 * 2, 1, 2) fills (0,2) and (1,2). An odd count of numbers fails on cells[i + 1].
	 */
	private void place(DiyBoardScreen diy, int unit, int... cells) {
		tap((SelectableButton) diy.elementButtons.get(unit));
		for (int i = 0; i < cells.length; i += 2) {
			tapDiyCell(cells[i], cells[i + 1]);
		}
	}

	/** Two generals, a chariot between them and six blocks. */
	private void placeValidBoard(DiyBoardScreen diy) {
		place(diy, RED_SHUAI, 4, 9);
		place(diy, GREEN_SHUAI, 4, 0);
		place(diy, RED_CHE, 4, 5);
		place(diy, RED_BLOCK, 0, 2, 1, 2, 2, 2);
		place(diy, GREEN_BLOCK, 6, 2, 7, 2, 8, 2);
	}

	/** Plays the valid board from the editor: the chariot leaves the generals' line. */
	private void playAndWin() {
		// Tap 1 is the editor's play button; the second of frames lets the level screen settle
		// before the move, and the four after it let the win finish.
		tap("1");
		screen(ChessLevelScreen.class);
		frames(1f);
		tapCell(4, 5);
		tapCell(2, 5);
		frames(4f);
	}

	@Test
	public void theEditorOpensOnlyWhileTodaysUploadsAreLeft() {
		// uploadTimes counts the uploads left on the day stored in uploadData: zero refuses the
		// editor with a toast, while one lets it open.
		Prefs.putString("uploadData", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		Prefs.putInt("uploadTimes", 0);
		tap("2");
		screen(MainMenuScreen.class);
		assertEquals("You can upload 5 levels a day", toast());
		Prefs.putInt("uploadTimes", 1);
		openEditor();
		assertTrue(host.events.contains("goDiy:"));
	}

	@Test
	public void unitsArePlacedToggledAndErasedByThePlacementRules() {
		DiyBoardScreen diy = openEditor();
		// The advisor is refused at the corner (0,0) but accepted at (4,8); tapping an occupied
		// cell with the same unit selected erases it.
		place(diy, RED_SHI, 0, 0);
		assertNull(DiyBoardScreen.board[0][0]);
		assertEquals("仕不能放在这个位置", toast());
		tapDiyCell(4, 8);
		assertEquals(PieceType.CHESS_TYPE_SHI, ((ChessPiece) DiyBoardScreen.board[4][8]).getType());
		tapDiyCell(4, 8);
		assertNull(DiyBoardScreen.board[4][8]);

		// A stone doesn't land on an empty cell, while a chariot tapped onto a red block replaces
		// it with a piece; with the chariot selected again, the same cell empties.
		place(diy, STONE, 3, 3);
		assertNull(DiyBoardScreen.board[3][3]);
		place(diy, RED_BLOCK, 3, 3);
		place(diy, RED_CHE, 3, 3);
		assertTrue(DiyBoardScreen.board[3][3] instanceof ChessPiece);
		tap((SelectableButton) diy.elementButtons.get(RED_CHE));
		tapDiyCell(3, 3);
		assertNull(DiyBoardScreen.board[3][3]);
	}

	@Test
	public void clearEmptiesTheBoardAndBackAsksFirstWhileUnitsStand() {
		DiyBoardScreen diy = openEditor();
		place(diy, RED_BLOCK, 1, 1, 2, 2);
		// Back (3) with units on the board asks first; 0 closes the question and stays in the
		// editor, 2 clears, and back then leaves straight for the main menu.
		tap("3");
		assertEquals(1, DialogManager.getInstance().countDialogs());
		assertTrue(texts().contains("Leave the editor?"));
		tap("0");
		tap("2");
		assertFalse(DiyBoardScreen.hasBoardUnits());
		tap("3");
		screen(MainMenuScreen.class);
	}

	@Test
	public void playRefusesAnInvalidBoardAndStartsAValidOne() {
		DiyBoardScreen diy = openEditor();
		place(diy, RED_SHUAI, 4, 9);
		tap("1");
		screen(DiyBoardScreen.class);
		assertEquals("Place one red and one green general", toast());
		placeValidBoard(diy);
		tap("1");
		screen(ChessLevelScreen.class);
	}

	@Test
	public void aWonLevelIsUploadedUnderTypedNamesOnceAndCountsTheDailyQuota() throws Exception {
		placeValidBoard(openEditor());
		playAndWin();
		// Each tap on field 11 (author) or 12 (level name) takes the next entry of typed; 1
		// submits, and "A" is refused for being shorter than 2 letters.
		typed.add("A");
		tap("11");
		typed.add("Long march");
		tap("12");
		tap("1");
		assertEquals("Your name takes 2 to 12 letters", toast());
		typed.add("Tester");
		tap("11");
		tap("1");
		awaitServer();
		screen(DiyBoardScreen.class);
		assertEquals("Level uploaded", toast());
		// One upload takes the day's count from five down to 4.
		assertEquals(4, Prefs.getInt("uploadTimes", 0));
		assertTrue(host.events.contains("submitLevel:"));

		// The board stays in the editor, so this second win sends the same level data under a new
		// name; the server checks data before names, answers that the level is stored, and the
		// quota stays at 4.
		playAndWin();
		typed.add("Second try");
		tap("12");
		tap("1");
		awaitServer();
		assertEquals("This level is already uploaded", toast());
		assertEquals(4, Prefs.getInt("uploadTimes", 0));
	}

	/** Uploads through the game's client a level whose chariot starts on the generals' line. */
	private void upload(String author, String name, int chariotY) throws Exception {
		BoardElement[][] board = new BoardElement[9][10];
		board[4][9] = PieceFactory.createPiece(PieceType.CHESS_TYPE_SHUAI, true, 4, 9, 0);
		board[4][0] = PieceFactory.createPiece(PieceType.CHESS_TYPE_SHUAI, false, 4, 0, 0);
		board[4][chariotY] = PieceFactory.createPiece(PieceType.CHESS_TYPE_CHE, true, 4, chariotY, 1);
		final CountDownLatch answered = new CountDownLatch(1);
		// The callback expects to run on this thread, so the loop runs frames while it waits: up
		// to 500 rounds of 20 ms, about ten seconds, before the count is checked.
		final Thread renderThread = Thread.currentThread();
		RankApi.uploadRank(author, name, LevelCodec.toJson(board).toString(), new ResultCallback() {
			@Override
			public void onResult(boolean success, String value, String data) {
				assertTrue(success && Thread.currentThread() == renderThread);
				answered.countDown();
			}
		});
		for (int i = 0; i < 500 && answered.getCount() > 0; i++) {
			Thread.sleep(20);
			frames(0.01f);
		}
		assertEquals(0, answered.getCount());
	}

	@Test
	public void withNoUserTheChallengeListAnswersAndStopsLoading() throws Exception {
		// With no user set, the list still loads and no dialog is left open once the answer
		// arrives.
		SdkRegistry.getInstance().setUser(null);
		tap("3");
		awaitServer();
		screen(RankScreen.class);
		assertEquals(0, DialogManager.getInstance().countDialogs());
	}

	/** The rows of the challenge list, top down. */
	private static Array<Actor> rows(RankScreen screen) {
		// Takes the first RankList among contentGroup's children; the Group it wraps holds one
		// actor per row.
		for (Actor actor : screen.contentGroup.getChildren()) {
			if (actor instanceof RankList) {
				return ((Group) ((RankList) actor).getWidget()).getChildren();
			}
		}
		throw new AssertionError("no challenge list");
	}

	@Test
	public void theChallengeTabsListTheServersLevelsWhichArePlayedAndRated() throws Exception {
		upload("Ann", "First", 5);
		upload("Bob", "Second", 6);
		// Level ids start at 1, so this raises First's play count to 1 while Second stays at 0.
		RankApi.enterChallenge("1");
		tap("3");
		awaitServer();
		RankScreen ranks = screen(RankScreen.class);
		assertEquals(2, rows(ranks).size);
		assertTrue(texts().contains("First") && texts().contains("Second"));
		// First leads this tab: its play count is 1 against Second's 0.
		tap("2");
		awaitServer();
		assertEquals("First", ranks.rankData[1][0].getMapName());
		// Second leads this tab: both scores are 0 and First has more plays, so of the server's
		// three orders only newest-first, id 2 over id 1, puts it on top.
		tap("3");
		awaitServer();
		assertEquals("Second", ranks.rankData[2][0].getMapName());
		assertEquals("Bob", ranks.rankData[2][0].getUserName());

		// Row 0 is Second, whose chariot starts at (4,6); moving it to (2,6) wins.
		tap(((RankItem) rows(ranks).get(0)).actionButton);
		screen(ChessLevelScreen.class);
		tapCell(4, 6);
		tapCell(2, 6);
		frames(4f);
		tap("4");
		assertEquals("Pick a number of stars first", toast());
		// 102 picks the stars, three here, as the stored score "3" shows.
		tap("102");
		tap("4");
		awaitServer();
		assertEquals("Rating sent", toast());
		// The second wait covers the list that reloads after the rating.
		awaitServer();
		ranks = screen(RankScreen.class);
		GameRecord played = ranks.rankData[2][0];
		assertEquals("Second", played.getMapName());
		// Score 3 and pass count 1 come from the rating, pass status 1 from the server keeping
		// this client among those who passed, and play count 1 from opening the level.
		assertEquals("3", played.getScore());
		assertEquals(1, played.getPassNum());
		assertEquals(1, played.getPassStatus());
		assertEquals(1, played.getPlayNum());
		assertTrue(host.events.contains("submitScore:3"));
	}
}
