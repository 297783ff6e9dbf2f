/*
 * List item that stacks the view_10 layout and a divider inside a BaseItemView, and sets the
 * picture size used for this item.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 左文右图的列表项（view_10）加底部分隔线
 */
public class ItemView10 extends BaseItemView {

	public ItemView10(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		// The layout is inflated with no parent, so its root layout params are not applied and
		// addView gives it default ones.
		View view = LayoutInflater.from(context).inflate(R.layout.view_10, null);
		addView(view);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		// The divider is added after the content, so it follows it in child order.
		addView(line);
	}

	public static ItemView10 getInstance(Context context) {
		return new ItemView10(context);
	}

	@Override
	public void setImageSize() {
		// Sizes go through Variable.DESITY. Example: at density 2.0, 86 x 69 dp gives 172 x 138
		// px.
		index_pic_width = Util.toDip(86);
		index_pic_height = Util.toDip(69);
	}
}
