/*
 * Writes error-level logs under Variable.DEFAULT_LOG_TAG.
 */
package com.zenbefen.android.factory.util;

import android.util.Log;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 日志，Variable.IS_DEBUG为false时不输出
 */
public class LogUtil {

    public static void e(String msg) {
        if (Variable.IS_DEBUG) {
            // String.valueOf logs a null msg as the text "null".
            Log.e(Variable.DEFAULT_LOG_TAG, String.valueOf(msg));
        }
    }
}
