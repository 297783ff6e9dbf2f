/*
 * Shows a row with up to three pictures side by side. initView binds pic_1 to pic_3, and resetView
 * computes one picture size from the screen width, the margins and a configured height ratio, then
 * applies it to all three. setData loads the item's first three child images at that size. The
 * size lives in the width and height fields, so resetView must run before setData; until then both
 * are 0.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.AnimateFirstDisplayListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ItemView5 extends BaseItemView {

	/**
	 * Per-picture size in pixels, written by resetView and used by setData to request scaled image
	 * URLs.
	 */
	private int width, height;

	public ItemView5(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_5, null);
		addView(view);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(line);
	}

	public static ItemView5 getInstance(Context context) {
		return new ItemView5(context);
	}

	@Override
	public void initView(ListViewHolder holder, View v, FinalDb fdb) {
		super.initView(holder, v, fdb);
		holder.pic_1 = (ImageView) v.findViewById(R.id.pic_1);
		holder.pic_2 = (ImageView) v.findViewById(R.id.pic_2);
		holder.pic_3 = (ImageView) v.findViewById(R.id.pic_3);
	}

	@Override
	public void setData(ListViewHolder holder, Object obj, AnimateFirstDisplayListener animateFirstDisplayListener) {
		super.setData(holder, obj, animateFirstDisplayListener);

		// Slot i is shown only when the list holds more than i images. INVISIBLE rather than GONE
		// keeps an empty slot's space, so the other pictures keep their place.
		List<ImageData> imgs = mapping.getChilds(obj);
		if (imgs != null) {
			if (imgs.size() > 0) {
				ImageData img = imgs.get(0);
				holder.pic_1.setVisibility(View.VISIBLE);
				ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(img.url, width, height), holder.pic_1, ImageOption.def_50, animateFirstDisplayListener);
			}else{
				holder.pic_1.setVisibility(View.INVISIBLE);
			}

			if (imgs.size() > 1) {
				ImageData img = imgs.get(1);
				holder.pic_2.setVisibility(View.VISIBLE);
				ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(img.url, width, height), holder.pic_2, ImageOption.def_50, animateFirstDisplayListener);
			}else{
				holder.pic_2.setVisibility(View.INVISIBLE);
			}

			if (imgs.size() > 2) {
				ImageData img = imgs.get(2);
				holder.pic_3.setVisibility(View.VISIBLE);
				ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(img.url, width, height), holder.pic_3, ImageOption.def_50, animateFirstDisplayListener);
			}else{
				holder.pic_3.setVisibility(View.INVISIBLE);
			}
		} else {
			// No list hides all three, so a recycled row shows none of an earlier item's images.
			holder.pic_1.setVisibility(View.INVISIBLE);
			holder.pic_2.setVisibility(View.INVISIBLE);
			holder.pic_3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);

		float imgHeightRadio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, ConfigureUtils.template_map, cssid + "/imageHeightAsWidthRatio", "imageHeightAsWidthRatio",""));

		// Three equal columns share the width left after 10dp and both margins on each side. With
		// WIDTH 1080, dip2px(10) 30, sideDistance 15 and outSideDistance 0, width is
		// (1080-30-30)/3 = 340; with no ratio, height is 340/1.34 = 253.
		width = (Variable.WIDTH - Util.dip2px(10) - sideDistance * 2 - outSideDistance * 2) / 3;
		if (imgHeightRadio != 0) {
			height = (int) (width / imgHeightRadio);
		} else {
			height = (int) (width / 1.34);//默认比例
		}

		// If either size comes out 0, the pictures keep their current layout params.
		if (width == 0 || height == 0) {

		} else {
			// One params object is shared by all three pictures, each with weight 1.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			lp.weight = 1.0f;

			holder.pic_1.setLayoutParams(lp);
			holder.pic_2.setLayoutParams(lp);
			holder.pic_3.setLayoutParams(lp);

			// Neighbouring pictures get a gap of toDip(4) plus toDip(2) between them, and there is
			// no padding at the outer edges.
			holder.pic_1.setPadding(0, 0, Util.toDip(4), 0);
			holder.pic_2.setPadding(Util.toDip(2), 0, Util.toDip(2), 0);
			holder.pic_3.setPadding(Util.toDip(4), 0, 0, 0);
		}
	}
}
