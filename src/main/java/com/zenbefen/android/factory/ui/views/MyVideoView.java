/*
 * A VideoView that fills the size its parent gives, whatever the video's ratio.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.widget.VideoView;

/**
 * 播放视图：铺满外框给定的宽高（宽高比由 VideoViewLayout 按频道/视频的比例算好），不按片源比例缩放
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the spec sizes directly (0 when unspecified) and skips VideoView's ratio fitting.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
