/*
 * Text header for lists shown in drop-down column style, plus a helper that sets the drop-down
 * arrow on the action bar title.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * 下拉栏目样式时列表第一项：显示栏目名
 */
public class ListHeadViewForGZ extends TextView {

	public ListHeadViewForGZ(Context context) {
		super(context);
		// Padding is 10 dp on the sides and 8 dp on top and bottom, converted through Util.toDip.
		setPadding(Util.toDip(10), Util.toDip(8), Util.toDip(10), Util.toDip(8));
		setTextSize(15);
	}

	/** 显示 title，为空时显示模块名 */
	public void setDate(Map<String, String> module_data, String title) {
		// Falls back to module_data's "name" only when title is empty and module_data exists.
		// Otherwise title is shown even if it is empty.
		setText(TextUtils.isEmpty(title) && module_data != null ? module_data.get("name") : title);
	}

	/** 有多个栏目时在标题栏下拉标题右侧显示下拉箭头 */
	public static void setDropRightImg(Context context, int type, int tagsize, HogeActionBar actionBar) {
		// A tagsize of 1 or less passes 0, which clears any arrow set earlier.
		actionBar.getDropTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, tagsize > 1 ? android.R.drawable.arrow_down_float : 0, 0);
	}
}
