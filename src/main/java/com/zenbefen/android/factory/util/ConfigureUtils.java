/*
 * Loads assets/config.json into static flattened maps and answers lookups against them with
 * defaults, colours, numbers, request URLs and module Fragments. initConfig must run before the
 * lookups; until then the fields are null, and getModuleData, getFragment and the host in getUrl
 * find nothing. Lookup helpers treat a null map and an empty value the same as a missing key.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.listeners.AnimateFirstDisplayListener;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 配置：assets/config.json 里的 template、api、module。
 * toMap 把 JSON 展平：每个键的值为文本（对象为其 JSON 文本），嵌套的键另以路径 "a/b" 存放。
 */
public class ConfigureUtils {

    /**
     * These fields are replaced only by initConfig; a failed load logs the error and keeps
     * whatever was assigned before the failure.
     */
    public static Map<String, String> template_map;
    public static Map<String, String> api_map;
    public static List<Map<String, String>> module_list;
    public static MainUI mainUI;

    /** 载入配置 */
    public static void initConfig(Context context) {
        try {
            JSONObject config = new JSONObject(readConfig(context));
            // optString returns the nested object's JSON text, which toMap parses again; a missing
            // section gives an empty map.
            template_map = toMap(config.optString("template"));
            api_map = toMap(config.optString("api"));
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            // getJSONArray throws when module is absent, skipping the rest; module_list is
            // assigned only after every module parses.
            JSONArray modules = config.getJSONArray("module");
            for (int i = 0; i < modules.length(); i++) {
                list.add(toMap(modules.getString(i)));
            }
            module_list = list;
            mainUI = MainUI.tabbed;
        } catch (JSONException | IOException e) {
            LogUtil.e("config.json: " + e);
        }
    }

    /** assets/config.json 的文本 */
    public static String readConfig(Context context) throws IOException {
        return Util.readText(context.getAssets().open("config.json"));
    }

    public static Map<String, String> getModuleData(String sign) {
        if (module_list != null) {
            for (Map<String, String> module : module_list) {
                // The first module whose sign matches wins; TextUtils.equals also matches a null
                // sign to a module without one.
                if (TextUtils.equals(sign, module.get("sign"))) {
                    return module;
                }
            }
        }
        return null;
    }

