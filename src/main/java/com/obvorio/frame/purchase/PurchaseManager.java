package com.obvorio.frame.purchase;

import com.obvorio.chess.board.Board;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.Prefs;

/**
 * 购买管理器 —— 发起购买 + 奖励发放。
 *
 * 职责：
 * - 发起购买：通过平台接口发起购买流程
 * - 奖励发放：根据道具索引写入 Prefs 标记，控制排位开放/免费讲解/免费复盘等功能
 */
public final class PurchaseManager {

    /** 为 true 时跳过平台购买，直接发放奖励 */
    private boolean host = false;

    GameApp app;

    public PurchaseManager(GameApp app) {
        this.app = app;
    }

    /**
     * 发放购买奖励。
     * 根据道具索引在 Prefs 中写入对应功能的解锁标记。
     *
     * @param payObj 道具索引：0=开放全部排位, 1=免费讲解本关, 2=免费讲解全部, 3=免费复盘本关, 4=免费复盘全部
     */
    static void grantReward(int payObj) {
        switch(payObj){
            case 0:{
                // 开放全部排位境界
                Prefs.getInstance().putBoolean("allRankOpen", true);
            } break;

            case 1:{
                // 标记特定关卡免费讲解
                Prefs.getInstance().putBoolean(String.format("free_teach_%d_%d", Board.getLevel(), Board.getTurn()), true);
            } break;

            case 2:{
                // 标记全部关卡免费讲解
                Prefs.getInstance().putBoolean("allFreeTeach", true);
            }break;

            case 3: {
                // 标记特定关卡免费复盘
                Prefs.getInstance().putBoolean(String.format("oneRankFreeReplay_%d_%d", Board.getLevel(), Board.getTurn()), true);
            } break;

            case 4:{
                // 标记全部关卡免费复盘
                Prefs.getInstance().putBoolean("allRankFreeReplay", true);
            }break;

            default:
                break;
        }
    }

    /**
     * 发起购买流程。
     *
     * @param payObj 道具索引（0=开放全部排位, 1=免费讲解本关, 2=免费讲解全部, 3=免费复盘本关, 4=免费复盘全部）
     */
    public final void purchase(int payObj, PurchaseListener listener) {
        if(host){
            grantReward(payObj);
            listener.onPurchaseSuccess(payObj);
            return;
        }
        // 调用平台接口发起购买
        GameApp.host.handleEvent(payObj, new PurchaseDispatcher(this, listener));
    }

}
