/*
 * Holds a dialog's content image and any extra child actors in one scene2d group, sized to the
 * content passed to setContent. The byte-marker constructors mark the dialog dismissable, and
 * DialogManager.dismissTop checks that flag before closing it. remove() does not detach the dialog
 * at once. It fades the group to alpha 0 over 0.1 s and then runs DialogHideAction, which detaches
 * the dialog and updates the manager's shared mask.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvorio.frame.util.DebugLog;

/**
 * 对话框组件
 */
public final class Dialog extends Group {

    /** 对话框事件处理器 */
    private DialogHandler handler;
    /** 是否可关闭 */
    private boolean dismissable;

    /**
     * 构造空对话框
     */
    public Dialog() {
    }

    /**
     * 构造可关闭的空对话框
     * @param marker 字节参数（用于区分构造函数）
     */
    public Dialog(byte marker) {
        // The byte-marker constructors are the only ones that set dismissable to true. Dialogs
        // built with the no-argument or image-only constructors keep false, so dismissTop leaves
        // them open.
        this.dismissable = true;
        this.handler = null;
    }

    /**
     * 构造不可关闭对话框
     * @param image 对话框内容图像
     */
    public Dialog(Image image) {
        this.setContent(image);
    }

    /**
     * 构造可关闭的对话框
     * @param image 对话框内容图像
     * @param marker 字节参数（用于区分构造函数）
     */
    public Dialog(Image image, byte marker) {
        this.setContent(image);
        this.dismissable = true;
        this.handler = null;
    }

    /**
     * 设置对话框内容
     * @param image 对话框内容图像
     */
    public final void setContent(Image image) {
        // The dialog takes the image's size at the moment of this call. A caller that needs a
        // different dialog size sets it afterwards, as showBuyTimesDialog does when it raises the
        // height to 541.
        this.setWidth(image.getWidth());
        this.setHeight(image.getHeight());
        this.addActor(image);
    }

    /**
     * 获取对话框是否可关闭
     * @return 是否可关闭
     */
    public final boolean isDismissable() {
        return this.dismissable;
    }

    /**
     * 对话框关闭前的处理器钩子
     */
    public final void notifyClosed() {
        if (this.handler != null) {
            DialogHandler currentHandler = this.handler; // 获取事件处理器
        }
    }

    /**
     * 以淡出动画移除对话框
     * @return 是否有父节点
     */
    @Override
    public final boolean remove() {
        boolean hasParent = this.hasParent(); // 检查是否有父节点
        if (hasParent) {
            DialogManager manager = DialogManager.getInstance(); // 获取对话框管理器实例
            if (this == null) {
                System.out.println("remove dialog which is null result error ");
            } else if (this.getActions().size == 0) { // 检查对话框是否没有正在执行的动作
                DebugLog.log("dialog remove");
                this.addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F), new DialogHideAction(manager)));  // 添加淡出动画动作
            }
        }
        // Returns true as soon as the fade starts, while the dialog stays attached until
        // DialogHideAction runs.
        return hasParent;
    }
}
