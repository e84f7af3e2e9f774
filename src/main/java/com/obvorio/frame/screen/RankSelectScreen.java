/*
 * Rank selection screen for the current world (Board.getLevel()). It shows a title and a
 * three-column grid of rank buttons, each locked, open or passed, plus a back button. All buttons
 * send clicks to onActorClick(), which reads the actor's name as a numeric id. Ids 1 to 1000 pick
 * a rank, which either starts a chess level, spends a stored attempt, or opens a buy or unlock
 * dialog. Higher ids handle the dialog buttons and start purchases whose callbacks use
 * selectedRank, so that field must be set before those buttons appear.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obvorio.guide.GuideLoader;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.util.EnergyManager;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.config.AppConfig;
import com.obvorio.frame.dialog.DialogFactory;
import com.obvorio.frame.dialog.IconButton;
import com.obvorio.frame.dialog.OverlayIconButton;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.util.GameUtils;

/**
 * 关卡（局）选择界面，显示当前赛级可用的局数
 */
public final class RankSelectScreen extends BaseScreen {

	/**
	 * Last rank clicked; read by the purchase callbacks and by the ADD_STEP branch.
	 */
	int selectedRank = 0;
	private float startY;
	private float startX;
	Label.LabelStyle labelStyle;
	/**
	 * Button ids: rank buttons use NONE + i, i.e. 1 up to the rank count, while the remaining ids
	 * lie above 1000 so they fall through to the switch in onActorClick().
	 */
	private static final int NONE = 0;
	private static final int BACK = 1001;
	private static final int REPLAY = 2000;
	private static final int SETTING = 2001;
	private static final int ADD_STEP = 2002;
	private static final int PAY = 2003;
	private static final int CLOSE = 2005;

	// 按钮尺寸
	private static final float RANK_SLOT_WIDTH = 107f;
	private static final float RANK_SLOT_HEIGHT = 107f;
	private static final int RANK_SLOT_GAP_X = 100;
	private static final int RANK_SLOT_GAP_Y = 50;

	private static final int COLS = 3;

	public RankSelectScreen(GameApp gameApp) {
		super(gameApp);
		labelStyle = new Label.LabelStyle(GameApp.rankFont, Color.WHITE);
	}

	@Override
	public void loadAssets() {
	}

    /**
     * 判断关卡是否已解锁
     */
    private boolean isRankUnlocked(int rankNum) {
        // mostDepth is the stored highest rank only when the stored world matches the current one;
        // otherwise it is -1, which unlocks every rank. Example: with stored map 2 and rank 4,
        // world 2 opens ranks 1-4, while world 3 opens all.
        int map = Board.getLevel();
        int mostDepth = (Prefs.getInstance().getInt("map", 1) == map)
                ? Prefs.getInstance().getInt("rank", 1) : -1;
        return Prefs.getInstance().getBoolean("allRankOpen", false)
                || getGame().isReady()
                || mostDepth == -1
                || rankNum <= mostDepth;
    }

	@Override
	public void buildUi() {
		Label.LabelStyle titleStyle = new Label.LabelStyle(GameApp.worldMapNamesFont, GameApp.worldMapNamesFont.getColor());
		// rankTitles is indexed by level - 1, so the level must be at least 1 and within that
		// array.
		String title = Board.getLevel() + "." + AppConfig.rankTitles[Board.getLevel() - 1];
		Label titleLabel = new Label(title, titleStyle);
		titleLabel.setPosition((720f - titleLabel.getWidth()) / 2, 1100);
		titleLabel.setAlignment(Align.center);

		addToContent(titleLabel);
		// 三列按钮水平居中后的起点
		startX = 99.5f;
		startY = 900.5f;

		// Example: i = 5 gives col 1 and row 1, so x = 99.5 + 207 = 306.5 and y = 900.5 - 157 =
		// 743.5.
		for (int i = 1; i <= Board.getLevelCount(); i++) {
			int col = (i - 1) % COLS;
			int row = (i - 1) / COLS;
			float x = startX + col * (RANK_SLOT_WIDTH + RANK_SLOT_GAP_X);
			float y = startY - row * (RANK_SLOT_HEIGHT + RANK_SLOT_GAP_Y);

			boolean unlocked = isRankUnlocked(i);
			boolean pass = Prefs.getInstance().getBoolean(String.format("pass_rank_%d_%d", Board.getLevel(), i), false);

			IconButton rankButton = new IconButton(NONE + i, new PageMetrics(x, y),
					ImageAtlas.getRegion(unlocked ? (pass ? "rankPass" : "rankBtn") : "rankLock"));
			addToContent(rankButton);
			rankButton.addListener(new ButtonClickListener(getGame(), this));

			if (unlocked) {
				Label numberLabel = new Label("", labelStyle);
				numberLabel.setText(i + "");
				numberLabel.setColor(new Color(0x5e3723ff));
				numberLabel.setAlignment(Align.center);
				// Position is relative to the button, since the label is added as its child.
				numberLabel.setPosition(55, 57);
				numberLabel.setFontScale(1.0f);
				rankButton.addActor(numberLabel);
			}
		}

		OverlayIconButton backButton = new OverlayIconButton(BACK,
				new PageMetrics(-18f, 20 - GameUtils.getScaledScreenY()),
				GameUtils.loadRegion(ImageAtlas.getAtlas(), "btnBg"),
				GameUtils.loadRegion(ImageAtlas.getAtlas(), "backBtn"));
		backButton.addListener(new ButtonClickListener(getGame(), this));
		addToContent(backButton);
		// The back button and the Back key both reach this callback through handleBack().
		setListener(new BackToMenuCallback(this));
		EnergyManager.refreshEnergy();
	}

