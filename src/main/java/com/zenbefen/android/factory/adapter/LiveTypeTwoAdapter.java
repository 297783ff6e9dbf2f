/*
 * Draws live channels as cards with a right-side status icon, which is animated for the audio item
 * that is currently playing. The static play_position records the last tapped audio-only item;
 * goDetail sets it, and getView compares it with AudioService.playing. Tapping a card posts the
 * navigation to a Handler. goDetail then chooses the page from the item's audio-only value and the
 * interactive flag read from module_data in the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 第二种UI效果
 */

public class LiveTypeTwoAdapter extends DataListAdapter {

    private RelativeLayout.LayoutParams log_params;
    private FrameLayout.LayoutParams layout_params;

    /**
     * Right-icon sizes built once in the constructor and shared by every row: 48 px-converted dip
     * square for audio items, 25 for video items.
     */
    LinearLayout.LayoutParams gifParams;
    LinearLayout.LayoutParams videoParams;

    /**
     * Static, so it is shared by every instance of this adapter; -1 means no audio item has been
     * tapped yet.
     */
    public static int play_position = -1;
    /**
     * Holds the audio-only value of the row bound last; each getView call overwrites it.
     */
    private String audio_only;

    private Context context;
    //卡片属性 分别表示 左右 上下 间距
    private int horizontal_space, vertical_space;

    /**
     * 互动直播标识
     */
    private boolean isInteract = false;

    private Map<String, String> module_data;

    public LiveTypeTwoAdapter() {
    }

    public LiveTypeTwoAdapter(Context context, Map<String, String> module_data) {
        this.context = context;
        this.module_data = module_data;
        Map<String, String> api_data = null;
        if (module_data != null) {
            api_data = ConfigureUtils.toMap(module_data.get("api"));
        }
        isInteract = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(api_data, "isInteract", ""));
        horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
        gifParams = new LinearLayout.LayoutParams(Util.dip2px(48), Util.dip2px(48));
        videoParams = new LinearLayout.LayoutParams(Util.dip2px(25), Util.dip2px(25));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item_new, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.live_list_item_main_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.live_list_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.live_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.live_list_item_time_content);
            holder.program = (TextView) convertView.findViewById(R.id.live_list_item_current_program);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.live_list_item_right_layout);

            layout_params = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();

            // When neither spacing is positive, the top margin falls back to 13 dip, so cards
            // still get a gap. For example, horizontal 6 and vertical 0 take the else branch,
            // giving side margins toDip(6) and top margin toDip(0).
            if (horizontal_space <= 0 && vertical_space <= 0) {
                layout_params.leftMargin = Util.toDip(horizontal_space);
                layout_params.rightMargin = Util.toDip(horizontal_space);
                layout_params.topMargin = Util.toDip(13);
            } else {
                layout_params.leftMargin = Util.toDip(horizontal_space);
                layout_params.rightMargin = Util.toDip(horizontal_space);
                layout_params.topMargin = Util.toDip(vertical_space);
            }
            holder.layout.setLayoutParams(layout_params);
            // Cards default to white.
            holder.layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));

            // The GifView created at inflation gives the video branch below a view to reuse; the
            // audio branch replaces it on every bind.
            holder.gifImageView = new GifView(context);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveBean bean = (LiveBean) items.get(position);
        audio_only = bean.getAudio_only();
        // Audio-only rows destroy the previous GifView and create a fresh one on each bind, so an
        // animation started for another position does not carry into a recycled row.
        if (TextUtils.equals(audio_only, "1")) {
            if (holder.gifImageView != null) {
                holder.gifImageView.destroy();
                holder.gifImageView = null;
            }
            holder.gifImageView = new GifView(context);

            holder.rightLayout.removeAllViews();
            // The animated icon appears only for the last tapped audio position while AudioService
            // reports playing. An exception while loading the GIF is caught so binding continues.
            if (play_position == position && AudioService.playing) {
                try {
                    holder.gifImageView.setGifImage(R.drawable.live_icon_list_isliving);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                holder.gifImageView.setImageResource(R.drawable.live_icon_live_interactive);
            }
            holder.rightLayout.addView(holder.gifImageView, gifParams);
        } else {
            // Video rows reuse the holder's GifView for a static icon at the smaller 25 size.
            holder.rightLayout.removeAllViews();
            holder.gifImageView.setImageResource(R.drawable.live_icon_live_video_interactive);
            holder.rightLayout.addView(holder.gifImageView, videoParams);
        }
        // The logo is requested at toDip(102) by toDip(78).
        ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(bean.getLogo(), Util.toDip(102), Util.toDip(78)), holder.logo);
        Util.setText(holder.name, bean.getName());
        Util.setText(holder.time, bean.getTime());
        Util.setText(holder.program, bean.getProgram());
        holder.layout.setTag(bean);
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The navigation is posted to a new Handler on the calling thread's looper, so it
                // runs after the click callback returns. The position used is the one captured at
                // the last bind, because the listener is replaced on every bind.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        goDetail(v, position);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Reads the bean from the tapped view's tag. For audio-only items it stores the position in
     * play_position before navigating, so the row shows as playing when the list is next drawn.
     * Interactive audio opens LiveInteractive and interactive video opens LiveVideoInteractive;
     * otherwise both open LiveDetail with the "go/LiveDetail" value.
     */
    private void goDetail(View v, int position) {
        LiveBean bean = (LiveBean) v.getTag();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", bean.getId());
        if (TextUtils.equals(bean.getAudio_only(), "1")) {
            play_position = position;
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


    /**
     * Child views of one card, kept as the row's tag; gifImageView is replaced during binding.
     */
    static class ViewHolder {
        LinearLayout rightLayout;
        LinearLayout layout;
        ImageView logo;
        TextView name;
        TextView time;
        TextView program;
        GifView gifImageView;
    }

}
