/*
 * Handles a cancelled purchase on the first act call of the actor it was added to. It shows a
 * toast and sends payCancelEvent with the item index as text, then returns true so it runs only
 * once.
 */
package com.obvorio.frame.purchase;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.event.EventManager;
import com.obvorio.ui.popup.Toast;

/**
 * 购买取消回调 Action。
 *
 * 显示 Toast 提示并发送取消事件。
 */
final class PurchaseCancelAction extends Action
{
    final PurchaseDispatcher owner;

    PurchaseCancelAction(final PurchaseDispatcher owner, final int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean act(final float delta) {
        Toast.getInstance().show("\u53d6\u6d88\u8d2d\u4e70");
        EventManager.getInstance().sendEvent(EventManager.payCancelEvent, "" + this.index);
        return true;
    }

    private final int index;
}
