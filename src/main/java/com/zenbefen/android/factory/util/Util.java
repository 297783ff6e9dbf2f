/*
 * Helpers shared across screens. They cover time formatting, dp and design-size conversion, UTF-8
 * reading, status-bar tint padding, a FinalDb cache keyed by request URL, image URL templating,
 * network state, null-text handling and stopping services. The size helpers read Variable.DESITY
 * and Variable.WIDTH, so those must be set first. find and save work as a pair: save looks up the
 * row for a URL through find, then updates that row or inserts a new one.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.FinalDb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：尺寸、时间、网络、缓存
 */
public class Util {

    /** time为秒数文本，按pattern格式化；不是数字时原样返回 */
    public static String converTime(String time, String pattern) {
        return DataConvertUtil.formatTime(time, pattern);
    }

    /** 毫秒 -> "yyyy-MM-dd HH:mm" */
    public static String convertTime(long time) {
        // time is in milliseconds, unlike converTime, which takes seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static int dip2px(int dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: with density 1.5, 3
        // dp gives 4.5 + 0.5 = 5 px.
        return (int) (dipValue * Variable.DESITY + 0.5f);
    }

    /** dp值转为像素 */
    public static int toDip(int value) {
        return dip2px(value);
    }

    /** 按320宽的设计尺寸换算到当前屏幕宽度 */
    public static int parseSize320(int size) {
        // Integer math truncates. Example: with Variable.WIDTH 720, a size of 100 gives 225 and a
        // size of 10 gives 22.
        return size * Variable.WIDTH / 320;
    }

    public static String enCodeUtf8(String str) throws UnsupportedEncodingException {
        return URLEncoder.encode(str, "UTF-8");
    }

    /** 读完in的UTF-8文本，并关闭in */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character intact even when it is split
            // across two reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** 状态栏着色开关；状态栏半透明时 layout 顶部让出状态栏的高度 */
    public static void enabledSystemBarTintManager(SystemBarTintManager tintManager, Activity activity, View layout, boolean enabled) {
        // Below KitKat, neither the tint nor the padding changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintEnabled(enabled);
            // getPixelInsetTop(false) is the status bar height without the action bar. Disabling
            // the tint removes the top padding again.
            int top = enabled ? tintManager.getConfig().getPixelInsetTop(false) : 0;
            layout.setPadding(layout.getPaddingLeft(), top, layout.getPaddingRight(), layout.getPaddingBottom());
        }
    }

    /** 该url缓存的一行（DBListBean或DBDetailBean），没有时为null */
    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        List<?> list = fdb.findAllByWhere(clazz, "url = ?", url);
        // When several rows match the URL, the last one returned is used.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** 缓存url的数据，每个url一行，save_time为当前毫秒数 */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        // The cast requires clazz to be DBListBean or a subclass of it.
        DBListBean bean = (DBListBean) find(fdb, clazz, url);
        boolean isNew = bean == null;
        if (isNew) {
            try {
                // clazz needs an accessible no-arg constructor. A failure is rethrown unchecked.
                bean = (DBListBean) clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            bean.setUrl(url);
        }
        bean.setData(data);
        bean.setSave_time(String.valueOf(System.currentTimeMillis()));
        if (isNew) {
            fdb.save(bean);
        } else {
            fdb.update(bean);
        }
    }

    /** url中的{width}、{height}换成所要的尺寸；没有时原样返回 */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Example: "a/{width}x{height}.jpg" with 200 and 150 gives "a/200x150.jpg".
        return url.replace("{width}", String.valueOf(width)).replace("{height}", String.valueOf(height));
    }

    /** 只给宽度，高度为0（按宽度等比） */
    public static String getImageUrlByWidthHeight(String url, int width) {
        return getImageUrlByWidthHeight(url, width, 0);
    }

    public static boolean isConnected() {
        // Uses the application context, so it works from any caller once MainApplication exists.
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** null、""和"null"都算空 */
    public static boolean isEmpty(String str) {
        // The literal text "null" counts as empty as well, so a JSON null read as text shows as
        // blank.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static void setText(TextView textView, String text) {
        textView.setText(isEmpty(text) ? "" : text);
    }

    /** 停止Variable.SERVICE_NAMES中的service和音频service */
    public static void stopService(Context context) {
        // The list is copied so that adding the audio service leaves Variable.SERVICE_NAMES
        // unchanged.
        List<String> names = new ArrayList<String>(Variable.SERVICE_NAMES);
        names.add(Variable.GENERAL_PACKAGE_NAME + "service.AudioService");
        for (String name : names) {
            Intent intent = new Intent();
            intent.setClassName(context, name);
            context.stopService(intent);
        }
    }
}
