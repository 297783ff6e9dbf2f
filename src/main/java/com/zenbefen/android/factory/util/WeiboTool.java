/*
 * Colors @mentions, #topics# and http(s) links in post text with one link color, and makes links
 * clickable through a URLSpan. Each pattern runs over the whole text on its own, so overlapping
 * matches, such as a URL that contains '#', get more than one span.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微博正文：@用户、#话题#、链接着色（链接另加 URLSpan）
 */
public class WeiboTool {
	private static final int LINK_COLOR = Color.parseColor("#3f8fd2");
	private static final Pattern AT = Pattern.compile("@[\\w\\u4e00-\\u9fa5\\-]+");
	/**
	 * At least one character must sit between the two '#', so "##" is not a topic.
	 */
	private static final Pattern TOPIC = Pattern.compile("#[^#]+#");
	private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~/?%&=+:#]+");

	public static SpannableString getWeiboSpannableString(String text) {
		SpannableString spannable = new SpannableString(text);
		mark(spannable, AT.matcher(text), false);
		mark(spannable, TOPIC.matcher(text), false);
		mark(spannable, URL.matcher(text), true);
		return spannable;
	}

	private static void mark(SpannableString spannable, Matcher m, boolean isUrl) {
		while (m.find()) {
			spannable.setSpan(new ForegroundColorSpan(LINK_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (isUrl) {
				// The URLSpan opens on tap only if the TextView uses a movement method such as
				// LinkMovementMethod.
				spannable.setSpan(new URLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
