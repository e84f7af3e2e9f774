/*
 * Runs one Xiangqi puzzle round in one of three modes: main progression (NORMAL), a player-built
 * puzzle (DIY) and a leaderboard puzzle (LEADBOARD). buildUi creates the board group, labels and
 * buttons, then initBoardView loads diyPuzzle into the static Board and adds each piece actor.
 * Moves reported through setState pass from ACTION_CHESS_MOVED through ACTION_START to
 * ACTION_FINISH, where a clear line between the last and pending pieces counts as a win and
 * triggers the win animation. Every button routes through onActorClick by its integer name. Replay
 * tries, pass flags and free flags persist in Prefs under keys built from the current level and
 * turn.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.GameState;
import com.obvorio.chess.board.Position;
import com.obvorio.chess.record.GameRecord;
import com.obvorio.chess.util.BoardCoords;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.guide.GuideLoader;
import com.obvorio.guide.GuideMaskType;
import com.obvorio.guide.GuideStage;
import com.obvorio.net.ServerUrls;
import com.obvorio.ui.popup.LevelUploadDialog;
import com.obvorio.ui.popup.ScoreDialog;
import com.obvorio.ui.popup.Toast;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.AudioManager;
import com.obvorio.frame.Assets;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.SdkRegistry;
import com.obvorio.frame.config.AppConfig;
import com.obvorio.frame.dialog.Dialog;
import com.obvorio.frame.dialog.DialogFactory;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.dialog.IconButton;
import com.obvorio.frame.dialog.ImageTextureButton;
import com.obvorio.frame.dialog.OverlayIconButton;
import com.obvorio.frame.dialog.TextIconButton;
import org.json.JSONArray;
import com.obvorio.frame.event.EventManager;
import com.obvorio.frame.paging.ColorPanel;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.util.DebugLog;
import com.obvorio.frame.util.GameUtils;

/**
 * 象棋闯关界面。
 * <p>支持 NORMAL（主线闯关）、DIY 与 LEADBOARD（排行榜关卡）三种模式。</p>
 */
public final class ChessLevelScreen extends BaseScreen {
	/**
	 * Button ids: onActorClick parses the clicked actor's name as an int and switches on these.
	 * Being final ints with constant initializers, they are compile-time constants and so are
	 * legal case labels.
	 */
	private final int idZero=0;
	private final int idOne=1;
	private final int idTwo=2;
	private final int idThree=3;
	private final int idFour=4;
	private final int idFive=5;
	private final int idSix=6;
	private final int idSeven=7;
	private final int idEight=8;
	private final int idNine=9;
	private final int idTen=10;
	private final int idEleven=11;
	private final int idTwelve=12;
	private final int idThirteen=13;
	private final int idFourteen=14;
	private final int idFifteen=15;
	private final int idSixteen=16;
	private final int idSeventeen=17;
	private final int idEighteen=18;
	
	
	/**
	 * Starts at WAIT; setState routes every transition, and several branches write this field
	 * directly to avoid re-entering setState.
	 */
	protected GameState state = GameState.WAIT;
	Group boardGroup;
	GuideStage guide;
	/**
	 * Set when the teach button is used, so the next initBoardView shows the teach stage instead
	 * of the level banner; cleared again after a win.
	 */
	boolean guideShown = false;
	Label rankLabel;
	/**
	 * Set by showGuide(false) when GuideLoader has no teach for the current level and turn; after
	 * a win it picks the short overlay over the result dialog.
	 */
	private boolean freeReplay = false;
	/**
	 * Guards showPauseDialog against stacking; cleared by the idSeventeen case.
	 */
	private boolean pauseShown = false;
	private GameMode mode;
	/**
	 * Assigned only by the GameRecord constructor and read only on LEADBOARD paths.
	 */
	private GameRecord leaderboard;
	/**
	 * Grid data that initBoardView reloads into Board on every start or restart; it is also handed
	 * back to DiyBoardScreen and LevelUploadDialog.
	 */
	JSONArray diyPuzzle;

	/**
	 * Always opens in LEADBOARD mode, taking the grid from the record's map data.
	 */
	public ChessLevelScreen(GameApp game, GameRecord gameRecord) {
		super(game);
		mode = GameMode.LEADBOARD;
		leaderboard = gameRecord;
		diyPuzzle = gameRecord.getMapData();
	}
	/**
	 * Empty actor added to the content before the board group.
	 */
	Actor anchor;
	/**
	 * Created in buildUi; showGuide and showPauseDialog read them, so those must run after
	 * buildUi.
	 */
	Label.LabelStyle smallStyle, bodyStyle;
	/**
	 * The caller picks the mode; leaderboard stays null here.
	 */
	public ChessLevelScreen(GameApp game, GameMode mode, JSONArray rawData) {
		super(game);
		this.mode = mode;
		diyPuzzle = rawData;
	}
	@Override
	public final void loadAssets() {
	}

