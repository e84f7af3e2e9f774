/*
 * Callback that BaseScreen.handleBack() runs when a back press dismisses no dialog.
 */
package com.obvorio.frame.screen;

/**
 * 页面退出（返回）时的回调
 */
public interface ScreenCallback {
	public void onFinished();
}