    /** JSON 对象文本 -> 展平的 map；不是 JSON 对象时为空 map */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Errors are swallowed, so invalid text gives an empty map, and an error partway keeps
            // the keys already added.
            putAll(map, "", new JSONObject(json));
        } catch (Exception e) {
        }
        return map;
    }

    private static void putAll(Map<String, String> map, String prefix, JSONObject object) throws JSONException {
        Iterator<?> keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            // Example: {"attrs":{"openColumn":"1"}} stores "attrs" as the inner object's JSON text
            // and "attrs/openColumn" as "1"; arrays stay as JSON text and are not flattened.
            map.put(prefix + key, value.toString());
            if (value instanceof JSONObject) {
                putAll(map, prefix + key + "/", (JSONObject) value);
            }
        }
    }

    public static String getSingleValue(Map<String, String> map, String key, String def) {
        String value = map == null ? null : map.get(key);
        // An empty string counts as missing, so a key set to "" still returns def.
        return TextUtils.isEmpty(value) ? def : value;
    }

    /** key 可为路径，如 "attrs/openColumn" */
    public static String getMultiValue(Map<String, String> map, String key, String def) {
        return getSingleValue(map, key, def);
    }

    /** 先取 map1 的 key1，再取 map2 的 key2，都没有时为 def */
    public static String getMultiValue(Map<String, String> map1, Map<String, String> map2, String key1, String key2, String def) {
        // map1 wins unless its value is missing or empty, e.g. a key1 of "red" in map1 beats map2;
        // otherwise map2's key2, then def.
        return getMultiValue(map1, key1, getMultiValue(map2, key2, def));
    }

    public static int getMultiNum(Map<String, String> map, String key, int def) {
        return ConvertUtils.toInt(getMultiValue(map, key, ""), def);
    }

    public static int getMultiNum(Map<String, String> map1, Map<String, String> map2, String key1, String key2, int def) {
        return ConvertUtils.toInt(getMultiValue(map1, map2, key1, key2, ""), def);
    }

    /** 颜色文本转 int，值不对时用 def，def 也不对时为黑色 */
    public static int getMultiColor(Map<String, String> map, String key, String def) {
        // def is used twice: as the fallback text when the key is missing and as the colour when
        // the found text does not parse.
        return parseColor(getMultiValue(map, key, def), def);
    }

    public static int getMultiColor(Map<String, String> map1, Map<String, String> map2, String key1, String key2, String def) {
        return parseColor(getMultiValue(map1, map2, key1, key2, def), def);
    }

    private static int parseColor(String color, String def) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            try {
                return Color.parseColor(def);
            } catch (Exception e2) {
                return Color.BLACK;
            }
        }
    }

    /** 改 map 中一个路径的值，返回该 map */
    public static Map<String, String> setMultiValue(Map<String, String> map, String key, String value) {
        // Writes into the given map itself, so it must be non-null and mutable; the same object is
        // returned for chaining.
        map.put(key, value);
        return map;
    }

    public static String getUrl(Map<String, String> api_data, String key) {
        return getUrl(api_data, key, null);
    }

    /** host + 接口路径（没有 "?" 时补上）+ 每个参数 "&k=v" */
    public static String getUrl(Map<String, String> api_data, String key, Map<String, String> params) {
        // The path comes from api_data but the host always from the global api_map.
        String path = getMultiValue(api_data, key, "");
        StringBuilder url = new StringBuilder(getMultiValue(api_map, "host", "")).append(path);
        // The "?" is added whenever the path lacks one, so every parameter follows as "&k=v": host
        // "H", path "list" and count 20 give "Hlist?&count=20".
        if (!path.contains("?")) {
            url.append("?");
        }
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Only values are URL-encoded; keys are appended as given, in the map's
                    // iteration order.
                    url.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(ConvertUtils.toString(entry.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this path does not occur
                // in practice.
                throw new RuntimeException(e);
            }
        }
        return url.toString();
    }

    /** 模块 ui 对应的 Fragment（GENERAL_PACKAGE_NAME + ui + "Fragment"），参数带 sign；没有时为 null */
    public static Fragment getFragment(String sign) {
        Map<String, String> module = getModuleData(sign);
        if (module == null) {
            return null;
        }
        try {
            // The class needs a public no-argument constructor; a missing class, a failing
            // constructor or a non-Fragment class ends in the catch below.
            Fragment fragment = (Fragment) Class.forName(Variable.GENERAL_PACKAGE_NAME + module.get("ui") + "Fragment").newInstance();
            Bundle args = new Bundle();
            args.putString("sign", sign);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            LogUtil.e("no fragment for module " + sign + ": " + e);
            return null;
        }
    }

    /** 在 layout 里加一个加载中的进度圈 */
    public static View getLoadingGifView(Context context, LinearLayout layout) {
        ProgressBar progressBar = new ProgressBar(context);
        // Also centres everything in the given layout; the returned bar lets the caller remove it
        // later.
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return progressBar;
    }

    public static void loadingImg(String url, ImageView imageView) {
        // The default listener is an AnimateFirstDisplayListener, a fresh one per call.
        loadingImg(url, imageView, null, new AnimateFirstDisplayListener());
    }

    public static void loadingImg(String url, ImageView imageView, DisplayImageOptions options) {
        loadingImg(url, imageView, options, new AnimateFirstDisplayListener());
    }

    public static void loadingImg(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     * Same as loadingImg but with no loading listener attached.
     */
    public static void loadingImgWithOutAnim(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void loadingImgWithOutAnim(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
