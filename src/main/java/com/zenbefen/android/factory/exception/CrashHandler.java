/*
 * Process-wide singleton that installs itself as the default uncaught-exception handler when init
 * runs. For each crash it logs the thread name and package name. It then passes the exception to
 * the handler that was installed before it.
 */
package com.zenbefen.android.factory.exception;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 未捕获异常：写日志后交给原来的默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Assigned in init before this handler is installed, so it is always set by the time
     * uncaughtException runs.
     */
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 再次init时不把自己当作原来的处理
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(Variable.DEFAULT_LOG_TAG, "crash in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
        if (mDefaultHandler != null) {
            // Passing the exception on lets the earlier handler end the process as usual; when no
            // handler existed before, the crash is only logged.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
