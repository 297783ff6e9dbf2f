/*
 * Holds the widgets of one list row so they are looked up once: item views' initView fills the
 * fields, and setData and resetView read them. Any field the layout does not bind stays null,
 * which is why SpecialItemView checks for null.
 */
package com.zenbefen.android.factory.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListViewHolder {
	public View bottom_line;
	public TextView title_tv;
	public TextView brief_tv;
	public ImageView index_img;
	public ImageView mark_icon;
	public TextView time_tv;
	public TextView click_tv;
	public TextView comment_tv;
	public TextView source_tv;

	public TextView click_num_tv;
	public TextView comment_num_tv;

	public LinearLayout content_layout;
	public LinearLayout item_title_layout;

	public ImageView pic_1;
	public ImageView pic_2;
	public ImageView pic_3;
	//视频图标
	public ImageView mark_video_icon;
	//图集图标
	public ImageView mark_tuji_icon;
	// 播放按钮
	public ImageView play_img;
}
