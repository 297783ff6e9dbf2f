/*
 * Implemented by module pages that handle the back key themselves; MainActivity checks for this
 * interface before calling its own goBack.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 模块自己处理返回键
 */
public interface ModuleBackEvent {

    void back();
}
