/*
 * Final step of the fade sequence started by Dialog.remove(). It detaches the dialog, then either
 * moves the mask just under the dialog that is now on top, or fades the mask out over duration and
 * chains DialogCloseAction, which removes the mask and clears manager.mask.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 对话框隐藏动作，负责移除对话框并处理遮罩
 */
final class DialogHideAction extends Action {
    /** 对话框管理器引用 */
    final DialogManager manager;
    /** 遮罩淡出时间，固定为0.1秒 */
    private final float duration;

    /**
     * 构造函数
     * @param manager 对话框管理器
     */
    DialogHideAction(DialogManager manager) {
        this.manager = manager;
        this.duration = 0.1F;
    }

    /**
     * 移除对话框；仍有对话框时调整遮罩层级，否则淡出遮罩
     * @param delta 帧间隔时间
     * @return 是否动作完成
     */
    @Override
    public final boolean act(float delta) {
        this.actor.getParent().removeActor(this.actor);
        if (this.manager.mask != null) {
            if (this.manager.countDialogs() > 0) {
                // Index count - 1 places the mask just under the last remaining dialog. For
                // example, after d3 leaves children d1, d2, mask, index 1 gives d1, mask, d2. This
                // relies on the manager's children being only dialogs plus the mask.
                this.manager.mask.setZIndex(this.manager.countDialogs() - 1);
            } else {
                // Cancels any fade-in still running on the mask so the fade-out is not overridden.
                this.manager.mask.clearActions();
                this.manager.mask.addAction(Actions.sequence(
                        Actions.alpha(0.0F, this.duration),
                        new DialogCloseAction(this.manager)));
            }
        }
        // Returning true lets scene2d drop the action after this single frame.
        return true;
    }
}
