package com.obvorio.frame.paging;

/**
 * 按钮位置参数 —— x、y 与锚点代码（见 GameUtils.computeAnchorOffset）。
 */
public final class PageMetrics
{
	private float x;
	private float y;
    private int anchor;
	private float velocityX;
	private float velocityY;

    /**
     * 创建锚点代码为 1 的位置参数。
     *
     * @param x 按钮 x 坐标
     * @param y 按钮 y 坐标
     */
	public PageMetrics(float x, float y) {
		this(x, y, 1);
	}

    /**
     * 创建指定锚点代码的位置参数。
     *
     * @param x 按钮 x 坐标
     * @param y 按钮 y 坐标
     * @param anchor 锚点代码
     */
	public PageMetrics(float x, float y, int anchor) {
        this(x, y, anchor, (byte)0);
    }

    private PageMetrics(float x, float y, int anchor, byte unused) {
		this.x = x;
		this.y = y;
		this.anchor = anchor;
		this.velocityX = 0;
        this.velocityY = 0;
	}

    /** 获取 x 坐标 */
	public final float getX() {
		return this.x;
	}

    /** 获取 y 坐标 */
	public final float getY() {
		return this.y;
	}

    /** 获取锚点代码 */
	public final int getAnchor() {
		return this.anchor;
	}

}
