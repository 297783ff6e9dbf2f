/*
 * Turns epoch times into display text, either as a formatted date or as a relative phrase for
 * recent moments.
 */
package com.zenbefen.android.factory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间文字
 */
public class DataConvertUtil {

    /** time为秒数文本，按pattern格式化；不是数字时原样返回 */
    public static String formatTime(String time, String pattern) {
        try {
            // time holds seconds, so it is multiplied by 1000 for Date. The output uses the
            // device's default time zone, and a null time also returns null.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
        } catch (Exception e) {
            return time;
        }
    }

    /** 刚刚 / x分钟前 / x小时前，一天以上显示日期 */
    public static String getRefrshTime(long time) {
        // time is in milliseconds. A time in the future gives a negative diff and shows 刚刚.
        // Example: a diff of 90,000 gives "1分钟前", 3,700,000 gives "1小时前", and 86,400,000 or more
        // falls through to a full date.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + "小时前";
        }
        return Util.convertTime(time);
    }
}