	/**
	 * Win animation for one piece: it pulses (scale to 2 and alpha 0.3 over 0.4s, then back),
	 * drops to row 5 in its own column, then grows to 5x, fades out, spins a full turn and slides
	 * to row 9 or row 0. onFinish, if any, runs last.
	 */
	private static void animateBoardPiece(final BoardElement piece, boolean relocate, Action onFinish) {
		// Brings the piece to the front so its enlarged image draws over its neighbours.
		piece.toFront();
		SequenceAction seq = new SequenceAction();
		// The bounds 0..0 make the pulse body run exactly once.
		for (int s = 0; s <= 0; s++) {
			ParallelAction p1 = Actions.parallel();
			p1.addAction(Actions.scaleTo(2f, 2f, .4f, new Interpolation.PowOut(2)));
			p1.addAction(Actions.alpha(.3f, .4f, new Interpolation.PowOut(2)));
			seq.addAction(p1);
			ParallelAction p2 = Actions.parallel();
			p2.addAction(Actions.scaleTo(1f, 1f, .4f, new Interpolation.PowOut(2)));
			p2.addAction(Actions.alpha(1f, .4f, new Interpolation.PowOut(2)));
			seq.addAction(p2);
		}
		ParallelAction p = new ParallelAction();
		float actualX = BoardCoords.columnToX(piece.getIndexX(), 79f);
		float actualY = BoardCoords.rowToY(5, 79f);
		float y = 0f;
		// Without relocate the piece stops one 79f step above the row-5 position, so the two calls
		// from setState end up 79 apart vertically.
		if (!relocate) {
			y = actualY + 79f;
		} else {
			y = actualY;
		}
		// PowIn(8) keeps the 0.8s drop slow at first and sharp at the end.
		p.addAction(Actions.moveTo(actualX, y, 0.8f, new Interpolation.PowIn(8)));
		seq.addAction(p);
		ParallelAction p2 = new ParallelAction();
		p2.addAction(Actions.scaleTo(5, 5, 0.5f));
		p2.addAction(Actions.alpha(0, .35f));
		float targetY = BoardCoords.rowToY(0, 79f);
		// The relocated piece spins -360 and exits toward row 9; the other spins +360 and exits
		// toward row 0.
		if (relocate) {
			targetY = BoardCoords.rowToY(9, 79f);
			p2.addAction(Actions.rotateBy(-360, 0.5f, new Interpolation.PowOut(2)));
		} else {
			p2.addAction(Actions.rotateBy(360, 0.5f, new Interpolation.PowOut(2)));
		}
		p2.addAction(Actions.moveTo(actualX, targetY, .5f, new Interpolation.PowOut(1)));
		seq.addAction(p2);
		// Appended last, so onFinish fires only after every step of this sequence; null adds
		// nothing.
		if (onFinish != null) {
			seq.addAction(onFinish);
		}
		piece.addAction(seq);
	}

	/**
	 * NORMAL only. With false it loads the guide stage, decides freeReplay and adds a skip button
	 * on layer 2. With true it loads the teach stage without a skip button. A non-null stage is
	 * then added to boardGroup.
	 */
	void showGuide(boolean addGuideImg) {
		if (mode != GameMode.NORMAL) {
			return;
		}
		if (!addGuideImg) {
			// Reset first so the previous turn's value does not carry over when a teach now
			// exists.
			freeReplay = false;
			guide = GuideLoader.getInstance().loadGuideStage();
			if (!GuideLoader.getInstance().hasTeach(Board.getLevel(), Board.getTurn())) {
				freeReplay = true;
			}
			if (guide != null) {
				// The tutorial's skip button, above the guide's dim layer; touchUp acts on it.
				guide.skipButton = new TextIconButton(idZero, new PageMetrics(620, 1090, 24),
						LanguageStrings.getInstance().getString("skip"), smallStyle, ImageAtlas.getRegion("dialogBtnBg"), 1.6f);
				addToLayer(guide.skipButton, 2);
			}
		} else {
			guide = GuideLoader.getInstance().loadTeachStage();
		}
		if (guide != null) {
			boardGroup.addActor(guide);
			guide.advance(0.5f);
		}
	}

	/**
	 * True only in NORMAL for level 2 or higher, on a turn not yet passed, with no global or
	 * per-turn free flag and no guide. For example, level 3 turn 2, never passed, with no flags
	 * and no guide gives true, so a replay costs a try. Every caller here passes Board's level and
	 * turn, so the per-turn key built from Board agrees with the parameters.
	 */
	private boolean canFreeReplay(int level, int rank) {
		boolean hasGuide = GuideLoader.getInstance().hasGuide(level, rank);
		boolean oneRankFreeReplay = Prefs.getInstance().getBoolean(String.format("oneRankFreeReplay_%d_%d", Board.getLevel(), Board.getTurn()), false);
		boolean allFreeReplay = Prefs.getInstance().getBoolean("allRankFreeReplay",false);
		boolean isPassed = Prefs.getInstance().getBoolean(String.format("pass_rank_%d_%d", level, rank), false);
		return mode == GameMode.NORMAL && !isPassed && level > 1 && !allFreeReplay && !oneRankFreeReplay && !hasGuide;
	}

	/**
	 * 记录进入关卡事件。
	 */
	private void recordRankKey() {
		// DIY mode sends no event.
		if (mode == GameMode.NORMAL) {
			// 记录进入象棋关卡事件
			EventManager.getInstance().sendEvent(EventManager.levelEnterEvent, "" + Board.getLevel() + "_" + Board.getTurn());
		} else if (mode == GameMode.LEADBOARD) {
			// 记录进入排行榜关卡事件
			EventManager.getInstance().sendEvent(EventManager.levelEnterEvent, "" + leaderboard.getUserName() + "_" + leaderboard.getMapName());
		}
	}

	/**
	 * 显示游戏暂停对话框，同一时间只显示一个。
	 */
	
