/*
 * Stage action that carries a score upload result: on success it moves to RankScreen and shows a
 * success toast; otherwise it only shows a failure toast and leaves the score dialog in place.
 */
package com.obvorio.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.screen.RankScreen;
import com.obvorio.frame.screen.ScreenManager;

final class ScoreSubmitResultAction extends Action {
    final ScoreSubmitCallback owner;

    ScoreSubmitResultAction(ScoreSubmitCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    private final boolean success;

    @Override
    public boolean act(float delta) {
        if (success) {
            ScreenManager.getInstance().switchTo(owner.owner.game, new RankScreen(owner.owner.game));
            Toast.getInstance().show(LanguageStrings.getInstance().getString("uploadScoreSuccess"));
        } else {
            Toast.getInstance().show(LanguageStrings.getInstance().getString("uploadScoreFailed"));
        }
        // Returning true ends the action after its first act, so it runs only once.
        return true;
    }
}
