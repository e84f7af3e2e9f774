/*
 * Asks the player to rate a finished level with one to five stars and submits the rating for
 * ranking. show lays out a title, a prompt, five dark stars tagged 100 to 104, and cancel and
 * confirm buttons; all of them route to onActorClick, which parses the actor's name as an integer
 * tag. Star taps set score and repaint the row. Confirm requires a nonzero score and sends it
 * through RankApi.submitScore with a ScoreSubmitCallback, whose result returns as an Action on the
 * anchor actor. Cancel submits 0 without a callback and moves straight to RankScreen.
 */
package com.obvorio.ui.popup;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.obvorio.net.RankApi;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.ActorClickHandler;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.dialog.Dialog;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.dialog.TextIconButton;
import com.obvorio.frame.event.EventManager;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.screen.BaseScreen;
import com.obvorio.frame.screen.RankScreen;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.util.GameUtils;

public final class ScoreDialog implements InputProcessor, ActorClickHandler {
    GameApp game;
    private String levelId;
    /**
     * Returned by every InputProcessor method; it starts true and nothing here changes it, so when
     * this object is registered as an input processor it reports every key, touch, mouse and
     * scroll event as handled.
     */
    private boolean consumeEvents = true;
    /**
     * 0 means no star has been chosen yet; star taps set it to a value from 1 to 5.
     */
    private int score;
    /**
     * Empty actor added to the screen content so that ScoreSubmitCallback can queue its result
     * Action there.
     */
    Actor anchor;
    private Image[] stars;

    public ScoreDialog(GameApp game, BaseScreen screen, String levelId) {
        this.game = game;
        this.levelId = levelId;
        anchor = new Actor();
        screen.addToContent(anchor);
    }