	private void showPauseDialog() {
		// The pause dialog exists only while AppConfig.pauseEnabled is set, and buildUi clears it when
		// the online "hide_pause" switch is "open". pauseShown stops a second dialog from
		// stacking. The idSeventeen case resets it.
		if (AppConfig.pauseEnabled) {
			if (pauseShown) {
				return;
			}
			pauseShown = true;
			// Music stays paused until the continue button (idSeventeen) resumes it.
			AudioManager.getInstance().pauseMusic();
			Image top = new Image(new NinePatch(ImageAtlas.getRegion("dialogbg"), 21, 21, 21, 21));
			top.setWidth(462);
			top.setHeight(274);
			Dialog dialog = new Dialog(top);
			String str = LanguageStrings.getInstance().getString("pauseInfo");
			Label label = new Label(str, bodyStyle);
			label.setFontScale(1.5f);
			// The scaled width of the first text line centres the label horizontally.
			float textWidth = new GlyphLayout(GameApp.uiFont, str.split("\n")[0]).width * label.getScaleX();
			label.setAlignment(Align.center);
			label.setPosition((dialog.getWidth() - textWidth) / 2, 170);
			dialog.addActor(label);
			Color blueFont = new Color(0x069d0aff);
			Label.LabelStyle blueStyle = new Label.LabelStyle(GameApp.uiFont, blueFont);
			// The continue button sits at the dialog's horizontal middle; its listener sends the
			// click to onActorClick.
			TextIconButton goOn = new TextIconButton(idSeventeen, new PageMetrics(dialog.getWidth() / 2f, 30, 24), LanguageStrings.getInstance().getString("continue"), blueStyle, ImageAtlas.getRegion("dialogBtnBg2"));
			goOn.addListener(new ButtonClickListener(getGame(), this));
			dialog.addActor(goOn);
			DialogManager.getInstance().show(dialog);// 最后弹出窗口
		}
	}
	
	
	/**
	 * 显示退出闯关界面对话框。
	 */
	final void showExitDialog() {
		// NORMAL asks for confirmation, and the idFourteen answer goes to RankSelectScreen. DIY
		// returns to the editor with the same puzzle, and LEADBOARD returns to the rank list.
		if (mode == GameMode.NORMAL) {
			DialogFactory.getInstance().showConfirmDialog(getGame(), this, idFourteen, LanguageStrings.getInstance().getString("game_exit_dialog_confirm"));
		} else if (mode == GameMode.DIY) {
			ScreenManager.getInstance().switchTo(getGame(), new DiyBoardScreen(getGame(), diyPuzzle));
		} else if (mode == GameMode.LEADBOARD) {
			ScreenManager.getInstance().switchTo(getGame(), new RankScreen(getGame()));
		}
	}

