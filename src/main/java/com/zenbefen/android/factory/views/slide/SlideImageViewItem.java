/*
 * Holds one page of the slide view: an ImageView that crops to fill its frame. Nothing in this
 * class sets the suspend view, date or title, so their getters return null.
 */
package com.zenbefen.android.factory.views.slide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 滚动图的一页：一张图片；本样式没有悬浮的日期和标题（为 null）
 */
public class SlideImageViewItem {
	private ImageView imageView;
	private View slider_suspend_view;
	private TextView suspend_date, suspend_title;

	public SlideImageViewItem(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public View getSlider_suspend_view() {
		return slider_suspend_view;
	}

	public TextView getSuspend_date() {
		return suspend_date;
	}

	public TextView getSuspend_title() {
		return suspend_title;
	}
}
