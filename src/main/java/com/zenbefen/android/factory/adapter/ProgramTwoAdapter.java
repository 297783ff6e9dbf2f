/*
 * Shows a program schedule as outlined boxes. The row chosen through setSelectedItem gets a
 * theme-colored border and text and a 正在播放 ("now playing") label; other rows get a grey border and
 * are styled by their display flag. The theme color and both border drawables are built once in
 * the constructor and shared by all rows.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.constants.LiveUtil;

import java.util.ArrayList;
import java.util.Map;

public class ProgramTwoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<LiveProgramBean> list;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedItem is called; rows
     * change only when the list redraws.
     */
    private int selectedItem = -1;

    private Context context;
    private Map<String, String> module_data;
    /**
     * Computed once from module_data, so later changes to the map do not alter it.
     */
    private int themeColor;
    /**
     * Both drawables use a 2 px stroke and a 4 px corner radius. Each drawable is shared by every
     * row that shows it, so changing one alters all those rows at once.
     */
    private GradientDrawable selected_nor;
    private GradientDrawable selected_pre;

    public ProgramTwoAdapter(Context context, ArrayList<LiveProgramBean> list, Map<String, String> module_data) {
        this.list = list;
        this.module_data = module_data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        themeColor = LiveUtil.ColorSchemeMainColor(module_data);

        selected_nor = new GradientDrawable();
        selected_nor.setStroke(2, Color.parseColor("#a8abad"));
        selected_nor.setCornerRadius(4);

        selected_pre = new GradientDrawable();
        selected_pre.setStroke(2, themeColor);
        selected_pre.setCornerRadius(4);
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
            convertView = mInflater.inflate(R.layout.live_detail_list_item_new, null);
            holder.mIsLiving = (TextView) convertView.findViewById(R.id.list_item_isliving);
            holder.mListItemLayout = (LinearLayout) convertView.findViewById(R.id.list_item_layout);

            holder.mName = (TextView) convertView.findViewById(R.id.list_item_name);
            holder.mTime = (TextView) convertView.findViewById(R.id.list_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveProgramBean p = list.get(position);

        holder.mName.setText(p.getTheme());
        holder.mTime.setText(p.getStart_time());

        // The selected row gets theme-colored text, the visible label and the theme-colored
        // border.
        if (selectedItem == position) {
            holder.mName.setTextColor(themeColor);
            holder.mTime.setTextColor(themeColor);
            holder.mIsLiving.setText("正在播放");
            holder.mIsLiving.setTextColor(themeColor);
            holder.mIsLiving.setVisibility(View.VISIBLE);
            holder.mListItemLayout.setBackgroundDrawable(selected_pre);
        } else {
            holder.mListItemLayout.setBackgroundDrawable(selected_nor);
            // INVISIBLE rather than GONE keeps the label's space, so selected and unselected rows
            // keep the same height.
            holder.mIsLiving.setVisibility(View.INVISIBLE);
            // Display "1" gives black text and "0" gives grey. Any other value leaves the text
            // colors as the view last had them.
            if ("1".equals(p.getDisplay())) {
                holder.mName.setTextColor(Color.BLACK);
                holder.mTime.setTextColor(Color.BLACK);
            } else if ("0".equals(p.getDisplay())) {
                holder.mName.setTextColor(0xffaaaaaa);
                holder.mTime.setTextColor(0xffaaaaaa);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mIsLiving;
        LinearLayout mListItemLayout;
        TextView mName;
        TextView mTime;

    }

}
