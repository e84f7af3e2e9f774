/*
 * Holds all board state in static fields: the grid of elements, the selected piece, the two
 * generals' references, level, turn and level count. A level is prepared by calling setLevel, then
 * optionally setTurn, then loadGrid. Pieces are selected through selectPiece and moved through
 * animateCapture, whose MoveWithCollisionAction runs after the slide animation. eliminateGroup
 * uses BlockGroupFinder to fade out connected blocks and shares one TurnCounterAction among all
 * their removals.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.obvorio.xiangqi.block.Block;
import com.obvorio.xiangqi.block.BlockGroupFinder;
import com.obvorio.chess.util.BoardCoords;
import com.obvorio.chess.util.LevelCodec;
import com.obvorio.frame.AudioManager;
import com.obvorio.frame.Prefs;
import org.json.JSONArray;
import com.obvorio.frame.screen.ChessLevelScreen;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.util.DebugLog;

import java.util.HashMap;
import java.util.Iterator;

public final class Board {
	/**
	 * Indexed [x][y], column then row; clearBoard walks rows 0–9 and columns 0–8 through
	 * getTile(j, i).
	 */
	static BoardElement[][] grid;
	private static ChessPiece selectedPiece;
	/**
	 * General's constructor sets lastPiece to each red general it creates, and pendingPiece to
	 * each general of the other colour.
	 */
	private static ChessPiece lastPiece;
	private static ChessPiece pendingPiece;
	
	/**
	 * Starts at 2 and is independent of getDefaultLevel, which returns 5.
	 */
	private static int level = 2;
	private static int turn = 1;
	private static int levelCount = 0;

	public static int getDefaultLevel() {
		return 5;
	}

	/**
	 * Counts consecutive files data/level_<level>_1.json, _2.json and so on, stopping at the first
	 * one missing, up to 1000. For example, if _1 to _3 exist and _4 does not, levelCount becomes
	 * 3. The turn is not reset here.
	 */
	public static void setLevel(int _level) {
		level = _level;
		int count = 0;
		for (int i = 1; i <= 1000; i++) {
			FileHandle file = Gdx.files.internal("data/level_" + _level + "_"
					+ i + ".json");
			if (file.exists()) {
				count++;
			} else {
				break;
			}
		}
		levelCount = count;
	}

	/**
	 * Stores the new (map, rank) only when it is not lower than the stored pair, ordered by map
	 * first and then rank. Stored values default to 1 and 1. For example, stored (2,5) with new
	 * (2,3) is ignored, while new (3,1) is saved. An equal pair rewrites the same values.
	 */
	public static void saveProgress(int newMapIndex, int newRankIndex) {
		DebugLog.log("new mapIndex:" + newMapIndex + ",rankIndex:" + newRankIndex);
		int mapIndex = Prefs.getInstance().getInt("map", 1);
		int rankIndex = Prefs.getInstance().getInt("rank", 1);
		DebugLog.log("old mapIndex:" + mapIndex + ",rankIndex:" + rankIndex);
		if (mapIndex > newMapIndex) {
			return;
		} else if (mapIndex == newMapIndex) {
			if (rankIndex > newRankIndex) {
				return;
			} else{
				Prefs.getInstance().putInt("map", newMapIndex);
				Prefs.getInstance().putInt("rank", newRankIndex);
			}
		} else {
			Prefs.getInstance().putInt("map", newMapIndex);
			Prefs.getInstance().putInt("rank", newRankIndex);
		}
	}

	public static void runOnAllTiles(Action action) {
		PieceMover mover = new PieceMover(grid);
		mover.moveAllPieces(action);
	}

	/**
	 * If there is no group (null or empty), doWhenFinished runs at once with delta 0, so the
	 * caller's continuation still happens. Otherwise pendingActions is reset, and one
	 * TurnCounterAction built from the group size and the callback becomes the end action of every
	 * fadeOut.
	 */
	public static void eliminateGroup(Block basePiece, boolean needThree,
			Action doWhenFinished) {
		HashMap eliminationGroup = BlockGroupFinder.getInstance().findGroup(
				basePiece, needThree);

		if ((eliminationGroup == null) || eliminationGroup.isEmpty()) {
			if (doWhenFinished != null) {
				doWhenFinished.act(0);
			}

			return;
		}

		if (needThree) {
			AudioManager.getInstance().playSound("crashed");
		}

		Iterator itr = eliminationGroup.values().iterator();

		int count = eliminationGroup.size();
		pendingActions = 0;

		TurnCounterAction turnCounter = new TurnCounterAction(count,
				doWhenFinished);

		while (itr.hasNext()) {
			fadeOut((BoardElement) itr.next(), turnCounter);
		}
	}

	/**
	 * The cast fails with ClassCastException unless a ChessLevelScreen is current. The duration is
	 * 0.05 s per cell along the changed axis, capped at 0.3 s. A change in x takes precedence, so
	 * for diagonal moves only the column distance counts. For example, 3 columns give 0.15 s, and
	 * 8 rows give 0.4 s, capped to 0.3 s.
	 */
	public static void animateCapture(BoardElement piece, int x, int y, Action action) {
		 ((ChessLevelScreen)ScreenManager.getInstance().getCurrent()).setState(GameState.ACTION_START);
		AudioManager.getInstance().playSound("eat");
		Action moveAction = new MoveWithCollisionAction(piece, x, y, action);

		// Raises the piece above the others so it is drawn on top while it slides.
		piece.toFront();

		SequenceAction sequenceAction = new SequenceAction();

		float toX = BoardCoords.columnToX(x, 79.0f);
		float toY = BoardCoords.rowToY(y, 79.0f);

		int disNum = (piece.getIndexX() != x) ? Math.abs(piece.getIndexX() - x)
				: Math.abs(piece.getIndexY() - y);
		float duration = Math.min(disNum * 0.05f, 0.3f);

		ParallelAction parallelAction = new ParallelAction();
		parallelAction.addAction(Actions.moveTo(toX, toY, duration));
		parallelAction.addAction(Actions.scaleTo(1.2f, 1.2f, duration,
				new Interpolation.PowIn(40)));

		// The order is: slide with scale-up to 1.2, then scale back over 0.22 s, then a 0.1 s
		// pause. Only after these does the collision action run with the caller's callback.
		sequenceAction.addAction(parallelAction);
		sequenceAction.addAction(Actions.scaleTo(1.0f, 1.0f, 0.22f,
				new Interpolation.PowIn(8)));

		sequenceAction
				.addAction(Actions.delay(0.1f));

		sequenceAction.addAction(moveAction);

		piece.addAction(sequenceAction);
	}

	/**
	 * With null data, the grid is built from the current level and turn, so setLevel and setTurn
	 * must be called first.
	 */
	public static void loadGrid(JSONArray data) {
		if (data != null) {
			grid = LevelCodec.fromJson(data);
		} else {
			grid = LevelCodec.loadLevel(level, turn);
		}
	}

	/**
	 * The previous highlight is always cleared. A piece with moveStep ≤ 0 still becomes
	 * selectedPiece, but it is not highlighted and the method returns false. Passing null clears
	 * the selection and returns true, with no sound played.
	 */
	final public static boolean selectPiece(ChessPiece newSelectedPiece) {
		boolean canMove = false;
		if (selectedPiece != null) {
			selectedPiece.setSelected(false);
		}

		selectedPiece = newSelectedPiece;

		if (selectedPiece != null) {
			AudioManager.getInstance().playSound("btnclick");
			if (selectedPiece.getMoveStep() <= 0) {
				return canMove;
			}
			
			selectedPiece.setSelected(true);
		}

		canMove = true;
		return canMove;
	}
	
	public static int getLevelCount() {
		return levelCount;
	}

	public static BoardElement getTile(int x, int y) {
		if (grid == null) {
			return null;
		}
		// Returns null before any grid is loaded. Indices outside the array throw, because there
		// is no range check.
		return grid[x][y];
	}

	/**
	 * Reset to 0 at the start of each eliminateGroup that has blocks to remove.
	 */
	static volatile int pendingActions = 0;

	public static void setTurn(int _turn) {
		turn = _turn;
	}

	public static void setLastPiece(ChessPiece _lastPiece) {
		lastPiece = _lastPiece;
	}

	/**
	 * Scales the block to 2.5 while fading alpha to 0, both over 0.3 s, then runs
	 * RemovePieceAction with doAtEnd. For a null block, doAtEnd runs immediately with 1.0f, so the
	 * shared end action is still called for that slot.
	 */
	static void fadeOut(BoardElement block, Action doAtEnd) {
		if (block != null) {
			RemovePieceAction remover = new RemovePieceAction(block, doAtEnd);
			SequenceAction sequence = new SequenceAction();

			ParallelAction parallelAction = new ParallelAction();
			parallelAction.addAction(Actions.scaleTo(2.5f, 2.5f, 0.3f,
					new Interpolation.PowIn(1)));
			parallelAction.addAction(Actions.alpha(0.0f, 0.3f,
					new Interpolation.PowOut(2)));

			sequence.addAction(parallelAction);
			sequence.addAction(remover);

			block.addAction(sequence);

		} else {
			if (doAtEnd != null) {
				doAtEnd.act(1.0f);
			}
		}
	}

	public static int getTurn() {
		return turn;
	}

	public static void setPendingPiece(ChessPiece _pendingPiece) {
		pendingPiece = _pendingPiece;
	}

	public static int getLevel() {
		return level;
	}

	/**
	 * Only increments; nothing here compares the turn with levelCount.
	 */
	public static void nextTurn() {
		turn++;
	}

	public static ChessPiece getSelectedPiece() {
		return selectedPiece;
	}

	public static ChessPiece getLastPiece() {
		return lastPiece;
	}

	public static ChessPiece getPendingPiece() {
		return pendingPiece;
	}

	/**
	 * Clears the selection first, then removes each element actor. The grid array itself still
	 * references those elements until loadGrid replaces it.
	 */
	public static void clearBoard() {
		selectPiece(null);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 9; j++) {
				BoardElement obj = getTile(j, i);
				if (obj != null) {
					obj.remove();
				}
			}
		}
	}

	public static BoardElement[][] getGrid() {
		return grid;
	}

}
