/*
 * A top-level group that stacks Dialogs as children over one shared ColorPanel mask. show() adds
 * the mask and then the dialog, so the last child is the top dialog, and fades the whole group in.
 * Closing runs Dialog.remove(), then DialogHideAction, then DialogCloseAction once no dialogs
 * remain. countDialogs counts only Dialog children, so the mask is never counted.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obvorio.frame.paging.ColorPanel;

/**
 * 对话框管理器，负责对话框的显示、关闭和遮罩管理
 */
public final class DialogManager extends Group {

    /** 单例实例 */
    private static DialogManager instance;
    /** 遮罩面板 */
    ColorPanel mask;
    /** 遮罩透明度 */
    private final float maskAlpha;

    /**
     * 私有构造函数，设置遮罩透明度为0.4
     */
    private DialogManager() {
        this.maskAlpha = 0.4F;
    }

    /**
     * 获取单例实例
     * @return DialogManager单例对象
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    /**
     * 显示对话框，并添加遮罩
     * @param dialog 要显示的对话框
     */
    public final void show(Dialog dialog) {
        if (dialog != null) {
            // Centres the dialog on a 720×1280 area and moves it up 50. For example, a 492×274
            // dialog lands at x 114, y (1280 - 274) / 2 + 50 = 553.
            dialog.setPosition((720.0F - dialog.getWidth()) / 2.0F, (1280.0F - dialog.getHeight()) / 2.0F + 50.0F);
            // 初始化遮罩
            if (this.mask == null) {
                this.mask = new ColorPanel();
                this.mask.setBackgroundHeight(1280.0F);
            }

            // Clears any pending fade-out and DialogCloseAction, so a mask that is fading away is
            // reused at alpha 0.4 instead of being removed.
            this.mask.clearActions();
            this.mask.setColor(0.0F, 0.0F, 0.0F, 0.4F);
            // Adding an actor that is already a child moves it to the end, so the mask goes above
            // earlier dialogs and under the new one.
            this.addActor(this.mask);
            this.addActor(dialog);
            // The whole manager restarts from alpha 0, so dialogs that were already open fade in
            // again together with the new one.
            this.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            this.clearActions();
            this.addAction(Actions.alpha(1.0F, 0.2F));
        }
    }

    /**
     * 关闭当前最上层的对话框
     * @return 是否存在对话框
     */
    public final boolean dismissTop() {
        if (this.countDialogs() == 0) {
            return false;
        } else {
            // The cast holds because, once at least one dialog is present, show() and
            // DialogHideAction keep a dialog as the last child.
            Dialog topDialog = (Dialog) this.getChildren().get(this.getChildren().size - 1);
            // Returns true even when the top dialog is not dismissable and stays open. The caller
            // only learns that a dialog was present.
            if (topDialog.isDismissable()) {
                topDialog.notifyClosed();
                topDialog.remove();
            }

            return true;
        }
    }

    /**
     * 检查顶层对话框是否未命名
     * @return 如果顶层对话框未命名返回true，否则返回false
     */
    public final boolean isTopUnnamed() {
        if (this.countDialogs() == 0) {
            return false;
        } else {
            String name;
            // The top child's name counts as unnamed when it is null or empty. The factory never
            // sets a dialog's name.
            return (name = this.getChildren().get(this.getChildren().size - 1).getName()) == null || name.equals("");
        }
    }

    /**
     * 统计当前对话框数量
     * @return 对话框数量
     */
    public final int countDialogs() {
        int count = 0;

        for (Actor actor : this.getChildren()) {
            if (actor instanceof Dialog)
                ++count;
        }

        return count;
    }
}
