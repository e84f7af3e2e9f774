/*
 * Board editor screen: buildUi fills a palette of 21 placeable elements (seven piece types, each
 * created with both values of its boolean flag, plus seven block types), loads or creates the
 * shared static board, and lays out a scrollable selector, the board group and back, play and
 * clear buttons. Selection and placement go through SelectListener and BoardTouchListener, which
 * both receive this screen. Button clicks come back to onActorClick, keyed by the numeric actor
 * name. Play validates the board and hands its JSON form to a DIY level screen; clear empties both
 * the array and the scene.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.board.ChessPiece;
import com.obvorio.chess.board.PieceFactory;
import com.obvorio.chess.board.PieceType;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.chess.util.LevelCodec;
import com.obvorio.chess.util.LevelValidator;
import com.obvorio.chess.util.ValidationResult;
import com.obvorio.frame.Assets;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.dialog.OverlayIconButton;
import com.obvorio.frame.dialog.TextIconButton;
import org.json.JSONArray;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.util.DebugLog;
import com.obvorio.frame.util.GameUtils;
import com.obvorio.ui.popup.Toast;
import com.obvorio.xiangqi.block.Block;
import com.obvorio.xiangqi.block.BlockType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 自制棋盘界面
 */
public final class DiyBoardScreen extends BaseScreen {

	/** 选择单位的节点 */
	ArrayList units;

	/** 待部署单位节点 */
	ArrayList elementButtons = new ArrayList();

	/** 当前选择的元素的索引 */
	int selectedIndex = -1;

	/** 新的棋盘 */
	public static BoardElement[][] board;

	/** 待装载的数据 */
	private JSONArray savedBoard;

	/**
	 * Holds the board texture and every element actor placed on it, offset 180 units up within the
	 * content.
	 */
	private Group boardGroup;

	Image backgroundImage;

	private final int modeNone = 0;
	private final int modeSelect = 1;
	private final int modePlace = 2;
	private final int modeMove = 3;
	private final int modeErase = 4;

	public DiyBoardScreen(GameApp host) {
		super(host);
	}

	/**
	 * Keeps the saved layout only until buildUi decodes it; the field is cleared there, so a later
	 * rebuild starts from an empty 9x10 board.
	 */
	public DiyBoardScreen(GameApp host, JSONArray savedBoard) {
		super(host);
		this.savedBoard = savedBoard;
	}

