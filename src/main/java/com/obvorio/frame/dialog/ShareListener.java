package com.obvorio.frame.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvorio.chess.board.Board;
import com.obvorio.net.ServerUrls;
import com.obvorio.ui.popup.Toast;
import com.obvorio.frame.SdkRegistry;
import com.obvorio.frame.config.AppConfig;

/**
 * 分享按钮监听器，处理分享点击事件
 */
final class ShareListener extends ClickListener {
    final DialogFactory factory;
    private final TextIconButton button;
    private final int levelIndex;

    /**
     * 构造函数，创建分享监听器
     * @param factory 对话框工厂
     * @param button 按钮实例
     * @param levelIndex 等级索引
     */
    ShareListener(DialogFactory factory, TextIconButton button, int levelIndex) {
        this.factory = factory;
        this.button = button;
        this.levelIndex = levelIndex;
    }

    /**
     * 处理触摸按下事件
     * @param event 输入事件
     * @param x X坐标
     * @param y Y坐标
     * @param pointer 指针
     * @param button 按钮
     * @return 是否处理事件
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes touchUp arrive for this pointer. The grey tint is undone there.
        this.button.setColor(Color.GRAY);
        return true;
    }

    /**
     * 处理触摸抬起事件，执行分享操作
     * @param event 输入事件
     * @param x X坐标
     * @param y Y坐标
     * @param pointer 指针
     * @param button 按钮
     */
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.button.setColor(Color.WHITE);
        // A non-null error is shown as a toast, and no share is attempted.
        String message = SdkRegistry.getInstance().getShareService().getErrorMessage();
        if (message != null) {
            Toast.getInstance().show(message);
        } else {
            // The current level indexes rankTitles, so it must be within that array. levelIndex
            // goes only to the callback.
            message = "我在达尔迷棋中“" + AppConfig.rankTitles[Board.getLevel()] + "”的" + Board.getLevel() + "-" + Board.getTurn() + "碰到了困难,你也来挑战一下吧！";
            SdkRegistry.getInstance().getShareService().share(message, message, ServerUrls.getShareLink(), new ShareCallback(this, this.levelIndex));
        }
    }
}
