/*
 * Builds a row from layout view_9 plus a divider, whose thumbnail has a fixed size rather than one
 * taken from the screen width.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

public class ItemView9 extends BaseItemView {

	public static ItemView9 getInstance(Context context){
		return new ItemView9(context);
	}

	@SuppressLint("InflateParams")
	private void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.view_9, null);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);

		addView(view);
		addView(line);
	}

	public ItemView9(Context context) {
		super(context);
		init();
	}

	@Override
	public void setImageSize() {
		// Both sides go through Util.toDip, so 86 by 69 is scaled the same way, and the size does
		// not depend on Variable.WIDTH.
		index_pic_width = Util.toDip(86);
		index_pic_height = Util.toDip(69);
	}
}
