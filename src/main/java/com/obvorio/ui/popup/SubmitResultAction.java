/*
 * Stage action that finishes a level upload. On success it updates the daily upload allowance in
 * Prefs, which LevelUploadDialog reads before submitting, then returns to DiyBoardScreen with a
 * success toast. On failure it maps the server error code to a localized toast.
 */
package com.obvorio.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.LanguageStrings;
import com.obvorio.frame.Prefs;
import com.obvorio.frame.screen.DiyBoardScreen;
import com.obvorio.frame.screen.ScreenManager;
import com.obvorio.frame.util.GameUtils;

import java.text.SimpleDateFormat;

final class SubmitResultAction extends Action {
    final LevelSubmitCallback owner;

    SubmitResultAction(LevelSubmitCallback owner, boolean success, String errCode) {
        this.owner = owner;
        this.success = success;
        this.errorCode = errCode;
    }

    private final boolean success;
    private final String errorCode;

    @Override
    public boolean act(float delta) {
        if (success) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long nowdate = System.currentTimeMillis();
            String thistime = Prefs.getInstance().getString("uploadData", sdf.format(nowdate));
            int compare = GameUtils.compareDates(sdf.format(nowdate), thistime);
            // A positive comparison starts a new allowance that counts this upload, storing 4 with
            // today's date; when no date is stored, the default is today, so compare is 0 and the
            // branch below runs instead.
            if (compare > 0) {
                Prefs.getInstance().putInt("uploadTimes", 5 - 1);
                Prefs.getInstance().putString("uploadData", sdf.format(nowdate));
            } else if (compare == 0) {
                // On the same day the count defaults to 5, so the first upload stores 4, and after
                // five successes it reaches 0. At 0 the action ends early, with no screen switch
                // and no toast; a negative comparison changes nothing in Prefs.
                int curuploadtimes = Prefs.getInstance().getInt("uploadTimes", 5);
                if (curuploadtimes <= 0) {
                    return true;
                }
                Prefs.getInstance().putString("uploadData", sdf.format(nowdate));
                Prefs.getInstance().putInt("uploadTimes", curuploadtimes - 1);
            }

            ScreenManager.getInstance().switchTo(owner.dialog.screen.getGame(), new DiyBoardScreen(owner.dialog.screen.getGame(), owner.dialog.levelData));
            Toast.getInstance().show(LanguageStrings.getInstance().getString("uploadLevelSuccess"));
        } else {
            String tips;
            // Each known code maps to its own localized key; a null or unknown code falls back to
            // uploadLevelFailed.
            if ( errorCode!=null && errorCode.equals("100006")) {
                tips = LanguageStrings.getInstance().getString("uploadLevelRepeat");
            } else if ( errorCode!=null && errorCode.equals("100007")) {
                tips = LanguageStrings.getInstance().getString("sensitiveword");
            } else if ( errorCode!=null && errorCode.equals("100008")) {
                tips = LanguageStrings.getInstance().getString("uploadLevelUserNameRepeat");
            } else if ( errorCode!=null && errorCode.equals("100009")) {
                tips = LanguageStrings.getInstance().getString("uploadLevelMapRepeat");
            } else {
                tips = LanguageStrings.getInstance().getString("uploadLevelFailed");
            }
            Toast.getInstance().show(tips);
        }
        return true;
    }
}
