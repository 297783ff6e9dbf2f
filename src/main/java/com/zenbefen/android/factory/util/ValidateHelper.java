/*
 * Decides whether a response body is usable data and shows a toast for server error objects. The
 * result is false for empty, malformed or error responses. It is true only for a JSON object or
 * array that lacks the key named by Variable.ERRORCODE.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 接口返回数据的校验
 */
public class ValidateHelper {

    /** 非空的JSON对象或数组，且不是带 ErrorCode 的错误对象；错误对象的 ErrorText 会提示出来 */
    public static boolean isValidData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            // nextValue reads only the first value. Text such as "abc" or "123" yields a String or
            // a number, which the last check rejects.
            Object json = new JSONTokener(data).nextValue();
            // Only a top-level object is checked for the error key, so an array of error objects
            // still counts as valid.
            if (json instanceof JSONObject && ((JSONObject) json).has(Variable.ERRORCODE)) {
                String text = ((JSONObject) json).optString(Variable.ERRORTEXT);
                if (!TextUtils.isEmpty(text)) {
                    CustomToast.showToast(context, text, 0);
                }
                return false;
            }
            return json instanceof JSONObject || json instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHogeValidData(Context context, String data) {
        // Gives the same result as isValidData, including the toast.
        return isValidData(context, data);
    }

    /** 提示请求失败的原因 */
    public static void showFailureError(Context context, String error) {
        CustomToast.showToast(context, error, 0);
    }
}
