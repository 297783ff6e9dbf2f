/*
 * Builds and opens in-app navigation links of the form sign#name?k=v&..., and opens the system
 * share sheet. join encodes a sign, a page name and parameters into such a link. goTo parses the
 * link back, maps the name to an Activity class by reflection, and passes the sign and parameters
 * as extras. Every launch goes through start, which adds the new-task flag when the context is not
 * an Activity.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 页面跳转。链接格式："sign#name?k=v&..."（参数值经URL编码）
 */
public class Go2Util {

    public static String join(String sign, String name, Map<String, String> params) {
        // Example: join("news", "Detail", {id=5, t="a b"}) gives "news#Detail?id=5&t=a+b".
        // Parameter order follows the map's iteration order, and a null value is encoded as an
        // empty string.
        StringBuilder link = new StringBuilder().append(sign).append("#").append(name);
        if (params != null && !params.isEmpty()) {
            String sep = "?";
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    link.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(ConvertUtils.toString(entry.getValue()), "UTF-8"));
                    sep = "&";
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return link.toString();
    }

    /**
     * outlink不为空时用WebActivity打开它；否则打开 GENERAL_PACKAGE_NAME + (go，或链接的name) + "Activity"，
     * extras为"sign"（链接的sign）和"extra"（bundle加上链接的参数）。没有该页面时提示"该模块未配置"。
     */
    public static void goTo(Context context, String link, String outlink, String go, Bundle bundle) {
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        if (!TextUtils.isEmpty(outlink)) {
            intent.setClass(context, WebActivity.class);
            extra.putString("url", outlink);
        } else {
            int hash = link.indexOf('#');
            // The search for '?' starts at the '#', so a '?' that sits inside the sign is not
            // taken as the start of the query.
            int query = link.indexOf('?', hash);
            String name = query < 0 ? link.substring(hash + 1) : link.substring(hash + 1, query);
            // Example: "news#Detail?id=5" with an empty go gives name "Detail" and the class
            // GENERAL_PACKAGE_NAME + "DetailActivity". A non-empty go replaces only the class
            // name; the link's sign and parameters are still used.
            String className = Variable.GENERAL_PACKAGE_NAME + (TextUtils.isEmpty(go) ? name : go) + "Activity";
            try {
                intent.setClass(context, Class.forName(className));
            } catch (ClassNotFoundException e) {
                CustomToast.showToast(context, "该模块未配置", 0);
                return;
            }
            if (bundle != null) {
                // bundle is copied first, so a link parameter with the same key overwrites the
                // bundle's value.
                extra.putAll(bundle);
            }
            if (query >= 0) {
                // A dummy scheme and host make the query part parseable as a Uri, which then
                // splits and decodes the parameters.
                Uri uri = Uri.parse("x://x" + link.substring(query));
                for (String key : uri.getQueryParameterNames()) {
                    extra.putString(key, uri.getQueryParameter(key));
                }
            }
            intent.putExtra("sign", link.substring(0, hash));
        }
        // For an outlink, extra holds only "url", and no "sign" extra is set.
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    public static void startDetailActivity(Context context, String sign, String name, Object obj, Bundle bundle) {
        goTo(context, join(sign, name, null), "", "", bundle);
    }

    /** 系统分享：标题、内容和链接 */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> share_map) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        // ConvertUtils.toString turns a missing title, content or link into an empty string, so
        // the text never contains "null". The subject gets the raw title.
        send.putExtra(Intent.EXTRA_TEXT, ConvertUtils.toString(bundle.getString("title")) + " " + ConvertUtils.toString(bundle.getString("content")) + " "
                + ConvertUtils.toString(bundle.getString("content_url")));
        start(context, Intent.createChooser(send, "分享"));
    }

    private static void start(Context context, Intent intent) {
        // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added for any other context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 评论页CommentActivity，bundle为评论的内容标识；第三个参数不使用 */
    public static void goToComment(Context context, String sign, boolean b, Bundle bundle) {
        goTo(context, join(sign, "Comment", null), "", "", bundle);
    }
}
