/*
 * Handles a level upload reply: it prints the outcome, hides the loading overlay and queues a
 * SubmitResultAction on the dialog's anchor, which acts on the result when the stage acts.
 */
package com.obvorio.ui.popup;

import com.obvorio.net.ResultCallback;

final class LevelSubmitCallback implements ResultCallback {
    final LevelUploadDialog dialog;

    LevelSubmitCallback(LevelUploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, String errCode, String message) {
        System.out.println("submitLevelScore === " + success + ",message:" + message);
        LoadingOverlay.hide();
        dialog.anchor.addAction(new SubmitResultAction(this, success, errCode));
    }
}
