package com.obvorio.frame.dialog;

/**
 * 对话框事件处理接口，用于处理对话框关闭回调等事件。
 */
public interface DialogHandler {
}
