/*
 * Lifecycle hooks that log the resumed or paused component's simple class name at debug level
 * under Variable.DEFAULT_LOG_TAG. Unlike LogUtil, they log whatever Variable.IS_DEBUG holds.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 统计：所包装的统计服务不可用，也不重建，这里只写日志。
 */
public class UmengUtil {

    public static void onResume(Context context) {
        Log.d(Variable.DEFAULT_LOG_TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(Variable.DEFAULT_LOG_TAG, "onPause " + context.getClass().getSimpleName());
    }
}
