/*
 * Builds and runs world selection: a horizontal PageScroller with five world logos plus a sixth
 * unknown page, two arrows, a title label, a row of page dots and a back button. Lock state lives
 * in preferences (the newWorldIndex_N flags, map progress and curPlayMap) and on screen in
 * lockActors. buildUi must run before any click or page change, since it creates worldMap, fills
 * lockActors and wires PageChangeListener. Clicks route through onActorClick by each actor's
 * numeric name, and UnlockCallback and LockRemover update the same state.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.obvorio.chess.board.Board;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.Assets;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.config.AppConfig;
import com.obvorio.frame.dialog.DialogFactory;
import com.obvorio.frame.dialog.OverlayIconButton;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.paging.PageScroller;
import com.obvorio.frame.util.DebugLog;
import com.obvorio.frame.util.GameUtils;

import java.util.HashMap;

/**
 * 关卡选择
 */
public final class WorldSelectScreen extends BaseScreen
{
    /**
     * Button ids. 100 and 101 match the names given to the arrows and the cases in onActorClick;
     * the 1000-range ids identify the back, unlock-confirm and dialog-dismiss buttons.
     */
    private final int firstWorld = 0;
    private final int prevButtonId = 100;
    private final int nextButtonId = 101;
    private final int backButtonId = 1001;
    private final int confirmButtonId = 1002;
    private final int removeButtonId = 1003;

    /**
     * World id of the last world logo clicked.
     */
    private int selectedWorld = 0;
    /**
     * World to open on, given by the two-argument constructor; -1 means the stored curPlayMap is
     * used instead.
     */
    int initialWorld = -1;
    /**
     * Horizontal stride between world pages; five strides, 3165, is both the scroller width and
     * the x offset of the sixth, unknown page.
     */
    private final int pageSpacing = 633;
    private final int pageHeight = 548;

    /**
     * Lock mask and icon actors of locked worlds, keyed lockMask<N> and lock<N>. LockRemover
     * removes the entries once an unlock fade ends, and onActorClick treats a world with no
     * entries as open.
     */
    HashMap lockActors = new HashMap();
    PageScroller worldMap;

    @Override
    public final void loadAssets()
    {
    }

    public WorldSelectScreen(GameApp app)
    {
        super(app);
    }

    public WorldSelectScreen(GameApp app, int worldIndex)
    {
        super(app);
        initialWorld = worldIndex;
    }

    /**
     * World 1 is never locked. Other worlds stay locked until their newWorldIndex_N flag is stored
     * as true, which paging or a purchase does.
     */
    public static boolean isWorldLocked(int worldId)
    {
        if (worldId == 1)
        {
            return false;
        }
        String key = String.format("newWorldIndex_%d", worldId);

        return !Prefs.getInstance().getBoolean(key, false);
    }

    /**
     * True when the world still needs unlocking. Worlds above Board.getDefaultLevel() always do.
     * Others do only when allRankOpen is off, the game is not ready and the id is above the stored
     * map progress. With map = 2, world 3 inside the default range needs unlocking under those
     * conditions and world 2 does not.
     */
    boolean shouldUnlock(int worldId)
    {
        if (worldId <= Board.getDefaultLevel())
        {
            int unlockedRank = Prefs.getInstance().getInt("map", 1);
            boolean allRank = Prefs.getInstance().getBoolean("allRankOpen", false);
            return !allRank && !getGame().isReady() && worldId > unlockedRank;
        }

        return true;
    }