	/**
	 * 构造一局游戏。
	 */
	final void initBoardView() {
		// Board is cleared and refilled from diyPuzzle on each call, so a restart always begins
		// from the original layout.
		Board.clearBoard();
		Board.loadGrid(diyPuzzle);
		// Scans 10 rows of 9 columns and adds only occupied cells.
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 9; x++) {
				BoardElement piece = Board.getTile(x, y);
				if (piece != null) {
					boardGroup.addActor(piece);
				}
			}
		}
		// On a normal start or restart the banner shows; once the teach button has set guideShown,
		// the teach stage loads instead.
		if (!guideShown) {
			if (mode == GameMode.NORMAL) {
				// rankLabel is still null on the first call from buildUi, so this update only
				// happens on later starts.
				if (rankLabel != null) {
					String rankTile = String.format(LanguageStrings.getInstance().getString("curRankNum"), Board.getLevel(), Board.getTurn());
					rankLabel.setText(rankTile);
				}
			}
			if (mode == GameMode.NORMAL) {
				// Set before the banner animation starts; FadeOutAction receives the banner group
				// at its end.
				state = GameState.ACTION_START;
				String text = "";
				float h = 0;
				float w = 0;
				boolean find = canFreeReplay(Board.getLevel(), Board.getTurn());
				// This local Group shadows the field: it holds only the banner overlay and is
				// added to the content, not to the board.
				Group boardGroup = new Group();
				Group textGroup = new Group();
				textGroup.setVisible(false);
				// A 200-tall panel at y 540 starts invisible; it is set to alpha 0, made visible,
				// then faded to 0.9 over 0.3s.
				ColorPanel back = new ColorPanel();
				back.setVisible(false);
				back.setBackgroundHeight(200);
				back.setColor(new Color(0x554940ff));
				back.setPosition(0, 540);
				SequenceAction blinkAction = new SequenceAction();
				blinkAction.addAction(Actions.alpha(0f, 0f));
				blinkAction.addAction(Actions.visible(true));
				ParallelAction pa = new ParallelAction();
				pa.addAction(Actions.alpha(0.9f, 0.3f));
				blinkAction.addAction(pa);
				back.addAction(blinkAction);
				boardGroup.addActor(back);
				boardGroup.addActor(textGroup);
				// Without a tries line the text group gets a fixed height of 200, so the rank
				// label can be centred vertically in it.
				if (!find) {
					textGroup.setHeight(200);
				}
				Label.LabelStyle textSt = new Label.LabelStyle(GameApp.rankShowFont, GameApp.rankShowFont.getColor());
				Label times = null;
				if (find) {
					// Shows the remaining replay tries, which default to 5 when the key is
					// missing.
					text = String.format("剩余次数:%d", Prefs.getInt(String.format("time_%d_%d", Board.getLevel(), Board.getTurn()), 5));
					times = new Label(text, textSt);
					times.setFontScale(0.6f);
					times.setOrigin(Align.center);
					BitmapFont font = GameApp.rankShowFont;
					w = new GlyphLayout(font, text).width * times.getFontScaleX();
					h = new GlyphLayout(font, text).height * times.getFontScaleY();
					textGroup.addActor(times);
				}
				text = String.format(LanguageStrings.getInstance().getString("curRankNum"), Board.getLevel(), Board.getTurn());
				Label rank = new Label(text, textSt);
				rank.setFontScale(1.0f);
				textGroup.addActor(rank);
				float textW = new GlyphLayout(GameApp.rankShowFont, text).width * rank.getFontScaleX();
				float textH = new GlyphLayout(GameApp.rankShowFont, text).height * rank.getFontScaleY();
				float width = textW;
				// The tries label sits at the bottom and the rank label sits h + 30 above it. The
				// narrower label is shifted to centre under the wider one; for example, textW 300
				// and w 200 give times.x = 50 and a width of 300.
				if (find) {
					rank.setY(h + 30);
					if (textW >= w) {
						times.setX((textW - w) / 2);
						width = textW;
					} else {
						rank.setX((w - textW) / 2);
						width = w;
					}
					textGroup.setHeight(h + 30 + textH);
				} else {
					rank.setY((textGroup.getHeight() - textH) / 2);
				}
				textGroup.setWidth(width);
				textGroup.setOrigin(textGroup.getWidth() / 2, textGroup.getHeight() / 2);
				// Centres the group in a 720 by 1280 area, 10 units below the middle.
				textGroup.setPosition((720 - textGroup.getWidth()) / 2, (1280 - textGroup.getHeight()) / 2 - 10);
				SequenceAction action = new SequenceAction();
				action.addAction(Actions.delay(0.5f));
				action.addAction(Actions.visible(true));
				// After a 0.5s delay the text jumps from scale 1 to 1.8 in 0.15s and settles back
				// to 1.0 in 0.2s. It then holds for 1.5s before the fade-out.
				float[] keyfame = { 1f, 1.8f, 1.0f };
				action.addAction(Actions.sequence(Actions.scaleTo(keyfame[0], keyfame[0]), Actions.scaleTo(keyfame[1], keyfame[1], 0.15f, new Interpolation.PowOut(5)), Actions.scaleTo(keyfame[2], keyfame[2], 0.2f, new Interpolation.PowIn(4))));
				action.addAction(Actions.delay(1.5f));
				action.addAction(new FadeOutAction(this, boardGroup));
				textGroup.addAction(action);
				addToContent(boardGroup);
			}
		} else {
			showGuide(guideShown);
		}
	}

	/**
	 * 淡出引导界面。
	 */
	final void dismissGuide() {
		if (guide != null) {
			guide.fadeOut();
		}
	}

	/**
	 * 清除引导界面。
	 */
	void clearGuide() {
		// Only an unfinished guide is removed and forgotten; a finished one is left to the fade
		// started by dismissGuide.
		if (guide != null && !guide.isFinished()) {
			DebugLog.log("teachEventToNext guideEvent == null");
			guide.remove();
			guide = null;
		}
	}

	/**
	 * 进入下一局。
	 */
	final void advanceLevel() {
		// Moves to the next turn while it stays within Board.getLevelCount(); past that, it opens
		// WorldSelectScreen for the next level.
		if (Board.getTurn() + 1 <= Board.getLevelCount()) {
			Board.nextTurn();
			if (mode == GameMode.NORMAL) {
				// 记录进入象棋关卡事件
				EventManager.getInstance().sendEvent(EventManager.levelEnterEvent, "" + Board.getLevel() + "_" + Board.getTurn());
			}
			boolean canFree = canFreeReplay(Board.getLevel(), Board.getTurn());
			String k = String.format("time_%d_%d", Board.getLevel(), Board.getTurn());
			int value = Prefs.getInstance().getInt(String.format("time_%d_%d", Board.getLevel(), Board.getTurn()), 5);
			// A paid turn consumes one try before loading; for example, a missing time_3_4 key
			// reads 5, stores 4 and loads the board. At 0 a buy dialog opens instead, and its last
			// id, idThirteen, leads to RankSelectScreen.
			if (canFree) {
				if (value > 0) {
					value -= 1;
					Prefs.getInstance().putInt(k, value);
					initBoardView();
				} else {
					DialogFactory.getInstance().showBuyTimesDialog(getGame(), this, Board.getTurn(), LanguageStrings.getInstance().getString("replay"), idTen, idEleven, idTwelve, idThirteen);
				}
			} else {
				initBoardView();
			}
		} else {
			ScreenManager.getInstance().switchTo(getGame(), new WorldSelectScreen(getGame(), Board.getLevel() + 1));
		}
	}

	/**
	 * 重开本局，记录关卡事件。
	 */
	final void restartLevel() {
		recordRankKey();
		initBoardView();
	}

	@Override
	public final void buildUi() {
		// 从在线配置读取隐藏暂停按钮的开关
		String hidePause = GameApp.host.translate("hide_pause_" + GameApp.getChannel());
		// Only the exact value "open" disables pausing; null or any other value leaves AppConfig
		// unchanged.
		if (hidePause != null && hidePause.equals("open")) {
			AppConfig.pauseEnabled = false;
		}
		smallStyle = new Label.LabelStyle(GameApp.guideFont, GameApp.guideFont.getColor());
		bodyStyle = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);
		anchor = new Actor();
		addToContent(anchor);
		// boardGroup must exist before initBoardView adds pieces to it; pieces are placed relative
		// to its offset of y 170.
		boardGroup = new Group();
		boardGroup.setPosition(0, 170);
		addToContent(boardGroup);
		Image chessEmpty = new Image(Assets.getInstance().getTexture("chess_bg"));
		chessEmpty.setPosition((720 - chessEmpty.getWidth()) / 2, 0);
		boardGroup.addActor(chessEmpty);
		// A capture listener sees touches on the board before the pieces themselves do.
		boardGroup.addCaptureListener(new ChessTouchListener(this));
		initBoardView();
		if (mode == GameMode.NORMAL) {
			rankLabel = new Label("", bodyStyle);
			rankLabel.setPosition(360, 1200);
			rankLabel.setFontScale(2.0f);
			rankLabel.setAlignment(Align.center);
			addToLayer(rankLabel, 1);
			// The first label reads level-turn, such as "2-7"; later calls to initBoardView
			// replace it with the curRankNum format.
			rankLabel.setText(Board.getLevel() + "-" + Board.getTurn());
		} else if (mode == GameMode.LEADBOARD) {
			Label.LabelStyle ls = new Label.LabelStyle(GameApp.userMapNameFont, Color.WHITE);
			float w = new GlyphLayout(GameApp.userMapNameFont, leaderboard.getMapName()).width;
			Label name = new Label(leaderboard.getMapName(), ls);
			name.setFontScale(3.0f);
			// Centred using the unscaled layout width times the 3.0 font scale.
			name.setPosition((720 - w * 3.0f) / 2, 1150);
			Label author = new Label("作者:" + leaderboard.getUserName(), ls);
			author.setPosition(410, 1050);
			author.setAlignment(Align.left);
			author.setFontScale(2.0f);
			addToContent(name);
			addToContent(author);
		}
		Image topImage = new Image(Assets.getInstance().getTexture("game_bg_top"));
		topImage.setPosition(0, 1280 - topImage.getHeight());
		addToLayer(topImage, 1);
		// Reads the flag after the online switch above may have cleared it, so a hidden pause also
		// means no pause button.
		if (AppConfig.pauseEnabled) {
			IconButton pauseBtn = new IconButton(idEighteen, new PageMetrics(710, 1270 + GameUtils.getScaledScreenY(), 6), ImageAtlas.getRegion("pauseBtn"));
			pauseBtn.addListener(new ButtonClickListener(getGame(), this));
			addToLayer(pauseBtn, 1);
		}
		// Redo (idZero) and back (idFour) sit at the bottom, lifted by the scaled screen offset.
		OverlayIconButton redo = new OverlayIconButton(idZero, new PageMetrics(600, -GameUtils.getScaledScreenY() + 20), GameUtils.loadRegion(ImageAtlas.getAtlas(), "btnBg"), GameUtils.loadRegion(ImageAtlas.getAtlas(), "resetBtn"));
		redo.addListener(new ButtonClickListener(getGame(), this));
		OverlayIconButton back = new OverlayIconButton(idFour, new PageMetrics(-18, -GameUtils.getScaledScreenY() + 20), GameUtils.loadRegion(ImageAtlas.getAtlas(), "btnBg"), GameUtils.loadRegion(ImageAtlas.getAtlas(), "backBtn"));
		back.addListener(new ButtonClickListener(getGame(), this));
		addToLayer(redo, 1);
		addToLayer(back, 1);
		if (mode == GameMode.NORMAL) {
			ImageTextureButton guideBtn = new ImageTextureButton("teachBtn");
			// ImageTextureButton takes no id, so its name is set to "5" by hand for onActorClick
			// to parse.
			guideBtn.setName(String.valueOf(idFive));
			guideBtn.addListener(new ButtonClickListener(getGame(), this));
			guideBtn.setPosition((720 - guideBtn.getWidth()) / 2, -GameUtils.getScaledScreenY() + 20);
			addToLayer(guideBtn, 1);
		}
		setListener(new RefreshCallback(this));
		recordRankKey();
	}

	@Override
	public final void resume() {
	}
	public final GameState getState() {
		return state;
	}

	/**
	 * ACTION_CHESS_MOVED re-enters setState to store ACTION_START and then runs ActionFinishAction
	 * on every tile. ACTION_FINISH checks for a win, WINACTION_FINISH handles the result, and any
	 * other value is stored as given.
	 */
	public final void setState(GameState state) {
		if (state == GameState.ACTION_CHESS_MOVED) {
			setState(GameState.ACTION_START);
			Board.runOnAllTiles(new ActionFinishAction(this));
		} else if (state == GameState.ACTION_FINISH) {
			clearGuide();
			Position s = new Position(Board.getLastPiece().getIndexX(), Board.getLastPiece().getIndexY());
			Position e = new Position(Board.getPendingPiece().getIndexX(), Board.getPendingPiece().getIndexY());
			BaseScreen currentScreen = ScreenManager.getInstance().getCurrent();
			// Zero blockers between the last piece's cell and the pending piece's cell is the win
			// test; any blocker returns to WAIT.
			if (BoardElement.countBlockersBetween(Board.getGrid(), s, e) == 0) {
				DebugLog.log("胜利");
				// The win is only played while this screen type is the current screen; otherwise
				// state just drops to WAIT.
				if (currentScreen instanceof ChessLevelScreen) {
					if (mode == GameMode.NORMAL) {
						// 记录通过象棋关卡事件
						EventManager.getInstance().sendEvent(EventManager.levelPassEvent, "" + Board.getLevel() + "_" + Board.getTurn());
					} else if (mode == GameMode.LEADBOARD) {
						// 记录通过排行榜关卡事件
						EventManager.getInstance().sendEvent(EventManager.levelPassEvent, "" + leaderboard.getUserName() + "_" + leaderboard.getMapName());
					}
					AudioManager.getInstance().playSound("win");
					setState(GameState.WINACTION_START);
					ChessPiece lastpiece = Board.getLastPiece();
					ChessPiece winpiece = Board.getPendingPiece();
					WinFinishAction finish = new WinFinishAction(this);
					// Both sequences have equal durations, so the finish attached to the second
					// piece fires when both animations are done.
					animateBoardPiece(lastpiece, true, null);
					animateBoardPiece(winpiece, false, finish);
				} else {
					this.state = GameState.WAIT;
				}
			} else {
				this.state = GameState.WAIT;
			}
		} else if (state == GameState.WINACTION_FINISH) {
			// The mode picks the follow-up: a score dialog for LEADBOARD, an upload dialog for
			// DIY, or progress saving for NORMAL. state is set to WAIT afterwards in every mode.
			if (mode == GameMode.LEADBOARD) {
				ScoreDialog dialog = new ScoreDialog(getGame(), this, leaderboard.getId());
				dialog.show();
			} else if (mode == GameMode.DIY) {
				LevelUploadDialog dialog = new LevelUploadDialog(this, skin, diyPuzzle);
				dialog.show();
			} else if (mode == GameMode.NORMAL) {
				int r = Board.getTurn();
				int level = Board.getLevel();
				// The pass flag makes canFreeReplay false for this turn from now on.
				Prefs.getInstance().putBoolean(String.format("pass_rank_%d_%d", level, r), true);
				r = r + 1;
				// Wraps past the last turn. For example, finishing turn 15 when getLevelCount() is
				// 15 gives r = 1 and the next level, but only while level + 1 is within
				// getDefaultLevel().
				if (r > Board.getLevelCount()) {
					if (level + 1 <= Board.getDefaultLevel()) {
						level = level + 1;
					}
					r = 1;
				}
				Board.saveProgress(level, r);
				guideShown = false;
				// Shows a buttonless overlay that fades in over 0.3s, holds for 1s, fades out and
				// is removed by RemoveActorAction.
				if (freeReplay) {
					Group root = new Group();
					root.setWidth(720);
					root.setHeight(1280);
					root.setColor(1, 1, 1, 0);
					ColorPanel blackColor = new ColorPanel();
					blackColor.setBackgroundHeight(1280);
					blackColor.setColor(0, 0, 0, 0.3f);
					root.addActor(blackColor);
					Image outLight = new Image(Assets.getInstance().getTexture("backLight"));
					outLight.setOrigin(outLight.getWidth() / 2, outLight.getHeight() / 2);
					outLight.setPosition((root.getWidth() - outLight.getWidth()) / 2, (root.getHeight() - outLight.getHeight()) / 2);
					// repeat(-1) turns the light forever, 10 degrees every 0.3s.
					outLight.addAction(Actions.repeat(-1, Actions.rotateBy(10f, 0.3f)));
					root.addActor(outLight);
					Image mid = new Image(ImageAtlas.getRegion("dialogTitle"));
					mid.setPosition((root.getWidth() - mid.getWidth()) / 2, (root.getHeight() - mid.getHeight()) / 2);
					root.addActor(mid);
					Label result = new Label(LanguageStrings.getInstance().getString("passRank"), bodyStyle);
					result.setAlignment(Align.center);
					result.setFontScale(1.5f);
					result.setPosition(mid.getX() + 140, mid.getY() + 95);
					root.addActor(result);
					String rank = String.format(LanguageStrings.getInstance().getString("curRankNum"), Board.getLevel(), Board.getTurn());
					Label rankLab = new Label(rank, bodyStyle);
					rankLab.setColor(new Color(0x444242ff));
					float w = new GlyphLayout(GameApp.uiFont, rank).width;
					float startX = mid.getX();
					float x = (mid.getWidth() - w) / 2 + startX;
					rankLab.setPosition(x, mid.getY() + 10);
					root.addActor(rankLab);
					SequenceAction action = new SequenceAction();
					action.addAction(Actions.alpha(1.0f, 0.3f));
					action.addAction(Actions.delay(1.0f));
					action.addAction(Actions.alpha(0.0f, 0.3f));
					action.addAction(new RemoveActorAction(this));
					root.addAction(action);
					addToLayer(root, 2);
				} else {
					// The result dialog offers cancel (idSixteen, to RankSelectScreen) and next
					// (idOne, advanceLevel). A share button (idSix) is added only when the online
					// share switch is "open".
					Image top = new Image(new NinePatch(ImageAtlas.getRegion("dialogbg"), 21, 21, 21, 21));
					top.setWidth(475);
					top.setHeight(274);
					Dialog dialog = new Dialog(top);
					Image outLight = new Image(Assets.getInstance().getTexture("backLight"));
					outLight.setOrigin(outLight.getWidth() / 2, outLight.getHeight() / 2);
					outLight.setPosition((dialog.getWidth() - outLight.getWidth()) / 2, dialog.getHeight() - 300);
					dialog.addActor(outLight);
					outLight.toBack();
					outLight.addAction(Actions.repeat(-1, Actions.rotateBy(10f, 0.3f)));
					Image mid = new Image(ImageAtlas.getRegion("dialogTitle"));
					mid.setPosition((dialog.getWidth() - mid.getWidth()) / 2, dialog.getHeight() - mid.getHeight() / 2);
					dialog.addActor(mid);
					Label result = new Label(LanguageStrings.getInstance().getString("passRank"), bodyStyle);
					result.setAlignment(Align.center);
					result.setFontScale(1.5f);
					result.setPosition(mid.getX() + 140, mid.getY() + 95);
					dialog.addActor(result);
					String rank = String.format(LanguageStrings.getInstance().getString("curRankNum"), Board.getLevel(), Board.getTurn());
					Label rankLab = new Label(rank, bodyStyle);
					rankLab.setColor(new Color(0x444242ff));
					rankLab.setAlignment(Align.center);
					rankLab.setPosition(mid.getX() + 168, mid.getY() + 10);
					dialog.addActor(rankLab);
					Label.LabelStyle normalStyle = new Label.LabelStyle(GameApp.uiFont, new Color(0x069d0aff));
					String buttonText = null;
					String text = LanguageStrings.getInstance().getString("cancel");
					TextIconButton cancel = new TextIconButton(idSixteen, new PageMetrics(dialog.getWidth() / 2 - 90, 20, 2), text, normalStyle, ImageAtlas.getRegion("dialogBtnBg"));
					cancel.addListener(new ButtonClickListener(getGame(), this));
					String shareStatus = GameApp.host.translate("share_switch_" + GameApp.getChannel());
					System.out.println("share_switch=====" + shareStatus);
					// The info text changes with the share switch: successInfo when sharing is
					// open, shareTipInfo otherwise.
					if (shareStatus != null && shareStatus.equals("open")) {
						buttonText = LanguageStrings.getInstance().getString("successInfo");
						String shareStr = LanguageStrings.getInstance().getString("share");
						TextIconButton share = new TextIconButton(idSix, new PageMetrics(dialog.getWidth() / 2, 20, 24), shareStr, normalStyle, ImageAtlas.getRegion("dialogBtnBg"));
						share.addListener(new ButtonClickListener(getGame(), this));
						dialog.addActor(share);
					} else {
						buttonText = LanguageStrings.getInstance().getString("shareTipInfo");
					}
					Label info = new Label(buttonText, bodyStyle);
					info.setFontScale(0.8f);
					info.setPosition(30, 120);
					dialog.addActor(info);
					String nextStr = LanguageStrings.getInstance().getString("nextRank");
					TextIconButton nextRank = new TextIconButton(idOne, new PageMetrics(dialog.getWidth() / 2 + 90, 20, 1), nextStr, normalStyle, ImageAtlas.getRegion("dialogBtnBg"));
					nextRank.addListener(new ButtonClickListener(getGame(), this));
					dialog.addActor(cancel);
					dialog.addActor(nextRank);
					DialogManager.getInstance().show(dialog);
				}
			}
			this.state = GameState.WAIT;
		} else {
			this.state = state;
		}
	}
	
	
	@Override
	public final boolean onActorClick(Actor clicked) {
		// Every clickable actor here must have an integer name; parseInt throws
		// NumberFormatException otherwise. The method always returns false.
		int key = Integer.parseInt(clicked.getName());
		switch (key) {
		case idZero:
			// Redo on a paid turn opens the buy dialog, whose last id idSeven just closes it;
			// otherwise the turn restarts with no try spent.
			if (canFreeReplay(Board.getLevel(), Board.getTurn())) {
				DialogFactory.getInstance().showBuyTimesDialog(getGame(), this, Board.getTurn(), LanguageStrings.getInstance().getString("replay"), idTen, idEleven, idTwelve, idSeven);
			} else {
				restartLevel();
			}
			break;
		case idFour:
			DebugLog.log("back");
			showExitDialog();
			break;
		case idOne:
			advanceLevel();
			// The clicked button's parent is the result dialog, which is removed after advancing.
			clicked.getParent().remove();
			break;
		case idFive:
			boolean allFree = Prefs.getInstance().getBoolean("allFreeTeach", false);
			boolean oneFree = Prefs.getInstance().getBoolean(String.format("free_teach_%d_%d", Board.getLevel(), Board.getTurn()), false);
			// && binds tighter than ||, so teaching is free for level 1 turns 1 to 5 or when
			// either flag is set. Level 1 turn 6 with no flags opens the purchase dialog.
			boolean canFreeTeach = Board.getLevel() == 1 && Board.getTurn() <= 5 || (allFree) || oneFree;
			if (!canFreeTeach) {
				Image topbg = new Image(new NinePatch(ImageAtlas.getRegion("buyTimesTopBg"), 21, 21, 34, 21));
				topbg.setWidth(444);
				Dialog dialog = new Dialog((byte) 0);
				topbg.setY(208);
				dialog.setContent(topbg);
				dialog.setHeight(272);
				Image buyTimesBotomBg = new Image(new NinePatch(ImageAtlas.getRegion("buyTimesBotomBg"), 21, 21, 21, 21));
				buyTimesBotomBg.setWidth(444);
				buyTimesBotomBg.setHeight(242);
				dialog.addActor(buyTimesBotomBg);
				Image line = new Image(new NinePatch(ImageAtlas.getRegion("verticalLine")));
				line.setHeight(242);
				line.setX(222);
				dialog.addActor(line);
				// 左侧文字
				Label.LabelStyle normalStyle = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);
				String left = String.format(LanguageStrings.getInstance().getString("buyOneRankTeachInfo"), Board.getLevel(), Board.getTurn(), 2);
				Label leftLabel = new Label(left, normalStyle);
				leftLabel.setFontScale(0.8f);
				leftLabel.setWrap(true);
				// Centres on the second line of the text, so buyOneRankTeachInfo must contain at
				// least two lines or the index fails.
				float leftText = new GlyphLayout(GameApp.uiFont, left.split("\n")[1]).width;
				// Centres within the left half, 0 to 222.
				float leftX = (222 - leftText * leftLabel.getScaleX()) / 2;
				leftLabel.setPosition(leftX, 85);
				leftLabel.setAlignment(Align.center);
				// 右侧文字
				String right = String.format(LanguageStrings.getInstance().getString("buyAllRankTeachInfo"), 10);
				Label rightLabel = new Label(right, normalStyle);
				rightLabel.setFontScale(0.8f);
				float rightText = new GlyphLayout(GameApp.uiFont, right.split("\n")[0]).width;
				// Centres within the right half, 222 to 444: x = (666 - scaled width) / 2, so a
				// scaled width of 120 gives x = 273.
				float rightX = (222 + 444 - rightText * rightLabel.getScaleX()) / 2;
				rightLabel.setPosition(rightX, 85);
				rightLabel.setWrap(true);
				rightLabel.setAlignment(Align.center);
				dialog.addActor(leftLabel);
				dialog.addActor(rightLabel);
				Color blueFont = new Color(0x069d0aff);
				Label.LabelStyle blueStyle = new Label.LabelStyle(GameApp.uiFont, blueFont);
				// 左侧按钮
				String buy = LanguageStrings.getInstance().getString("buy");
				// idEight buys teaching for this turn and idNine buys it for all turns; idSeven
				// closes the dialog.
				TextIconButton buyLeft = new TextIconButton(idEight, new PageMetrics(dialog.getWidth() / 2 - 120, 50, 16), buy, blueStyle, ImageAtlas.getRegion("dialogBtnBg"));
				buyLeft.addListener(new ButtonClickListener(getGame(), this));
				TextIconButton buyRight = new TextIconButton(idNine, new PageMetrics(dialog.getWidth() / 2 + 120, 50, 16), buy, blueStyle, ImageAtlas.getRegion("dialogBtnBg"));
				buyRight.addListener(new ButtonClickListener(getGame(), this));
				IconButton close = new IconButton(idSeven, new PageMetrics(5, 242), ImageAtlas.getRegion("buyTimeCancelBtn"));
				close.addListener(new ButtonClickListener(getGame(), this));
				dialog.addActor(buyLeft);
				dialog.addActor(buyRight);
				dialog.addActor(close);
				DialogManager.getInstance().show(dialog);
			} else if (!guideShown) {
				// 记录使用象棋引导事件
				EventManager.getInstance().sendEvent(EventManager.useTeachEvent, "" + Board.getLevel() + "_" + Board.getTurn());
				guideShown = true;
				initBoardView();
				break;
			}
			break;
		case idTwo:
			// NORMAL spends a try on a paid turn, and at zero offers a purchase whose last id,
			// idFifteen, goes to RankSelectScreen. LEADBOARD restarts freely, and DIY does
			// nothing.
			if (mode == GameMode.NORMAL) {
				clicked.getParent().remove();
				String k = String.format("time_%d_%d", Board.getLevel(), Board.getTurn());
				int value = Prefs.getInstance().getInt(String.format("time_%d_%d", Board.getLevel(), Board.getTurn()), 5);
				if (canFreeReplay(Board.getLevel(), Board.getTurn())) {
					if (value > 0) {
						value -= 1;
						Prefs.getInstance().putInt(k, value);
						restartLevel();
					} else {
						DialogFactory.getInstance().showBuyTimesDialog(getGame(), this, Board.getTurn(), LanguageStrings.getInstance().getString("replay"), idTen, idEleven, idTwelve, idFifteen);
					}
				} else {
					restartLevel();
				}
			} else if (mode == GameMode.LEADBOARD) {
				restartLevel();
			}
			break;
		case idSix:
			EventManager.getInstance().sendEvent(EventManager.shareStartEvent, "");
			// A non-null error message from the share service is shown as a toast, and the share
			// is skipped.
			String tip = SdkRegistry.getInstance().getShareService().getErrorMessage();
			if (tip != null) {
				Toast.getInstance().show(tip);
			} else {
				String title = "我在达尔迷棋中闯过了“" + AppConfig.rankTitles[Board.getLevel()]+"”的"+Board.getLevel()+"-"+Board.getTurn();
				title+=",你也来挑战一下吧！";
				SdkRegistry.getInstance().getShareService().share(title, title, ServerUrls.getShareLink(), new MessageCallback(this));
			}
			break;
		case idSeven:
			clicked.getParent().remove();
			break;
		case idEight:
			// Purchases 1 to 4 map to the buy dialogs' buttons; each callback gets the clicked
			// actor so it can close that dialog.
			getGame().getPurchaseManager().purchase(1, new ConfirmCloseCallback(this, clicked));
			break;
		case idNine:
			getGame().getPurchaseManager().purchase(2, new DismissCloseCallback(this, clicked));
			break;
		case idTen:
			getGame().getPurchaseManager().purchase(3, new ConfirmNextCallback(this, clicked));
			break;
		case idEleven:
			getGame().getPurchaseManager().purchase(4, new DismissNextCallback(this, clicked));
			break;
		case idTwelve:
			String triesKey = String.format("time_%d_%d", Board.getLevel(), Board.getTurn());
			int tries = Prefs.getInstance().getInt(triesKey, 5);
			// Spends one try and restarts; at 0 the click does nothing and the dialog stays open.
			if (tries != 0) {
				tries -= 1;
				Prefs.getInstance().putInt(triesKey, tries);
				restartLevel();
				clicked.getParent().remove();
			}
			break;
		// All four cases fall through to the same move to RankSelectScreen.
		case idThirteen:
		case idFourteen:
		case idFifteen:
		case idSixteen:
			ScreenManager.getInstance().switchTo(getGame(), new RankSelectScreen(getGame()));
			break;
		case idSeventeen:
			clicked.getParent().remove();
			AudioManager.getInstance().resumeMusic();
			pauseShown = false;
			break;
		case idEighteen:
			showPauseDialog();
			break;
		}
		return false;
	}

	@Override
	public final void pause() {
		// A system pause shows the same single pause dialog as the pause button.
		showPauseDialog();
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Runs only while a guide is active and no dialog is open. A full-mask guide swallows
		// every touch-down, and pressing the skip button greys it.
		if (DialogManager.getInstance().countDialogs() == 0 && guide != null) {
			if (guide.getMaskType() == GuideMaskType.fullMask) {
				return true;
			}
			Vector2 v = new Vector2();
			this.stage.screenToStageCoordinates(v.set(screenX, screenY));
			Actor actor = stage.getRoot().hit(v.x, v.y, false);
			if (actor != null && guide.skipButton != null && guide.skipButton.isVisible()) {
				if (guide.skipButton.isAscendantOf(actor)) {
					guide.skipButton.setColor(Color.GRAY);
					return true;
				}
			}
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		if (DialogManager.getInstance().countDialogs() == 0 && guide != null) {
			Vector2 v = new Vector2();
			this.stage.screenToStageCoordinates(v.set(screenX, screenY));
			Actor actor = stage.getRoot().hit(v.x, v.y, false);
			// While the skip button is visible every drag is consumed, and the button shows grey
			// only while the pointer is over it.
			if (actor != null && guide.skipButton != null && guide.skipButton.isVisible()) {
				if (guide.skipButton.isAscendantOf(actor)) {
					guide.skipButton.setColor(Color.GRAY);
				} else {
					guide.skipButton.setColor(Color.WHITE);
				}
				return true;
			}
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (DialogManager.getInstance().countDialogs() == 0 && guide != null) {
			Vector2 v = new Vector2();
			this.stage.screenToStageCoordinates(v.set(screenX, screenY));
			Actor actor = stage.getRoot().hit(v.x, v.y, false);
			if (actor != null && guide.skipButton != null && guide.skipButton.isVisible()) {
				if (guide.skipButton.isAscendantOf(actor)) {
					guide.skipButton.setColor(Color.WHITE);
					AudioManager.getInstance().playSound("btnclick");
					DebugLog.log("skipBtn click");
					guide.skipToEnd();
					// Skipping jumps to level 1 turn 15 and saves progress as level 2 turn 1.
					// advanceLevel then moves to turn 16 only if level 1 has more than 15 turns;
					// otherwise it opens WorldSelectScreen for level 2.
					Board.setLevel(1);
					Board.setTurn(15);
					Board.saveProgress(2, 1);
					advanceLevel();
					guide = null;
					return true;
				}
			}
			// A tap on a finished full-mask guide fades it out and consumes the touch.
			if (guide.getMaskType() == GuideMaskType.fullMask && guide.isFinished()) {
				// 引导界面消失,清除引导界面
				dismissGuide();
				clearGuide();
				return true;
			}
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

}
