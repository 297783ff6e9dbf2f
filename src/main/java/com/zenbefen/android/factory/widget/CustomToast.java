/*
 * Shows short Toast messages, optionally at a given distance from the bottom of the screen.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示文字
 */
public class CustomToast {

    /** duration 同 Toast（1为长，其它为短） */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** yOffset 不为0时提示显示在离底部 yOffset 像素处 */
    public static void showToast(Context context, String msg, int duration, int yOffset) {
        Toast toast = Toast.makeText(context, msg, duration);
        // With an offset of 0, the Toast keeps its default position.
        if (yOffset != 0) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        }
        toast.show();
    }
}
