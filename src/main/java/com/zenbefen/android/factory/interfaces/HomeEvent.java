/*
 * Callbacks that a hosting activity offers its module pages for moving between modules and back to
 * home.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 承载模块页面的Activity的事件
 */
public interface HomeEvent {

    void rightClick();

    void left2Right();

    void right2Left();

    void toHome();

    /** 显示sign对应的模块 */
    void gotoChild(String sign);
}
