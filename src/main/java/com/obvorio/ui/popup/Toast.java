/*
 * Shows a short message over the current screen using one shared Group. show rebuilds its
 * background and label, sizes the background around the measured text, then fades in, stays, fades
 * out and removes itself. Nothing is shown when there is no current screen or when that screen has
 * no stage.
 */
package com.obvorio.ui.popup;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.util.GameUtils;

public final class Toast extends Group {
    private static Toast instance;
    Label.LabelStyle labelStyle;

    private Toast() {
    }

    public static Toast getInstance() {
        if (instance == null) {
            instance = new Toast();
        }
        return instance;
    }

    public void show(String message) {
        if (ScreenManager.getInstance().getCurrent() != null) {
            Stage stage = ScreenManager.getInstance().getCurrent().getStage();
            if (stage != null) {
                // clear() drops the previous message's children and its pending fade actions, so a
                // new toast replaces one that is still on screen.
                clear();

                Image bgImg = new Image(new NinePatch(GameUtils.loadRegion(ImageAtlas.getAtlas(), "toast_bg"), 100, 100, 0, 0));
                addActor(bgImg);

                labelStyle = new Label.LabelStyle(GameApp.guideFont, Color.WHITE);
                Label tipLb = new Label(message, labelStyle);
                tipLb.setFontScale(1.6f);
                addActor(tipLb);

                // GlyphLayout measures at the font's own scale, so the sizes are multiplied by the
                // label's 1.6 scale: a 200x20 text gives a 420x62 background, and the label sits
                // at ((420 - 320) / 2, (62 - 32) / 2 + 6) = (50, 21).
                float mHeight = new GlyphLayout(GameApp.guideFont, message).height;
                float mWidth = new GlyphLayout(GameApp.guideFont, message).width;
                bgImg.setWidth(mWidth*1.6f+100);
                bgImg.setHeight(mHeight*1.6f+30);
                tipLb.setPosition((bgImg.getWidth()-mWidth*1.6f)/2, (bgImg.getHeight()-mHeight*1.6f)/2+0.6f*mHeight/2);

                // Starts fully transparent so that the 0.3 s fade-in is visible; the whole toast
                // lasts about 2.6 s.
                setColor(1, 1, 1, 0);
                SequenceAction sequence = new SequenceAction();
                sequence.addAction(Actions.alpha(1, 0.3f));
                sequence.addAction(Actions.delay(2));
                sequence.addAction(Actions.alpha(0f, 0.3f));
                sequence.addAction(Actions.removeActor());
                addAction(sequence);

                // Centred horizontally on a 720-wide layout, 200 units up from the bottom.
                setPosition((720 - bgImg.getWidth()) / 2, 200);
                stage.addActor(this);
            }
        }
    }
}
