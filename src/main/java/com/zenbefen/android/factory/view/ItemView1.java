/*
 * Builds a list row from layout view_1 with an h_line_e0 divider stacked beneath it; the
 * constructor is private, so rows come only from getInstance.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.R;

public class ItemView1 extends BaseItemView {

	private ItemView1(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		// With a null parent, the root layout_ attributes of the inflated layout are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.view_1, null);
		addView(view);

		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(line);
	}

	public static ItemView1 getInstance(Context context) {
		return new ItemView1(context);
	}

}
