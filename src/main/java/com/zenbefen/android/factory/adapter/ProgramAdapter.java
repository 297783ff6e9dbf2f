/*
 * Shows a program schedule in which one row, chosen through setSelectedItem, is highlighted in the
 * module's main color with a now-playing icon. Other rows are styled by their display flag. The
 * ArrayList passed in is used directly for count and item lookups, so later changes to it show
 * once the list redraws.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.constants.LiveUtil;

import java.util.ArrayList;
import java.util.Map;

public class ProgramAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<LiveProgramBean> list;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedItem is called. Setting
	 * only stores the index; drawn rows change when the list next redraws them.
	 */
	private int selectedItem = -1;

	private Context context;
	private Map<String, String> module_data;

	public ProgramAdapter(Context context, ArrayList<LiveProgramBean> list, Map<String, String> module_data) {
		this.list = list;
		this.module_data = module_data;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	public void setSelectedItem(int position) {
		this.selectedItem = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.live_detail_list_item, null);
			holder.mLine = convertView.findViewById(R.id.list_item_line);
			holder.mRightImg = (ImageView) convertView.findViewById(R.id.list_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.list_item_name);
			holder.mTime = (TextView) convertView.findViewById(R.id.list_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LiveProgramBean p = list.get(position);
		holder.mName.setText(p.getTheme());
		holder.mTime.setText(p.getStart_time());

		// The selected row gets name, time and line in the color from
		// LiveUtil.ColorSchemeMainColor, plus the visible now-playing icon.
		if (selectedItem == position) {
			int color = LiveUtil.ColorSchemeMainColor(module_data);
			holder.mName.setTextColor(color);
			holder.mTime.setTextColor(color);
			holder.mLine.setBackgroundColor(color);
			holder.mRightImg.setVisibility(View.VISIBLE);
			holder.mRightImg.setImageResource(R.drawable.live_item_play_now_2x);
		} else {
			// Unselected rows reset the line to light grey. Display "1" gives black text and a
			// play icon; display "0" gives grey text and hides the icon while keeping its space.
			// Any other value leaves text color and icon as the view last had them.
			holder.mLine.setBackgroundColor(0xffe1e1e1);
			if ("1".equals(p.getDisplay())) {
				holder.mName.setTextColor(Color.BLACK);
				holder.mTime.setTextColor(Color.BLACK);
				holder.mRightImg.setVisibility(View.VISIBLE);
				holder.mRightImg.setImageResource(R.drawable.live_item_play_2x);
			} else if ("0".equals(p.getDisplay())) {
				holder.mRightImg.setVisibility(View.INVISIBLE);
				holder.mName.setTextColor(0xffaaaaaa);
				holder.mTime.setTextColor(0xffaaaaaa);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		View mLine;
		TextView mName;
		TextView mTime;
		ImageView mRightImg;
	}

}