    @Override
    public final void buildUi()
    {
        TextureRegion arrow = ImageAtlas.getRegion("arrowLeft");
        Image prevArrow = new Image(arrow);
        prevArrow.setName(String.valueOf(100));
        prevArrow.addListener(new ButtonClickListener(getGame(), this));

        // The next arrow flips a copy of the left-arrow region, leaving the shared atlas region
        // unflipped.
        TextureRegion flipped = new TextureRegion(arrow);
        flipped.flip(true, false);
        Image nextArrow = new Image(flipped);
        nextArrow.setName(String.valueOf(101));
        nextArrow.addListener(new ButtonClickListener(getGame(), this));

        // The arrows sit at x 144 (right edge) and x 576, symmetric about the screen centre 360,
        // on the title's row at y 900.
        prevArrow.setPosition(144.0F - prevArrow.getWidth(), 900.0F);
        nextArrow.setPosition(576.0F, 900.0F);

        addToContent(prevArrow);
        addToContent(nextArrow);

        Board.getDefaultLevel();
        // Stored map progress minus one is the zero-based index of the furthest world reached. It
        // picks the first title and greys the arrow at either end, for index 0 or 4.
        int totalWorlds = Prefs.getInstance().getInt("map", 1) - 1;

        if (totalWorlds == 0)
        {
            prevArrow.setColor(Color.GRAY);
            prevArrow.setTouchable(Touchable.disabled);
        }
        if (totalWorlds == 4)
        {
            nextArrow.setColor(Color.GRAY);
            nextArrow.setTouchable(Touchable.disabled);
        }

        String titleText = AppConfig.rankTitles[totalWorlds];
        Label.LabelStyle labelStyle = new Label.LabelStyle(GameApp.worldMapNamesFont, Color.WHITE);
        Label titleLabel = new Label(titleText, labelStyle);

        float labelX = (720.0F - titleLabel.getPrefWidth()) * 0.5F;
        titleLabel.setPosition(labelX, 900.0F);
        addToContent(titleLabel);
        int currentWorld = Prefs.getInt("curPlayMap", 1);
        // With an explicit initialWorld, the scroller starts two pages before it (never below 0)
        // and is stepped forward once the listener is set; otherwise it starts on curPlayMap's
        // page.
        int startPage = initialWorld != -1 ? Math.max(initialWorld - 2, 0) : currentWorld - 1;

        worldMap = new PageScroller(startPage);

        // Width 3165 is five page strides of 633; the 548-high scroller sits at y 366.
        worldMap.setWidth(3165.0F);
        worldMap.setHeight(548.0F);
        worldMap.setPosition(0.0F, 366.0F);
        addToContent(worldMap);

        Group pageIndicator = new Group();
        pageIndicator.setWidth(120.0F);
        float indicatorX = (720.0F - pageIndicator.getWidth()) * 0.5F;
        pageIndicator.setPosition(indicatorX, 180.0F);
        addToContent(pageIndicator);

        for (int world = 1; world <= 5; world++)
        {
            Group worldGroup = new Group();
            worldGroup.setWidth(316.0F);
            worldGroup.setHeight(365.33334F);
            // Centres a 316-wide page on the 720 screen, then offsets it by page: world 1 at x 202
            // and world 5 at 202 + 4 × 633 = 2734, each at y (548 − 365.33) / 2 ≈ 91.3.
            float worldX = (720.0F - worldGroup.getWidth()) * 0.5F + (world - 1) * pageSpacing;
            float worldY = (548.0F - worldGroup.getHeight()) * 0.5F;
            worldGroup.setPosition(worldX, worldY);
            // The name is the world id that onActorClick parses to choose a world.
            worldGroup.setName(String.valueOf(world + 0));
            worldGroup.addListener(new ButtonClickListener(getGame(), this));

            String assetName = "worldLogo" + world;
            Image logoImage = new Image(Assets.getInstance().getTexture(assetName));

            float imageX = (worldGroup.getWidth() - logoImage.getWidth()) * 0.5F;
            float imageY = (worldGroup.getHeight() - logoImage.getHeight()) * 0.5F;
            logoImage.setPosition(imageX, imageY);
            worldGroup.addActor(logoImage);

            // Locked worlds get a mask and an icon, also kept in lockActors so the unlock
            // animations can find them and later forget them.
            if (isWorldLocked(world))
            {
                Image lockMask = new Image(new NinePatch(ImageAtlas.getRegion("lockMask")));
                lockMask.setName("lockMask" + world);
                lockMask.setWidth(622.0F);
                lockMask.setHeight(200.0F);

                // The 622-wide mask is wider than the 316-wide group, so maskX is (316 − 622) / 2
                // = −153 and it overhangs both sides.
                float maskX = (worldGroup.getWidth() - lockMask.getWidth()) * 0.5F;
                float maskY = (worldGroup.getHeight() - lockMask.getHeight()) * 0.5F;
                lockMask.setPosition(maskX, maskY);

                Image lockIcon = new Image(ImageAtlas.getRegion("worldLock"));
                lockIcon.setName("lock" + world);
                // A centre origin makes the unlock spin and the 2× scale happen around the icon's
                // middle.
                lockIcon.setOrigin(Align.center);

                float lockX = (worldGroup.getWidth() - lockIcon.getWidth()) * 0.5F;
                float lockY = (worldGroup.getHeight() - lockIcon.getHeight()) * 0.5F;
                lockIcon.setPosition(lockX, lockY);

                worldGroup.addActor(lockMask);
                worldGroup.addActor(lockIcon);

                lockActors.put("lockMask" + world, lockMask);
                lockActors.put("lock" + world, lockIcon);
            }

            worldMap.addActor(worldGroup);

            // Dots step 26 units per world, from 0 to 104, with the curPlayMap world lit.
            TextureRegion dotRegion = ImageAtlas.getRegion(currentWorld == world ? "pointLight" : "pointShadow");
            Image dotImage = new Image(dotRegion);
            dotImage.setPosition((world - 1) * 26, 130.0F);
            pageIndicator.addActor(dotImage);
        }

        Group unknownGroup = new Group();
        unknownGroup.setWidth(316.0F);
        unknownGroup.setHeight(365.33334F);

        // The unknown page is the sixth page, at 202 + 3165 = 3367; it has no name or click
        // listener, so it cannot be chosen.
        float unknownX = (720.0F - unknownGroup.getWidth()) * 0.5F + 3165.0F;
        float unknownY = (548.0F - unknownGroup.getHeight()) * 0.5F;
        unknownGroup.setPosition(unknownX, unknownY);

        worldMap.addActor(unknownGroup);

        Image unknownLogo = new Image(Assets.getInstance().getTexture("unknowWorldLogo"));
        float logoX = (unknownGroup.getWidth() - unknownLogo.getWidth()) * 0.5F;
        float logoY = (unknownGroup.getHeight() - unknownLogo.getHeight()) * 0.5F;
        unknownLogo.setPosition(logoX, logoY);
        unknownGroup.addActor(unknownLogo);

        Image shadowDot = new Image(ImageAtlas.getRegion("pointShadow"));
        // A sixth dot at 130 = 5 × 26 lines up pageIndicator's children with page indexes 0 to 5,
        // which PageChangeListener relies on.
        shadowDot.setPosition(130.0F, 130.0F);
        pageIndicator.addActor(shadowDot);

        // Attached after every page, dot and lock actor exists, so the listener's lookups find
        // them.
        PageChangeListener pageListener = new PageChangeListener(this, nextArrow, prevArrow, pageIndicator, titleLabel);
        worldMap.setPageListener(pageListener);

        if (initialWorld != -1)
        {
            // Steps forward while the current page is below initialWorld − 1; for example,
            // initialWorld 4 starts on page 2 and steps while the page is below 3.
            while (worldMap.getCurrentPage() + 1 < initialWorld)
            {
                worldMap.nextPage();
            }
            Prefs.getInstance().putInt("curPlayMap", initialWorld);
        }

        float backX = -18.0F;
        // The back button's y is the negated scaled screen y plus 20, with x at −18.
        float backY = -GameUtils.getScaledScreenY() + 20.0F;
        PageMetrics buttonMetrics = new PageMetrics(backX, backY);

        TextureRegion bgRegion = GameUtils.loadRegion(ImageAtlas.getAtlas(), "btnBg");
        TextureRegion iconRegion = GameUtils.loadRegion(ImageAtlas.getAtlas(), "backBtn");

        OverlayIconButton backButton = new OverlayIconButton(backButtonId, buttonMetrics, bgRegion, iconRegion);
        backButton.addListener(new ButtonClickListener(getGame(), this));
        addToContent(backButton);

        // The screen's back callback returns to the main menu.
        setListener(new GoBackAction(this));
    }

