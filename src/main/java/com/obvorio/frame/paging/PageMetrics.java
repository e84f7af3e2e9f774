package com.obvorio.frame.paging;

/**
 * 页面尺寸参数 —— 宽度、高度与页面数量。
 */
public final class PageMetrics
{
	private float width;
	private float height;
    private int pageCount;
	private float velocityX;
	private float velocityY;

    /**
     * 创建页面数量为 1 的布局参数。
     *
     * @param width 页面宽度
     * @param height 页面高度
     */
	public PageMetrics(float width, float height) {
		this(width, height, 1);
	}

    /**
     * 创建指定页面数量的布局参数。
     *
     * @param width 页面宽度
     * @param height 页面高度
     * @param pageCount 页面数量
     */
	public PageMetrics(float width, float height, int pageCount) {
        this(width, height, pageCount, (byte)0);
    }

    private PageMetrics(float width, float height, int pageCount, byte unused) {
		this.width = width;
		this.height = height;
		this.pageCount = pageCount;
		this.velocityX = 0;
        this.velocityY = 0;
	}

    /** 获取页面宽度 */
	public final float getWidth() {
		return this.width;
	}

    /** 获取页面高度 */
	public final float getHeight() {
		return this.height;
	}

    /** 获取页面数量 */
	public final int getPageCount() {
		return this.pageCount;
	}

}