    public void show() {
        Label.LabelStyle contentStyle = new Label.LabelStyle(GameApp.uiFont, Color.WHITE);

        Image uploadDiaBg = new Image(new NinePatch(ImageAtlas.getRegion("dialogbg"), 21, 21, 21, 21));
        uploadDiaBg.setWidth(462);
        uploadDiaBg.setHeight(274);
        Dialog uploadDialog = new Dialog(uploadDiaBg);
        Image uploadDiaTitle = new Image(ImageAtlas.getRegion("dialogTitle2"));
        // Centres the title horizontally and places it so that half its height sits above the
        // dialog's top edge.
        uploadDiaTitle.setPosition((uploadDialog.getWidth() - uploadDiaTitle.getWidth()) / 2, uploadDialog.getHeight() - uploadDiaTitle.getHeight() / 2);
        uploadDialog.addActor(uploadDiaTitle);

        Label dialogTitle = new Label(LanguageStrings.getInstance().getString("passRank"), contentStyle);
        // 1 = centre alignment
        dialogTitle.setAlignment(Align.center);
        dialogTitle.setFontScale(1.5f);
        dialogTitle.setPosition(uploadDiaTitle.getX() + 143, uploadDiaTitle.getY() + 52);
        uploadDialog.addActor(dialogTitle);

        Label contentLabel = new Label(LanguageStrings.getInstance().getString("uploadScore"), contentStyle);
        contentLabel.setFontScale(0.7f);
        contentLabel.setColor(new Color(0xD1CFD1FF));
        contentLabel.setPosition(45, 180);
        uploadDialog.addActor(contentLabel);

        stars = new Image[5];
        // Centres five 75-unit slots: for a dialog width of 462, startX = (462 - 375 + 20) / 2 =
        // 53.5, so the stars start at x = 53.5, 128.5 and so on up to 353.5.
        float startX = (uploadDialog.getWidth() - 75 * 5 + 20) / 2;
        for (int i = 0; i < 5; i++) {
            Image star = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), "evaluateDarkStar"));
            // The names 100 to 104 encode the star index; onActorClick treats any tag of 100 or
            // more as a star tap.
            star.setName("" + (i + 100));
            star.addListener(new ButtonClickListener(game, this));
            star.setPosition(startX + i * 75, 110);
            uploadDialog.addActor(star);
            stars[i] = star;
        }

        Label.LabelStyle labelStyle1 = new Label.LabelStyle(GameApp.uiFont, new Color(0xD90F0FFF));
        String cancelString = LanguageStrings.getInstance().getString("cancel");
        TextIconButton cancelButton = new TextIconButton(3, new PageMetrics(uploadDialog.getWidth()/2 - 50, 15, 2),
                cancelString, labelStyle1, ImageAtlas.getRegion("dialogBtnBg"));
        cancelButton.addListener(new ButtonClickListener(game, this));

        Label.LabelStyle labelStyle2 = new Label.LabelStyle(GameApp.uiFont, new Color(0x069D0AFF));
        String confirmString = LanguageStrings.getInstance().getString("confirm");
        TextIconButton confirmButton = new TextIconButton(4, new PageMetrics(uploadDialog.getWidth()/2 + 50, 15, 1),
                confirmString, labelStyle2, ImageAtlas.getRegion("dialogBtnBg"));
        confirmButton.addListener(new ButtonClickListener(game, this));

        uploadDialog.addActor(cancelButton);
        uploadDialog.addActor(confirmButton);

        DialogManager.getInstance().show(uploadDialog);
    }

    @Override
    public boolean onActorClick(Actor actor) {
        boolean ret = false;
        String name = actor.getName();
        int mTag = Integer.parseInt(name);

        // The loop turns the tag into a 1-based score: tag 102 matches at i = 2, then i++ makes it
        // 3, so score = 3. A tag of 105 or more matches nothing and keeps the previous score, but
        // the stars are still repainted.
        if (mTag >= 100) {
            for(int i=0; i<5; i++){
                if(mTag==(i+100)){
                    i++;
                    score = i;
                    break;
                }
            }

            int currentStar = score;
            // Stars whose index is below score turn bright and the rest go dark; with score 3,
            // stars 0 to 2 light up and stars 3 and 4 go dark.
            for (int i = 0; i < 5; i++) {
                String brightName = i < currentStar ? "evaluateBrightStar" : "evaluateDarkStar";
                TextureRegion star1 = GameUtils.loadRegion(ImageAtlas.getAtlas(), brightName);
                stars[i].setDrawable(new TextureRegionDrawable(star1));
            }
            // Returns early so that star tags never reach the button switch below.
            return true;
        }

        switch (mTag) {
            case 3: //CANCEL
                // Cancelling resets the rating to 0 and still reports it, through both the event
                // and submitScore, before leaving for RankScreen without waiting for a reply.
                score = 0;

                EventManager.getInstance().sendEvent(EventManager.submitScoreEvent, score + "");
                RankApi.submitScore(levelId, score, null);

                ScreenManager.getInstance().switchTo(game, new RankScreen(game));
                ret = true;
                break;
            case 4: //CONFIRM
                // A confirm with no star chosen only shows a tip and keeps the dialog open.
                if (score == 0) {
                    Toast.getInstance().show(LanguageStrings.getInstance().getString("scoreTip"));
                    ret = true;
                } else {
                    EventManager.getInstance().sendEvent(EventManager.submitScoreEvent, score + "");
                    // show(false) puts the overlay directly on the current stage;
                    // ScoreSubmitCallback hides it when the reply arrives.
                    LoadingOverlay.show(false);
                    RankApi.submitScore(levelId, score, new ScoreSubmitCallback(this));
                    ret = true;
                }
                break;
        }
        return ret;

    }

    @Override
    public boolean keyDown(int keycode) {
        return consumeEvents;
    }

    @Override
    public boolean keyTyped(char character) {
        return consumeEvents;
    }

    @Override
    public boolean keyUp(int keycode) {
        return consumeEvents;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return consumeEvents;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return consumeEvents;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return consumeEvents;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return consumeEvents;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return consumeEvents;
    }
}
