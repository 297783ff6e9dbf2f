/*
 * Drops clicks that come within 500 ms of the last click that was handled.
 */
package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：上次有效点击后500毫秒内的点击不处理
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 500;
    /**
     * Starting at -500 lets the very first click through, because elapsedRealtime minus -500 is
     * always at least 500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY;

    public abstract void onClickEffective(View view);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // For example, clicks at 1000, 1300 and 1500 ms are handled at 1000 and 1500. The click at
        // 1300 is dropped and does not restart the window.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }
}
