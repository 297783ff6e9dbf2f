/*
 * Runs HTTP GET requests off the main thread and hands the body or an error message back on the
 * main thread. request starts one daemon thread per call. That thread calls get, which converts
 * the address to ASCII, opens an HttpURLConnection with 10-second timeouts and reads the body
 * through Util.readText. Results are posted through a Handler bound to the main Looper, so
 * listeners may update views directly. The singleton holds no per-request state, so concurrent
 * requests do not interfere.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 数据请求：在工作线程上 GET，结果回到主线程
 */
public class DataRequestUtil {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    private static DataRequestUtil instance;

    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        return instance;
    }

    /** errorListener 可为 null */
    public void request(final String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        // The Handler is created on the calling thread but bound to the main Looper, so the posts
        // below run on the UI thread whatever thread called request.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = get(url);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            successListener.successResponse(response);
                        }
                    });
                } catch (IOException e) {
                    LogUtil.e(url + ": " + e);
                    // Some IOExceptions carry no message, and toString() then gives at least the
                    // exception class name.
                    final String error = e.getMessage() != null ? e.getMessage() : e.toString();
                    // With no error listener, a failure is only logged.
                    if (errorListener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.errorResponse(error);
                            }
                        });
                    }
                }
            }
        });
        // A daemon thread does not keep the VM from exiting while a request is still pending.
        thread.setDaemon(true);
        thread.start();
    }

    private static String get(String url) throws IOException {
        try {
            // 与 Android 的 HttpURLConnection 一样，地址里的非 ASCII 字符（如栏目名）按 UTF-8 编码后发出
            url = new URI(url).toASCIIString();
        } catch (URISyntaxException e) {
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds. When one expires, getResponseCode or the read throws an
        // IOException and the error path in request runs.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // A status of 400 or above becomes an IOException such as "HTTP 404", which request
            // passes to the error listener as the message.
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            return Util.readText(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }
}
