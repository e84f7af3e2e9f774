/*
 * Handles a failed purchase on the first act call of the actor it was added to. It shows a toast
 * and sends payFailedEvent with the item index as text, then returns true so it runs only once.
 */
package com.obvorio.frame.purchase;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.event.EventManager;
import com.obvorio.ui.popup.Toast;

/**
 * 购买失败回调 Action。
 *
 * 显示 Toast 提示并发送失败事件。
 */
final class PurchaseFailAction extends Action
{
    final PurchaseDispatcher owner;

    PurchaseFailAction(final PurchaseDispatcher owner, final int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean act(final float delta) {
        Toast.getInstance().show("\u8d2d\u4e70\u5931\u8d25");
        EventManager.getInstance().sendEvent(EventManager.payFailedEvent, "" + this.index);
        return true;
    }

    private final int index;
}