    @Override
    public final boolean onActorClick(Actor actor)
    {
        // Every clickable actor here is named with a numeric id; a null or non-numeric name makes
        // parseInt throw NumberFormatException.
        int actorId = Integer.parseInt(actor.getName());
        boolean needLock;
        Group parent;

        // Ids 1 to 99 are world logos; anything else is a control.
        if (actorId > 0 && actorId <= 99)
        {
            selectedWorld = actorId;
            // The board level is set on every world click, before the unlock check.
            Board.setLevel(actorId);
            // A world that still needs unlocking opens the unlock dialog, whose confirm and
            // dismiss ids are handled below.
            if (shouldUnlock(actorId))
            {
                DialogFactory.getInstance().showRankOpenDialog(getGame(), this, confirmButtonId, removeButtonId);
            }
            else if (!worldMap.isAnimating())
            {
                // Clicks during a page animation never reach here; these lines log whether each
                // lock actor is already gone.
                DebugLog.log("unlockAnimationFinished lockMask" + !lockActors.containsKey("lockMask" + selectedWorld));
                DebugLog.log("unlockAnimationFinished lock" + !lockActors.containsKey("lock" + selectedWorld));

                // the world opens only once its lock actors have been removed
                if ((!lockActors.containsKey("lockMask" + selectedWorld)) && (!lockActors.containsKey("lock" + selectedWorld)))
                {
                    needLock = true;
                }
                else
                {
                    needLock = false;
                }

                if (needLock)
                {
                    ScreenManager.switchTo(getGame(), new RankSelectScreen(getGame()));
                }
            }
        }
        else
        {
            switch (actorId)
            {
                case 100:
                    worldMap.previousPage();
                    break;
                case 101:
                    worldMap.nextPage();
                    break;
                case 1001:
                    handleBack();
                    break;
                case 1002:
                    // The clicked confirm button goes to the callback, which closes its parent
                    // dialog on success; product 0 is requested.
                    UnlockCallback unlockCallback = new UnlockCallback(this, actor);
                    getGame().getPurchaseManager().purchase(0, unlockCallback);
                    break;
                case 1003:
                    // The dismiss button closes its dialog by removing its parent group.
                    parent = actor.getParent();
                    parent.remove();
                    break;
            }
        }
        // Returns false whichever id was handled.
        return false;
    }

    @Override
    public final void pause()
    {
    }

    @Override
    public final void resume()
    {
    }
}
