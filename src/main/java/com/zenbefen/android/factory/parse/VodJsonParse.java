/*
 * Maps a JSON array of video-on-demand records onto VodDetailBean items, copying twenty fields as
 * plain strings with no conversion or validation.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.VodDetailBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 点播列表解析
 */
public class VodJsonParse {

	/** 解析点播列表（JSON数组），格式不对时返回已解析的部分 */
	public static ArrayList<VodDetailBean> getVodDetailList(String json) {
		ArrayList<VodDetailBean> list = new ArrayList<VodDetailBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				VodDetailBean bean = new VodDetailBean();
				// optString yields "" for missing keys, so every field is non-null text; numbers
				// such as ratio_width stay strings for the caller to convert.
				bean.setId(obj.optString("id"));
				bean.setContent_id(obj.optString("content_id"));
				bean.setContent_fromid(obj.optString("content_fromid"));
				bean.setColumn_id(obj.optString("column_id"));
				bean.setColumn_name(obj.optString("column_name"));
				bean.setSite_id(obj.optString("site_id"));
				bean.setBundle_id(obj.optString("bundle_id"));
				bean.setModule_id(obj.optString("module_id"));
				bean.setTitle(obj.optString("title"));
				bean.setBrief(obj.optString("brief"));
				bean.setKeywords(obj.optString("keywords"));
				bean.setSource(obj.optString("source"));
				bean.setPublish_time(obj.optString("publish_time"));
				bean.setClick_num(obj.optString("click_num"));
				bean.setIndexpic(obj.optString("indexpic"));
				bean.setVideo_url(obj.optString("video_url"));
				bean.setRatio_width(obj.optString("ratio_width"));
				bean.setRatio_height(obj.optString("ratio_height"));
				bean.setLogo_url(obj.optString("logo_url"));
				bean.setContent_url(obj.optString("content_url"));
				// Added only after all setters run, so a record that throws is left out; the
				// exception is discarded without logging and earlier records are kept.
				list.add(bean);
			}
		} catch (Exception e) {
		}
		return list;
	}
}
