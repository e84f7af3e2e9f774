package com.obvorio.frame.layout;

/**
 * 尺寸基类，提供宽度和高度属性
 */
public abstract class Size {
    /** 宽度 */
    public float width;
    /** 高度 */
    public float height;
}
