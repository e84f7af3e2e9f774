/*
 * A horizontal pager that moves itself by setting its own x to offsetX, with page n resting at -n
 * * pageWidth. PageGestureListener, added as a capture listener, moves offsetX while dragging and
 * calls setPage on a fling or on release. Whenever no pan is in progress, act moves offsetX toward
 * the current page's offset. Only currentPage decides where the pager comes to rest.
 */
package com.obvorio.frame.paging;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.obvorio.frame.util.DebugLog;

/**
 * 分页滚动控件 —— 支持横向分页滚动。
 *
 * 核心设计：
 * - 滑动容器：所有页面内容放在同一个 Group 内，通过平移显示当前页
 * - 快速滑动：Fling 速度足够时翻到相邻一页
 * - 边界约束：可限制滚动边界，防止滚动超出内容范围
 * - 自动吸附：松手后匀速移动到当前页位置
 *
 * 页面布局：
 * - 每页宽度：633 像素
 * - 共 6 页，最小偏移量 -3165 像素
 *
 * 通过捕获监听器 PageGestureListener 处理手势识别。
 */
public final class PageScroller extends Group
{
    /**
     * 构造函数 —— 创建页面滚动容器
     *
     * @param currentPage 初始展示的页面索引（0 起始）
     */
    public PageScroller(int currentPage) {
        this.touchEnabled = true;
        this.bounds = new Rectangle();
        this.clampEnabled = true;
        this.minSpeed = 50.0f;
        this.maxSpeed = 200.0f;
        this.friction = 9.0f;       // 吸附速度系数
        this.flingInterval = 1.0f;  // Fling 时赋给 flingTimer 的值
        this.cancelTouchOnDrag = true;
        this.currentPage = 0;       // 当前页码
        this.pageCount = 0.0f;      // 总页数
        // -3165 is -5 * 633, the last page's offset. It matches only while pageCount is 6 and
        // pageWidth is 633.
        this.minOffset = -3165.0f;  // 最小偏移量（5 × 633 像素）
        this.pageCount = 6;
        this.pageWidth = 633.0f;    // 每页宽度

        // Unlike setPage, this does not clamp the page. offsetX starts exactly on the target, so
        // no animation plays at first.
        this.currentPage = currentPage;
        this.offsetX = this.targetOffset();
        this.setX(this.offsetX);
        this.gestureListener = new PageGestureListener(this);
        this.addCaptureListener(gestureListener);
    }

    /**
     * 计算当前页对应的目标 X 偏移量
     */
    private float targetOffset() {
        return -this.currentPage * this.pageWidth;
    }

    /** 获取当前页码（0 起始） */
    public final int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * 跳转到指定页码（带边界约束）
     *
     * @param page 目标页码
     */
    protected final void setPage(int page) {
        final int currentPage = this.currentPage;
        // pageCount is a float, so the clamped value is cast back: page 7 becomes 5 and -1 becomes
        // 0. The listener fires even when the page is unchanged.
        this.currentPage = (int)MathUtils.clamp(page, 0.0f, this.pageCount - 1.0f);
        if (this.pageListener != null) {
            this.pageListener.onPageChanged(currentPage, this.currentPage);
        }
        DebugLog.log("curPage:" + this.currentPage);
    }

    /** 设置页面切换监听器 */
    public final void setPageListener(final PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 每帧吸附逻辑 —— 非拖动时平滑移动到目标页面
     *
     * 若非手动拖动中，向目标偏移量移动，越过时直接落在目标位置。
     */
    @Override
    public final void act(final float delta) {
        super.act(delta);
        if (!this.gestureListener.getGestureDetector().isPanning()) {
            final float signum = Math.signum(this.targetOffset() - this.offsetX);
            if (signum != 0.0f) {
                // With friction 9 the speed is 50 + 150 * signum * 9: 1400 px/s when moving right
                // and -1300 px/s when moving left, about 23 px per frame at 60 fps.
                this.offsetX += (this.minSpeed + (this.maxSpeed - this.minSpeed) * signum * this.friction) * delta;
                // When the remaining distance changes sign, the step went past the target, so the
                // offset is set to the target instead of swinging back and forth.
                if (signum * (this.targetOffset() - this.offsetX) < 0.0f) {
                    this.offsetX = this.targetOffset();
                }
            }
        }
        // This runs every frame, during a drag as well, so offsets set by the pan handler show up
        // on screen.
        this.setX(this.offsetX);
    }

    /** 下一页 */
    public final void nextPage() {
        this.setPage(this.currentPage + 1);
    }

    /** 上一页 */
    public final void previousPage() {
        this.setPage(this.currentPage - 1);
    }

    /** 约束偏移量在 [minOffset, 0] 范围内（不可越界） */
    final void clampOffset() {
        if (this.clampEnabled) {
            this.offsetX = MathUtils.clamp(this.offsetX, this.minOffset, 0.0f);
        }
    }

    /**
     * 检查当前页是否正在动画中
     *
     * @return true 表示偏移量尚未到达目标位置
     */
    public final boolean isAnimating() {
        // An exact float comparison works because act sets offsetX to exactly targetOffset() when
        // it arrives.
        return this.targetOffset() != this.offsetX;
    }

    ActorGestureListener gestureListener;
    private final float friction;
    boolean touchEnabled;
    final Rectangle bounds;
    float offsetX;
    private float minSpeed;
    private float maxSpeed;
    private boolean clampEnabled;
    float flingVelocity;
    float flingTimer;
    float flingInterval;
    boolean cancelTouchOnDrag;
    int currentPage;
    float pageCount;
    float minOffset;
    private PageListener pageListener;
    float dragOffset;
    int swipeDirection;
    float pageWidth;
}
