/*
 * Base for the app's activities. Each instance stays in Variable.ACTIVITY_LIST from onCreate until
 * onDestroy. The class also wraps CustomToast, and it turns mostly horizontal touch drags into
 * left2Right or right2Left calls that subclasses can override.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomToast;

/**
 * 所有页面的基类：登记到Variable.ACTIVITY_LIST，提示，返回，左右滑动
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;
    private float downX, downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Variable.ACTIVITY_LIST.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Variable.ACTIVITY_LIST.remove(this);
    }

    public void showToast(String msg, int duration) {
        CustomToast.showToast(this, msg, duration);
    }

    public void showToast(int resId, int duration) {
        showToast(getString(resId), duration);
    }

    /**
     * Back navigation from the action bar and from swipes in BaseSimpleActivity ends here. By
     * default it just finishes.
     */
    public void goBack() {
        finish();
    }

    /** 从左往右滑过Variable.LEFT_RIGHT_DISTANCE */
    protected void left2Right() {
    }

    /** 从右往左滑过Variable.LEFT_RIGHT_DISTANCE */
    protected void right2Left() {
    }

    /**
     * Every event still goes on to normal dispatch, so swipe detection never consumes a touch. A
     * swipe counts when the horizontal distance passes Variable.LEFT_RIGHT_DISTANCE and is more
     * than twice the vertical distance. Example: 150 px right with 60 px down passes the ratio
     * test (150 > 120). 150 px right with 80 px down fails it (150 < 160).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // 横向为主的滑动才算
            if (Math.abs(dx) > Variable.LEFT_RIGHT_DISTANCE && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                if (dx > 0) {
                    left2Right();
                } else {
                    right2Left();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
