package com.obvorio.frame.purchase;

import com.obvorio.frame.screen.ScreenManager;

/**
 * 内部事件分发器 —— 将平台购买结果转发到当前界面的 Overlay 上执行。
 *
 * 流程: 平台回调 → PurchaseDispatcher 向 Overlay 添加 Action → Action 中处理结果
 */
final class PurchaseDispatcher implements PurchaseListener {

    /** 购买管理器引用 */
    final PurchaseManager manager;
    /** 外部监听器 */
    private final PurchaseListener listener;

    /**
     * 构造事件分发器。
     * @param manager 购买管理器实例
     * @param listener 外部监听器
     */
    PurchaseDispatcher(PurchaseManager manager, PurchaseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * 购买成功回调。
     * 通过 Action 调用 PurchaseManager.grantReward 发放奖励，
     * 再通知外部监听器的 onPurchaseSuccess。
     */
    @Override
    public final void onPurchaseSuccess(int index) {
        ScreenManager.getInstance().getCurrent().getOverlay().addAction(new PurchaseSuccessAction(this, index, listener));
    }

    /**
     * 购买失败回调。
     * 通过 Action 显示 Toast 提示并发送失败事件。
     */
    @Override
    public final void onPurchaseFail(int index) {
        ScreenManager.getInstance().getCurrent().getOverlay().addAction(new PurchaseFailAction(this, index));
    }

    /**
     * 购买取消回调。
     * 通过 Action 显示 Toast 提示并发送取消事件。
     */
    @Override
    public final void onPurchaseCancel(int index) {
        ScreenManager.getInstance().getCurrent().getOverlay().addAction(new PurchaseCancelAction(this, index));
    }
}
