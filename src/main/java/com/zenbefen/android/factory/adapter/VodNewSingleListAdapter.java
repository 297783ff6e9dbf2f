/*
 * Binds each VodDetailBean to a vod_list_item row showing its index picture, title, brief and play
 * count. A click on the row opens the module's player detail page. The launch Bundle carries the
 * video's URLs, aspect ratio, logo, title, ids and the whole bean, plus a share map holding the
 * content URL. It is sent under the module's "sign" with the "VodDetailsTypeTwoPlayer" target.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.VodDetailBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 点播列表：图片、标题、简介、播放次数；点一行进入播放页
 */
public class VodNewSingleListAdapter extends DataListAdapter {
	private Context mContext;
	private Map<String, String> module_data;

	public VodNewSingleListAdapter(Context context, Map<String, String> module_data) {
		this.mContext = context;
		this.module_data = module_data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle. Every field and the click listener
		// are set again on each bind, so a recycled row never keeps the previous video.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vod_list_item, null);
		}
		final VodDetailBean bean = (VodDetailBean) items.get(position);
		ConfigureUtils.loadingImg(bean.getIndexpic(), (ImageView) convertView.findViewById(R.id.vod_item_img));
		((TextView) convertView.findViewById(R.id.vod_item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.vod_item_brief)).setText(bean.getBrief());
		((TextView) convertView.findViewById(R.id.vod_item_plays)).setText(bean.getClick_num() + "次播放");
		convertView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				goDetail(bean);
			}
		});
		return convertView;
	}

	private void goDetail(VodDetailBean bean) {
		HashMap<String, String> share_map = new HashMap<String, String>();
		share_map.put("content_url", bean.getContent_url());
		Bundle bundle = new Bundle();
		bundle.putString("url", bean.getVideo_url());
		bundle.putString("ratio_width", bean.getRatio_width());
		bundle.putString("ratio_height", bean.getRatio_height());
		bundle.putString("logo_url", bean.getLogo_url());
		// The timestamp is always sent empty.
		bundle.putString("timestamp", "");
		bundle.putString("title", bean.getTitle());
		bundle.putString("pic_url", bean.getIndexpic());
		bundle.putString("content_url", bean.getContent_url());
		bundle.putSerializable("share_map", share_map);
		bundle.putSerializable("vod_bean", bean);
		bundle.putString("id", bean.getId());
		bundle.putString("column_id", bean.getColumn_id());
		bundle.putString("bundle_id", bean.getBundle_id());
		bundle.putString("module_id", bean.getModule_id());
		bundle.putString("content_fromid", bean.getContent_fromid());
		// The module map from the constructor must not be null, or reading "sign" here throws.
		Go2Util.startDetailActivity(mContext, module_data.get("sign"), "VodDetailsTypeTwoPlayer", null, bundle);
	}
}
