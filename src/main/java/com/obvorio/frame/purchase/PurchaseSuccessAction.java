/*
 * Completes a successful purchase in one act call on the actor it was added to. It grants the
 * reward by writing Prefs flags, notifies the caller's listener, shows a toast and sends
 * paySuccessEvent with the index as text.
 */
package com.obvorio.frame.purchase;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obvorio.frame.event.EventManager;
import com.obvorio.ui.popup.Toast;

/**
 * 购买成功回调 Action。
 *
 * 调用 PurchaseManager.grantReward 发放奖励，通知监听器，
 * 再显示 Toast 提示并发送成功事件。
 */
final class PurchaseSuccessAction extends Action
{
    final PurchaseDispatcher owner;

    PurchaseSuccessAction(final PurchaseDispatcher owner, final int index, final PurchaseListener purchaseListener) {
        super();
        this.owner = owner;
        this.index = index;
        this.purchaseListener = purchaseListener;
    }

    /**
     * 发放购买奖励并显示成功提示。
     */
    @Override
    public final boolean act(final float delta) {
        // The reward is granted before the listener runs, so the listener already sees the
        // unlocked flag. Returning true ends the action, so the reward is granted once.
        PurchaseManager.grantReward(this.index);
        this.purchaseListener.onPurchaseSuccess(this.index);
        Toast.getInstance().show("\u8d2d\u4e70\u6210\u529f");
        EventManager.getInstance().sendEvent(EventManager.paySuccessEvent, "" + this.index);
        return true;
    }

    private final int index;

    private final PurchaseListener purchaseListener;
}
