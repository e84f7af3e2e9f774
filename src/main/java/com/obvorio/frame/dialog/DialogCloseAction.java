package com.obvorio.frame.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 遮罩最终移除动作，负责移除遮罩并清空管理器中的引用
 */
final class DialogCloseAction extends Action {
    /** 对话框管理器实例引用 */
    final DialogManager manager;

    /**
     * 构造函数，创建关闭动作对象
     * @param manager 对话框管理器实例
     */
    DialogCloseAction(DialogManager manager) {
        this.manager = manager;
    }

    /**
     * 移除遮罩并清理引用
     * @param delta 动作执行的时间步长
     * @return true表示动作已完成，可以移除
     */
    @Override
    public final boolean act(float delta) {
        // The actor here is the mask. Clearing the reference makes the next show build a fresh
        // one.
        this.actor.remove();
        this.manager.mask = null;
        return true;
    }
}
