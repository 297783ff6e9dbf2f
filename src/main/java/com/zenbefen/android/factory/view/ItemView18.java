/*
 * Builds a row from layout view_18 plus a divider, whose image spans the screen width less 20dp.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class ItemView18 extends BaseItemView {

	public ItemView18(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		// The false attach flag changes nothing here, since there is no parent to attach to.
		View view = LayoutInflater.from(context).inflate(R.layout.view_18, null, false);
		addView(view);

		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(line);
	}

	public static ItemView18 getInstance(Context context) {
		return new ItemView18(context);
	}

	@Override
	public void setImageSize() {
		index_pic_width = Variable.WIDTH - Util.dip2px(20);
		// Height is the width divided by 2.9 and truncated: a width of 1020 gives 351.
		index_pic_height = (int)(index_pic_width/2.9);
	}

}
