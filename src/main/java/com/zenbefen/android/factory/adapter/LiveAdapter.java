/*
 * Lists live channels as cards and opens a detail screen when a card is tapped, with card spacing,
 * card color and divider color taken from the module_data configuration map. The constructor reads
 * the spacing values and the interactive flag once. getView applies margins and colors only when a
 * row is first inflated, then binds the logo, name, time and current program on every call. The
 * click handler picks the target page from the item's audio-only value and the interactive flag,
 * passing the item id as a parameter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageOption;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播页面列表Adater
 */

public class LiveAdapter extends DataListAdapter {

    /**
     * Both params fields hold the layout params of the row inflated most recently; each new
     * inflation overwrites them.
     */
    private LinearLayout.LayoutParams line_params;
    private FrameLayout.LayoutParams layout_params;

    private Context context;
    private int divider_color;
    //卡片属性 分别表示 左右 上下 间距
    private int horizontal_space, vertical_space;

    /**
     * 互动直播标识
     */
    private boolean isInteract = false;

    /**
     * Module configuration; keys read here include "api", "sign", "attrs/..." and "go/LiveDetail".
     */
    private Map<String, String> module_data;

    /**
     * Leaves context and module_data null; getView needs a context to inflate rows.
     */
    public LiveAdapter() {
    }

    public LiveAdapter(Context context, Map<String, String> module_data) {
        this.context = context;
        this.module_data = module_data;
        // The "api" entry is converted to its own map; when module_data is null, api_data stays
        // null and is handed to getMultiValue as is.
        Map<String, String> api_data = null;
        if (module_data != null) {
            api_data = ConfigureUtils.toMap(module_data.get("api"));
        }
        // Spacing values default to "0". For example, card_horizontal_space "10" becomes 10, which
        // is converted through Util.toDip when rows are built.
        isInteract = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(api_data, "isInteract", ""));
        horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.live_list_item_main_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.live_list_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.live_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.live_list_item_time_content);
            holder.program = (TextView) convertView.findViewById(R.id.live_list_item_current_program);

            holder.line = convertView.findViewById(R.id.h_line_cb);

            layout_params = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();
            line_params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();

            // When neither spacing is positive, only the side margins are set and the divider
            // keeps its layout height. Otherwise the top margin is set and the divider is forced
            // to toDip(1). For example, horizontal 0 and vertical 8 take the else branch, giving
            // side margins toDip(0) and top margin toDip(8).
            if (horizontal_space <= 0 && vertical_space <= 0) {
                layout_params.leftMargin = Util.toDip(horizontal_space);
                layout_params.rightMargin = Util.toDip(horizontal_space);
            } else {
                layout_params.leftMargin = Util.toDip(horizontal_space);
                layout_params.rightMargin = Util.toDip(horizontal_space);
                layout_params.topMargin = Util.toDip(vertical_space);
                holder.layout.setLayoutParams(layout_params);

                line_params.height = Util.toDip(1);
                holder.line.setLayoutParams(line_params);
            }
            // Colors fall back to #eeeeee for the card and #cbcbcb for the divider. Because they
            // are applied only on inflation, a recycled row keeps the colors it got then.
            holder.layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#eeeeee"));

            divider_color = ConfigureUtils.getMultiColor(module_data, "attrs/dividerColor", "#cbcbcb");
            holder.line.setBackgroundColor(divider_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveBean bean = (LiveBean) items.get(position);
        // The logo is requested at width toDip(64) and height dip2px(48), without a fade
        // animation, using ImageOption.def_50.
        ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(bean.getLogo(), Util.toDip(64), Util.dip2px(48)), holder.logo, ImageOption.def_50);
        Util.setText(holder.name, bean.getName());
        Util.setText(holder.time, bean.getTime());
        Util.setText(holder.program, bean.getProgram());
        // The bean is stored as the card's tag, and the click handler reads the item from the
        // tapped view rather than from a captured variable.
        holder.layout.setTag(bean);

        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The route is built by Go2Util.join from the module "sign", a page name and the
                // id parameter, and the item's outlink is passed along.
                LiveBean bean = (LiveBean) v.getTag();
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", bean.getId());
                // Audio-only items ("1") go to LiveInteractive when the module is interactive,
                // other items go to LiveVideoInteractive. Without the interactive flag, both go to
                // LiveDetail with the "go/LiveDetail" value. A null audio-only value throws here.
                if (bean.getAudio_only().equals("1")) {
                    if (isInteract)
                        Go2Util.goTo(context, Go2Util.join(module_data.get("sign"), "LiveInteractive", params), bean.getOutlink(), "", null);
                    else
                        Go2Util.goTo(context, Go2Util.join(module_data.get("sign"), "LiveDetail", params), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/LiveDetail", ""), null);

                } else {
                    if (isInteract) {
                        Go2Util.goTo(context, Go2Util.join(module_data.get("sign"), "LiveVideoInteractive", params), bean.getOutlink(), "", null);
                    } else {
                        Go2Util.goTo(context, Go2Util.join(module_data.get("sign"), "LiveDetail", params), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/LiveDetail", ""), null);
                    }
                }
            }
        });

        return convertView;
    }


    static class ViewHolder {
        LinearLayout layout;
        ImageView logo;
        TextView name;
        TextView time;
        TextView program;

        View line;
    }

}
