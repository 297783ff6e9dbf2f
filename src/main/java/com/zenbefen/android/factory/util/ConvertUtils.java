/*
 * Converts loose values to strings, booleans, ints and floats, and returns a default instead of
 * throwing when a value can't be converted. Each parser catches every exception, so null input
 * ends on the same default path as bad text.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

/**
 * 类型转换，转换不了时返回默认值
 */
public class ConvertUtils {

    public static String toString(Object obj) {
        return toString(obj, "");
    }

    public static String toString(Object obj, String def) {
        // An object whose toString() is empty also gets def.
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            return def;
        }
        return obj.toString();
    }

    /** "1"或"true"为true */
    public static boolean toBoolean(String str) {
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    public static boolean toBoolean(String str, boolean def) {
        // def applies only to null or empty text, so "abc" gives false rather than def.
        return TextUtils.isEmpty(str) ? def : toBoolean(str);
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static int toInt(String str, int def) {
        try {
            // trim() lets " 42 " parse to 42. A null str fails inside the try, and so does "4.2",
            // so both return def.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float toFloat(String str) {
        try {
            // A null or non-numeric str returns 0, and " 1.5 " returns 1.5.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
