/*
 * Shows a row with one image, a title and a date, using the fixed style id "100" for its
 * configuration lookups. initView binds those widgets itself without calling the base initView.
 * resetView reads the showTitle and showTime switches and sets visibility, and setData fills the
 * widgets according to those switches, so resetView must run before setData for the title and date
 * to be written.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.AnimateFirstDisplayListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageOption;

import net.tsz.afinal.FinalDb;

public class SpecialItemView extends BaseItemView {

	/**
	 * A value of 1 shows the title; it stays 0 unless resetView finds item_title_layout bound.
	 */
	private int showTitle;

	public SpecialItemView(Context context) {
		super(context);
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		cssid = "100";
		View view = LayoutInflater.from(context).inflate(R.layout.special_view_item, null);
		addView(view);
	}

	public static SpecialItemView getInstance(Context context) {
		return new SpecialItemView(context);
	}

	@Override
	public void initView(ListViewHolder holder, View v, FinalDb fdb) {
		this.fdb = fdb;
		holder.index_img = (ImageView) v.findViewById(R.id.item_img);
		holder.title_tv = (TextView) v.findViewById(R.id.item_text);
		holder.time_tv = (TextView) v.findViewById(R.id.item_time);
		holder.item_title_layout = (LinearLayout) v.findViewById(R.id.item_title_layout);
	}

	@Override
	public void setData(ListViewHolder holder, Object obj, AnimateFirstDisplayListener animateFirstDisplayListener) {
		ImageData imgData = mapping.getImg(obj);
		// Without a mapped image the placeholder is set, so no earlier image stays in the view.
		if (holder.index_img != null) {
			if(imgData != null){
				ConfigureUtils.loadingImg(
						Util.getImageUrlByWidthHeight(imgData.url,index_pic_width,index_pic_height),
						holder.index_img, ImageOption.def_50, animateFirstDisplayListener);
			}else{
				holder.index_img.setImageResource(R.drawable.default_logo_50);
			}
		}

		// Neither the title nor the date is written unless showTitle is 1; the date also needs
		// showTime to be 1.
		if (showTitle == 1) {
			setText(holder.title_tv, mapping.getTitle(obj));
		}

		if (showTitle == 1 && showTime == 1) {
			// The mapped time is read as seconds since the epoch; an empty or non-numeric value is
			// shown as it is.
			holder.time_tv.setText("" + DataConvertUtil.formatTime(mapping.getTime(obj), "yyyy/MM/dd"));
		}
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);

		if (holder.item_title_layout != null) {
			// Looks up "100/showTitle" first, then attrs/showTitle, and falls back to 0 when
			// neither is set.
			showTitle = ConfigureUtils.getMultiNum(module_data, module_data, cssid + "/showTitle", "attrs/showTitle",0);
			setViewVisibility(holder.item_title_layout, showTitle == 1 ? View.VISIBLE : View.GONE);
		}

		if (holder.time_tv != null) {
			// The style's own showTime is read first, then attrs/showTime.
			showTime = ConfigureUtils.getMultiNum(module_data, module_data, cssid + "/showTime", "attrs/showTime",0);
			setViewVisibility(holder.time_tv, showTime == 1 ? View.VISIBLE : View.GONE);
		}
	}


	@Override
	public void setImageSize() {
		// Only sets the image width ratio to 2.0; index_pic_width and index_pic_height are left as
		// they are.
		defaultImgWidthRadio = 2.0f;
	}
}
