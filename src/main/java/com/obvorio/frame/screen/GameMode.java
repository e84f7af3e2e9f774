package com.obvorio.frame.screen;

/**
 * 游戏模式
 */
public enum GameMode {
	/** 经典模式 */
	NORMAL,
	/** 自制模式 */
	DIY,

	/** 排行模式 */
	LEADBOARD;
}