	/**
	 * 棋盘上是否已有单位
	 */
	static boolean hasBoardUnits() {
		// Returns true at the first occupied cell; board must already be assigned (buildUi does
		// it), otherwise the loop throws NullPointerException. Bounds come from the array itself,
		// so any shape LevelCodec produces works.
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < board[r].length; c++) {
				if (board[r][c] != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 创建元素展示面板
	 */
	private Group buildElementPane() {
		TextureRegion backgroundTexture = ImageAtlas.getRegion("select_bg");
		backgroundImage = new Image(backgroundTexture);

		// 背景
		NinePatch ninePatch = new NinePatch(
				ImageAtlas.getRegion("diySelectBoardBg"), 0, 0, 4, 8);
		Image bg = new Image(new NinePatchDrawable(ninePatch));
		bg.setWidth(720);
		bg.setHeight(300);
		// Pins the 720x300 backdrop to the top of the 1280-high layout: y = 1280 - 300 = 980.
		bg.setPosition(0, 1280 - bg.getHeight());
		addToContent(bg);

		Table contentTable = new Table();
		SelectListener listener = new SelectListener(this);
		// Unlock inputs: the stored map progress (default 1) and an override flag that opens every
		// gated block.
		int mapLevel = Prefs.getInstance().getInt("map", 1);
		boolean isAllRankOpen = Prefs.getInstance().getBoolean(
				"allRankOpen", false);
		int i = 0;
		for (Iterator iterator = units.iterator(); iterator.hasNext(); i++) {
			BoardElement boardElement = (BoardElement) iterator.next();
			String bgName = "elementBg";

			if (boardElement instanceof ChessPiece) {
				bgName = ((ChessPiece) boardElement).isRed() ? "elementBg_red"
						: "elementBg_green";
			}

			// Pieces and the other block types stay active; only stone, iron and crawler are
			// gated, by map level 3, 4 and 5 respectively, and star is always locked. Example:
			// with map 4 and no override, stone and iron are usable, crawler is not.
			boolean isActive = true;

			// 如果是石头、铁锁和岩石，则需要开启特定关卡
			if (boardElement instanceof Block) {
				BlockType type = ((Block) boardElement).getType();
				if (type == BlockType.STONE) {
					if (isAllRankOpen || mapLevel >= 3) {
						isActive = true;
					} else {
						isActive = false;
					}
				} else if (type == BlockType.IRON) {
					if (isAllRankOpen || mapLevel >= 4) {
						isActive = true;
					} else {
						isActive = false;
					}
				} else if (type == BlockType.CRAWLER) {
					if (isAllRankOpen || mapLevel >= 5) {
						isActive = true;
					} else {
						isActive = false;
					}
				} else if (type == BlockType.STAR) {
					isActive = false;
				} else {
					isActive = true;
				}
			}

			TextureRegion unitImage = GameUtils.loadRegion(ImageAtlas.getAtlas(),
					boardElement.getImageName());

			// Index and name both equal elementButtons.size() before the add, so on the first
			// build button n sits at position n of both elementButtons and units, letting the
			// shared listener map a click back to its palette entry.
			SelectableButton button = new SelectableButton(this,
					elementButtons.size(), new PageMetrics(0, 0),
					GameUtils.loadRegion(ImageAtlas.getAtlas(), bgName),
					unitImage);
			button.setUnlocked(isActive);
			button.setName(String.valueOf(elementButtons.size()));
			button.addListener(listener);
			elementButtons.add(button);
			contentTable.add(button).padLeft(5).padRight(5).padTop(5)
					.padBottom(5);

			// Breaks the table row after every seventh button; with 21 units that gives three
			// rows: the pieces with flag false, the pieces with flag true, then the blocks.
			if ((i + 1) % 7 == 0) {
				contentTable.row();
			}
		}

		ScrollPane scrollPane = new ScrollPane(contentTable);
		scrollPane.setWidth(700);
		scrollPane.setHeight(300);
		contentTable.layout();
		// Centres the 700-wide pane horizontally: x = (720 - 700) / 2 = 10.
		scrollPane.setPosition((720 - scrollPane.getWidth()) / 2, 960);
		return scrollPane;
	}

	/**
	 * 把棋盘上已有的单位添加到棋盘组
	 */
	private void addBoardActors() {
		// Attaches occupied cells as actors so elements decoded from saved JSON appear; must run
		// after boardGroup is created and board assigned.
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < board[r].length; c++) {
				if (board[r][c] != null) {
					// 把棋盘上的单位也显示出来
					boardGroup.addActor(board[r][c]);
				}
			}
		}
	}

