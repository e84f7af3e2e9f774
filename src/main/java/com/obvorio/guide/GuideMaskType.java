/*
 * Mask kinds for a guide step; their order matches the XML type number.
 */
package com.obvorio.guide;

public enum GuideMaskType {
	
	/**
	 * 
	 * 全屏蒙层
	 *
	 */
	fullMask,
	/**
	 * 
	 * 矩形蒙层
	 *
	 */
	rectMask
}
