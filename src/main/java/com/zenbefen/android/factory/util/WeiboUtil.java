/*
 * Classifies Weibo profile links by URL prefix and gives haptic feedback on a view.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

public class WeiboUtil {

	/**
	 * True only for non-empty text that starts with the plain-http "/u/" profile prefix; https or
	 * other hosts give false.
	 */
	public static boolean isWeiboAccountIdLink(String text) {

		boolean result = false;

		if (!TextUtils.isEmpty(text)) {
			if (text.startsWith("http://weibo.com/u/")) {
				result = true;
			}
		}

		return result;
	}

	public static boolean isWeiboAccountDomainLink(String text) {

		boolean result = false;

		if (!TextUtils.isEmpty(text)) {
			boolean domain = false;
			boolean noQuery = false;
			// Any path under the host counts if the text has no '?', so an id link without a query
			// also matches.
			if (text.startsWith("http://weibo.com/")) {
				domain = true;
			}
			if (!text.contains("?")) {
				noQuery = true;
			}
			if (domain && noQuery) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 设置震动
	 */
	public static void vibrate(Context mContext, View view) {
		view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
	}

}