	@Override
	public void buildUi() {
		// 构建选择单位
		units = new ArrayList();
		// Palette order matters: buildElementPane numbers buttons in the order units is filled,
		// first the seven pieces with flag false, then the same seven with flag true, then the
		// blocks.
		PieceType[] pieceTypes = { PieceType.CHESS_TYPE_CHE,
				PieceType.CHESS_TYPE_MA, PieceType.CHESS_TYPE_XIANG,
				PieceType.CHESS_TYPE_SHI, PieceType.CHESS_TYPE_SHUAI,
				PieceType.CHESS_TYPE_PAO, PieceType.CHESS_TYPE_BING };

		for (int i = 0, n = pieceTypes.length; i < n; i++) {
			BoardElement boardElement = PieceFactory.createPiece(pieceTypes[i],
					false, 0, 0, 3);
			units.add(boardElement);
			DebugLog.log("unit:" + boardElement);
		}

		for (int i = 0, n = pieceTypes.length; i < n; i++) {
			BoardElement boardElement = PieceFactory.createPiece(pieceTypes[i],
					true, 0, 0, 3);
			units.add(boardElement);
		}

		BlockType[] blockTypes = { BlockType.RED, BlockType.GREEN,
				BlockType.BLUE, BlockType.STONE, BlockType.IRON,
				BlockType.CRAWLER, BlockType.STAR };

		for (int i = 0, n = blockTypes.length; i < n; i++) {
			BoardElement boardElement = PieceFactory.createBlock(blockTypes[i],
					0, 0);
			units.add(boardElement);
			DebugLog.log("unit:" + boardElement);
		}

		/**
		 * 装载数据
		 */
		if (savedBoard != null) {
			// Decoding happens before the palette and board group are built, so addBoardActors
			// sees the loaded elements; nulling savedBoard right after makes the load one-shot.
			board = LevelCodec.fromJson(savedBoard);
		} else {
			board = new BoardElement[9][10];
		}
		savedBoard = null;

		// 构建待选择的单位
		Group pane = buildElementPane();
		addToContent(pane);

		// 退出按钮
		OverlayIconButton btnBack = new OverlayIconButton(
				3, new PageMetrics(-18,
						-GameUtils.getScaledScreenY() + 20.0f),
				GameUtils.loadRegion(ImageAtlas.getAtlas(), "btnBg"),
				GameUtils.loadRegion(ImageAtlas.getAtlas(), "backBtn"));
		// Each button's leading int (3 back, 1 play, 2 clear) lines up with a case in
		// onActorClick, where the actor name is parsed back to that number.
		btnBack.addListener(new ButtonClickListener(getGame(), this));
		addToContent(btnBack);

		// 编辑完成，开始玩按钮
		TextIconButton btnPlay = new TextIconButton(1,
				new PageMetrics(360, -GameUtils.getScaledScreenY() + 20.0f,
						24), LanguageStrings.getInstance()
						.getString("editPlay"), new Label.LabelStyle(
						GameApp.uiFont, new Color(0x5a2d1aff)),
				ImageAtlas.getRegion("btnBg"), 1.2f);
		btnPlay.addListener(new ButtonClickListener(getGame(), this));
		addToContent(btnPlay);

		// 清空按钮
		OverlayIconButton btnClear = new OverlayIconButton(
				2, new PageMetrics(600,
						-GameUtils.getScaledScreenY() + 20.0f),
				ImageAtlas.getRegion("btnBg"),
				ImageAtlas.getRegion("eraser"));
		btnClear.nudgeOverlay();
		btnClear.addListener(new ButtonClickListener(getGame(), this));
		addToContent(btnClear);

		// 棋盘
		boardGroup = new Group();
		Image chessBoard = new Image(Assets.getInstance().getTexture(
				"chess_bg"));
		chessBoard.setPosition((720 - chessBoard.getWidth()) / 2, 0);
		boardGroup.addActor(chessBoard);
		// Board touches go to BoardTouchListener with this group, the same group that holds the
		// placed elements.
		boardGroup.addListener(new BoardTouchListener(this, boardGroup));
		boardGroup.setPosition(0, 180);
		addToContent(boardGroup);

		addBoardActors();

		setListener(new BackConfirmAction(this));
	}

	@Override
	public void loadAssets() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean onActorClick(Actor actor) {
		// Actor names must be numeric: a null or non-numeric name throws NumberFormatException
		// here. Unknown ids fall to default and do nothing; the method always returns false.
		switch (Integer.parseInt(actor.getName())) {
		case 3:
			handleBack();
			break;
		case 1:
			// 判定是否合法的地图
			ValidationResult result = LevelValidator.validate(board);
			// Only a board LevelValidator accepts is serialised with LevelCodec and passed to a
			// new ChessLevelScreen in DIY mode; otherwise the validator's message is shown as a
			// toast and the editor stays open.
			if (result.valid) {
				ScreenManager.getInstance().switchTo(getGame(),
						new ChessLevelScreen(getGame(), GameMode.DIY,
								LevelCodec.toJson(board)));
			} else {
				Toast.getInstance().show(result.message);
			}
			break;
		case 2:
			// 清空所有单位
			for (int r = 0; r < board.length; r++) {
				for (int c = 0; c < board[r].length; c++) {
					// Clearing needs both steps: remove() detaches the actor from the scene, and
					// nulling the cell keeps hasBoardUnits and validation from seeing it.
					BoardElement boardElement = board[r][c];
					if (boardElement != null) {
						// 把棋盘上的单位移除
						boardElement.remove();
					}
					board[r][c] = null;
				}
			}
			break;
		case 4:
			ScreenManager.getInstance().switchTo(getGame(),
					new MainMenuScreen(getGame()));
			break;
		default:
			break;
		}
		return false;
	}
}
