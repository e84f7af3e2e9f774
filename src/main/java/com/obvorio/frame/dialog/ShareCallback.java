/*
 * Handles the result of a share started by ShareListener. It always shows the message in a toast,
 * and on success it marks the current level and index as shared and sets their counter to 2. The
 * buy-times dialog and TimerLabel read those same Prefs keys.
 */
package com.obvorio.frame.dialog;

import com.obvorio.chess.board.Board;
import com.obvorio.ui.popup.Toast;
import com.obvorio.frame.DialogCallback;
import com.obvorio.frame.Prefs;

/**
 * 分享回调实现类，处理分享结果
 */
final class ShareCallback implements DialogCallback {
    final ShareListener listener;
    private final int levelIndex;

    /**
     * 构造函数，创建分享回调
     * @param listener 分享监听器
     * @param levelIndex 等级索引
     */
    ShareCallback(ShareListener listener, int levelIndex) {
        this.listener = listener;
        this.levelIndex = levelIndex;
    }

    /**
     * 分享结果回调
     * @param success 是否分享成功
     * @param message 结果消息
     */
    @Override
    public final void onResult(boolean success, String message) {
        Toast.getInstance().show(message);
        if (success) {
            // The level is read when the callback runs, not when the share started. Setting the
            // flag stops the share offer from being shown again for this level and index.
            Prefs.putBoolean(String.format("share_%d_%d", Board.getLevel(), this.levelIndex), true);
            Prefs.putInt(String.format("time_%d_%d", Board.getLevel(), this.levelIndex), 2);
        }
    }
}
