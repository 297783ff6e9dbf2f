/*
 * Single-constant enum naming the tabbed home layout.
 */
package com.zenbefen.android.factory.constants;

/**
 * 首页样式：tabbed 为底部标签栏
 */
public enum MainUI {
    tabbed
}
