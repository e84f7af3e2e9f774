package com.obvorio.frame.purchase;

/**
 * 购买结果监听器接口 —— 接收购买成功/失败/取消的回调通知。
 */
public interface PurchaseListener {

    /**
     * 购买成功回调。
     * @param paymentObject 道具索引
     */
    void onPurchaseSuccess(int paymentObject);

    /**
     * 购买失败回调。
     * @param paymentObject 道具索引
     */
    void onPurchaseFail(int paymentObject);

    /**
     * 购买取消回调。
     * @param paymentObject 道具索引
     */
    void onPurchaseCancel(int paymentObject);

}
