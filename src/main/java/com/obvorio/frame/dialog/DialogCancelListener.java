package com.obvorio.frame.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 对话框取消按钮监听器，实现对话框取消功能
 */
final class DialogCancelListener extends ClickListener {
    final DialogFactory factory;
    private final Dialog dialog;

    /**
     * 构造函数，创建点击监听器
     * @param factory 对话框工厂
     * @param dialog 对话框实例
     */
    DialogCancelListener(DialogFactory factory, Dialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    /**
     * 处理点击事件，取消对话框
     * @param event 输入事件
     * @param x X坐标
     * @param y Y坐标
     * @param pointer 指针
     * @param button 按钮
     */
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Removal starts on any release, even when the pointer has slid off the button.
        super.touchUp(event, x, y, pointer, button);
        this.dialog.remove();
    }
}