	@Override
	public boolean onActorClick(Actor actor) {
        // Every clickable actor here must carry a numeric name, or parseInt throws
        // NumberFormatException.
        int id = Integer.parseInt(actor.getName());
        if (id > 0 && id <= 1000) {
            selectedRank = id;
            // The turn is set before the unlock check, so the dialog paths also carry the chosen
            // rank.
            Board.setTurn(selectedRank);

            if (isRankUnlocked(id)) {
                // Each rank starts with 5 attempts when no count is stored.
                int countTimes = Prefs.getInstance().getInt(String.format("time_%d_%d", Board.getLevel(), id), 5);

                int w = Board.getLevel();
                boolean hasG = GuideLoader.getInstance().hasGuide(w, id);
                boolean allFreeReplay = Prefs.getInstance().getBoolean(String.format("oneRankFreeReplay_%d_%d", Board.getLevel(), Board.getTurn()), false);
                boolean replayPrize = Prefs.getInstance().getBoolean("allRankFreeReplay", false);
                boolean hasPass = Prefs.getInstance().getBoolean(String.format("pass_rank_%d_%d", w, id), false);
                // Attempts are counted only outside world 1, for unpassed ranks, with neither
                // free-replay flag set and no guide; all other cases start the level directly.
                boolean needPlayPrize = ((w > 1) && !hasPass && !replayPrize && !allFreeReplay && !hasG);

                if (needPlayPrize) {
                    if (countTimes <= 0) {
                        // Out of attempts: the dialog's buttons report REPLAY, SETTING, ADD_STEP
                        // or CLOSE back to this method.
                        DialogFactory.getInstance().showBuyTimesDialog(this.getGame(), this, id,
                                LanguageStrings.getInstance().getString("start"), REPLAY, SETTING, ADD_STEP, CLOSE);
                    } else {
                        String rankKey = String.format("time_%d_%d", Board.getLevel(), selectedRank);
                        // The attempt is spent before the switch.
                        Prefs.getInstance().putInt(rankKey, countTimes - 1);
                        ScreenManager.getInstance().switchTo(this.getGame(),
                                new ChessLevelScreen(this.getGame(), GameMode.NORMAL, null));
                    }
                } else {
                    ScreenManager.getInstance().switchTo(this.getGame(),
                            new ChessLevelScreen(this.getGame(), GameMode.NORMAL, null));
                }
            } else {
                DialogFactory.getInstance().showRankOpenDialog(this.getGame(), this, PAY, CLOSE);
            }

            // Rank clicks always return false.
            return false;
        }

		switch (id) {
            case BACK: {
                handleBack();
                break;
            }
            case REPLAY: {
                this.getGame().getPurchaseManager().purchase(3, new RankReplayCallback(this));
                break;
            }
            case SETTING: {
                this.getGame().getPurchaseManager().purchase(4, new RankReplayAllCallback(this));
                break;
            }
            case ADD_STEP: {
                String rankKey = String.format("time_%d_%d", Board.getLevel(), selectedRank);
                int countTimes = Prefs.getInstance().getInt(rankKey, 5);
                // Any non-zero count is reduced by one and the level starts; at zero the click
                // does nothing.
                if (countTimes != 0) {
                    countTimes -= 1;
                    Prefs.getInstance().putInt(rankKey, countTimes);
                    Board.setTurn(selectedRank);
                    ScreenManager.getInstance().switchTo(this.getGame(),
                            new ChessLevelScreen(this.getGame(), GameMode.NORMAL, null));
                }
                break;
            }
            case PAY: {
                this.getGame().getPurchaseManager().purchase(0, new RankOpenAllCallback(this));
                break;
            }
            case CLOSE: {
                // Removes the button's parent, i.e. the dialog group that holds the close button.
                actor.getParent().remove();
                break;
            }
        }
        return false;
	}


	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
