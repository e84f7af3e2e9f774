/*
 * Shows a full-screen loading spinner held in one static Dialog. show builds a 720x1280 overlay
 * with a rotating icon in its centre and either hands it to DialogManager or adds it straight onto
 * the current screen's stage; hide removes it. Both popups in this package show it before a
 * request, and their callbacks hide it.
 */
package com.obvorio.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.dialog.Dialog;
import com.obvorio.frame.dialog.DialogManager;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.util.GameUtils;

public final class LoadingOverlay extends Group {
    private static Dialog overlay;

    public static void show() {
        show(true);
    }

    /**
     * Reuses the existing overlay when set; its spinning icon is replaced, so one spins at a time.
     */
    public static void show(boolean asDialog) {
        if (overlay == null) {
            overlay = new Dialog();
        }
        overlay.clearChildren();
        Image iconImg = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), "loading_ani"));
        // 1 = centre alignment
        iconImg.setOrigin(Align.center);
        // Turns by -360 degrees every 2 seconds, which is one clockwise turn, and repeats until
        // the overlay is removed.
        iconImg.addAction(Actions.forever(Actions.rotateBy(-360, 2)));
        float dw = 720;
        float dh = 1280;
        overlay.setWidth(dw);
        overlay.setHeight(dh);
        iconImg.setPosition((overlay.getWidth()-iconImg.getWidth()) / 2, (overlay.getHeight()-iconImg.getHeight()) / 2);
        overlay.addActor(iconImg);
        if (asDialog) {
            DialogManager.getInstance().show(overlay);
        } else {
            // With the 720x1280 size just set, this offset is (0, 0), which pins the overlay to
            // the stage origin.
            overlay.setPosition((720 - overlay.getWidth()) / 2, (1280 - overlay.getHeight()) / 2);
            Stage stage = ScreenManager.getInstance().getCurrent().getStage();
            stage.addActor(overlay);
        }
    }

    public static void hide() {
        // Calling hide with nothing shown does nothing; nulling the field makes the next show
        // build a new Dialog.
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
    }
}
