/*
 * Receives the score upload result: it hides the loading overlay, logs the flag and queues a
 * ScoreSubmitResultAction on the dialog's anchor to act on it.
 */
package com.obvorio.ui.popup;

import com.obvorio.net.ResultCallback;

final class ScoreSubmitCallback implements ResultCallback {
    final ScoreDialog owner;

    ScoreSubmitCallback(ScoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errCode, String message) {
        LoadingOverlay.hide();
        System.out.println("submitLevelScore1111 === " + success);
        owner.anchor.addAction(new ScoreSubmitResultAction(this, success));
    }
}
