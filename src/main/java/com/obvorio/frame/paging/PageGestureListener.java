/*
 * Turns touch gestures on a PageScroller into page changes by writing the scroller's
 * package-visible fields. touchDown resets the drag state. pan adds each delta to dragOffset and
 * offsetX, and once the drag passes 50 pixels it records swipeDirection; touchUp then moves by
 * that direction. A fling faster than 150 px/s changes the page at once and zeroes swipeDirection,
 * so the touchUp that follows does not move a second time.
 */
package com.obvorio.frame.paging;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.obvorio.frame.util.DebugLog;

/**
 * 分页手势监听器 —— 处理快速滑动、拖动与触摸，切换页码。
 *
 * 处理 FLING 手势：若速度超过 150 像素/秒，则在 x 轴方向翻一页，
 * 并记录滑动速度。
 */
final class PageGestureListener extends ActorGestureListener
{
    final PageScroller owner;

    PageGestureListener(final PageScroller owner) {
        this.owner = owner;
    }

    @Override
    public final void fling(final InputEvent inputEvent, final float velocityX, final float velocityY, final int button) {
        super.fling(inputEvent, velocityX, velocityY, button);
        if (Math.abs(velocityX) > 150.0f) {
            // A positive velocity (swipe to the right) gives signum 1 and so the previous page:
            // velocityX 400 on page 2 calls setPage(1).
            owner.setPage(owner.currentPage - (int) Math.signum(velocityX) * 1);
            owner.swipeDirection = 0;
            owner.flingTimer = owner.flingInterval;
            owner.flingVelocity = velocityX;
            DebugLog.log("flingTimer:" + owner.flingTimer + ",velocityX:" + owner.flingVelocity);
            // Once a gesture is recognized, touch focus is taken from every other listener, so the
            // scroller alone handles the rest of this touch.
            if (owner.cancelTouchOnDrag) {
                final Stage stage = owner.getStage();
                if (stage != null) {
                    stage.cancelTouchFocusExcept(owner.gestureListener, owner);
                }
            }
        }
    }

    /**
     * 处理拖动手势 —— 跟随手指平移视图
     *
     * 当拖动超过 50 像素时，启动单页切换方向判定：
     * - 向右滑（dragOffset 正）→ 上一页
     * - 向左滑（dragOffset 负）→ 下一页
     */
    @Override
    public final void pan(final InputEvent inputEvent, final float x, final float y, final float deltaX, final float deltaY) {
        super.pan(inputEvent, x, y, deltaX, deltaY);
        DebugLog.log("dragX:" + owner.dragOffset);
        // dragOffset is updated inside the test. The direction is set only once per touch, so
        // turning back later does not change it: a drag to -60 sets swipeDirection to 1, the next
        // page.
        if (Math.abs(owner.dragOffset += deltaX) > 50.0f) {
            if (owner.swipeDirection == 0) {
                owner.swipeDirection = -(int) Math.signum(owner.dragOffset) * 1;
            }
        }
        owner.offsetX += deltaX;
        owner.clampOffset();
        if (owner.cancelTouchOnDrag) {
            final Stage stage = owner.getStage();
            if (stage != null) {
                stage.cancelTouchFocusExcept(owner.gestureListener, owner);
            }
        }
    }

    /**
     * 触摸按下 —— 重置拖动状态
     *
     * 指针非 0 或按键为 0 且允许触摸时，重置 flingVelocity、dragOffset 与 swipeDirection。
     */
    @Override
    public final void touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchDown(inputEvent, x, y, pointer, button);
        if ((pointer != 0 || button == 0) && owner.touchEnabled) {
            owner.flingVelocity = 0.0f;
            owner.dragOffset = 0.0f;
            owner.swipeDirection = 0;
        }
    }

    /**
     * 触摸抬起 —— 根据拖动方向翻页
     *
     * 松手后根据累积的 swipeDirection 跳到相邻页面。
     */
    @Override
    public final void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);
        DebugLog.log("addPage:" + owner.swipeDirection);
        // setPage clamps the result, and a direction of 0 keeps the page, so act slides offsetX
        // back to the current page.
        owner.setPage(owner.currentPage + owner.swipeDirection);
    }

}
