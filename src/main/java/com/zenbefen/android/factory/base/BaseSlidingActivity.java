package com.zenbefen.android.factory.base;

/**
 * 侧滑首页的基类，清除详情页时保留
 */
public class BaseSlidingActivity extends BaseActivity {
}
