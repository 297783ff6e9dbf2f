package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

/**
 * WaterFallViewLayout with a styled empty view.
 */
public class ListViewLayout extends WaterFallViewLayout {

	public ListViewLayout(Context context, AttributeSet attrs, int paddingTop, int paddingBottom) {
		super(context, attrs, paddingTop, paddingBottom);
		// 列表铺满：按 wrap_content 量过的行会保留内容宽度
		getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setEmptyTextColor(String color) {
		((TextView) findViewById(R.id.emptyView)).setTextColor(Color.parseColor(color));
	}

	/**
	 * 空数据时文字上方的图片
	 */
	public void setEmptyHeadImage(int resId) {
		((TextView) findViewById(R.id.emptyView)).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
	}
}
