/*
 * Builds a row from layout view_16 plus a divider, with white as its default_color and a wide
 * image sized from the screen width.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class ItemView16 extends BaseItemView {

	public ItemView16(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_16, null);
		addView(view);

		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
				null);
		addView(line);

		default_color = "#ffffff";
	}

	public static ItemView16 getInstance(Context context) {
		return new ItemView16(context);
	}

	@Override
	public void setImageSize() {
		// Width is the screen width less 20dp, and height keeps a 1.84 ratio: with WIDTH 1080 and
		// dip2px(20) giving 60, width is 1020 and height is 554.
		index_pic_width = Variable.WIDTH - Util.dip2px(20);
		index_pic_height = (int)(index_pic_width/1.84);
	}
}
