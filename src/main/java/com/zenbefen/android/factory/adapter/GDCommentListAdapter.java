/*
 * Binds comment records from the inherited items list into recycled list rows, showing author
 * name, publish time, text, useful count and a round avatar. A row's child views are looked up
 * only when the row is first inflated. They are cached in a ViewHolder stored as the row's tag, so
 * later binds of a recycled row skip the lookups.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

public class GDCommentListAdapter extends DataListAdapter {

    private String sign;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The inflater is created once here and reused for every row that getView inflates.
     */
    public GDCommentListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed, so the new row is not attached here; the list attaches the
            // returned view itself.
            convertView = mInflater.inflate(
                    R.layout.comment_list_item, null);
            holder.item_header = (CircleImageView) convertView.findViewById(R.id.item_header);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
            holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            holder.item_zan = (TextView)convertView.findViewById(R.id.item_zan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry of the inherited items list is cast to CommentBean, so any other type there
        // throws ClassCastException.
        CommentBean bean = (CommentBean) items.get(position);
        // Falls back to the user name when Util.isEmpty reports the nickname as empty.
        if (!Util.isEmpty(bean.getNickName())) {
            holder.item_name.setText(bean.getNickName());
        } else {
            holder.item_name.setText(bean.getUserName());
        }
        // The publish time is formatted as year-month-day hour:minute and trimmed; any result
        // whose first character is "0" is shown as 刚刚 ("just now") instead.
        String time = Util.converTime(bean.getPubTime(), "yyyy-MM-dd HH:mm");
        time = time.trim();
        if (time.startsWith("0")) {
            time = "刚刚";
        }
        holder.item_time.setText(time);

        holder.item_content.setText(bean.getContent());
        holder.item_zan.setText(bean.getUseful());
        String head = bean.getAvatar();
        // A non-empty avatar URL is requested at a 39 dip square; otherwise the default icon is
        // set, which also replaces an image left in a recycled row.
        if (!TextUtils.isEmpty(head)) {
            ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(head, Util.toDip(39), Util.toDip(39)), holder.item_header);
        } else {
            holder.item_header.setImageResource(R.drawable.comment_user_default_icon);
        }
        return convertView;
    }

    /**
     * Child views of one row, kept as that row's tag.
     */
    class ViewHolder {
        CircleImageView item_header;
        TextView item_name;
        TextView item_content;
        TextView item_time;
        TextView item_zan;
    }
}
