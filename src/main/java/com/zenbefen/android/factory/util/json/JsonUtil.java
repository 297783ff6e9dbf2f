/*
 * Turns API JSON text into beans: tag lists, comment lists and video-ad settings. The methods
 * handle a mid-parse failure differently. getTagBeanList drops everything and returns null.
 * getCommentBeanList keeps the items parsed before the failure. parse2AdBaseBean returns a bean
 * with only the ads read before the failure set.
 */
package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeiboJsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON解析
 */
public class JsonUtil {

	/**
	 * 取key的值；没有该key或取不到时为空字符串
	 */
	public static String parseJsonBykey(JSONObject jsonObject, String key) {
		return WeiboJsonUtil.parseJsonBykey(jsonObject, key);
	}

	/**
	 * 栏目标签列表：[{"id","name","have_second_column"}]；不是JSON数组时为null
	 */
	public static ArrayList<TagBean> getTagBeanList(String json) {
		try {
			// Any failure, including a single bad element, returns null rather than a partial
			// list.
			JSONArray array = new JSONArray(json);
			ArrayList<TagBean> list = new ArrayList<TagBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				TagBean bean = new TagBean();
				bean.setId(parseJsonBykey(object, "id"));
				bean.setName(parseJsonBykey(object, "name"));
				bean.setHaveSecondColumn(parseJsonBykey(object, "have_second_column"));
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 评论列表：[{"id","nick_name","user_name","create_time"(秒),"content","avatar","address","reply_num","useful"}]
	 */
	public static ArrayList<CommentBean> getCommentBeanList(String json) {
		ArrayList<CommentBean> list = new ArrayList<CommentBean>();
		try {
			// Example: with three elements where the second is not an object, the returned list
			// holds only the first comment.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				CommentBean bean = new CommentBean();
				bean.setId(parseJsonBykey(object, "id"));
				bean.setNickName(parseJsonBykey(object, "nick_name"));
				bean.setUserName(parseJsonBykey(object, "user_name"));
				// create_time holds seconds, and non-numeric text is kept as it is.
				bean.setPubTime(Util.converTime(parseJsonBykey(object, "create_time"), "yyyy-MM-dd HH:mm"));
				bean.setContent(parseJsonBykey(object, "content"));
				bean.setAvatar(parseJsonBykey(object, "avatar"));
				bean.setAddress(parseJsonBykey(object, "address"));
				bean.setReplyNum(parseJsonBykey(object, "reply_num"));
				bean.setUseful(parseJsonBykey(object, "useful"));
				list.add(bean);
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 点播的广告：内容数组第一项的 "ad" 里 vod_start / vod_pause / vod_end 各取第一条
	 * {"type","link","material","param":{"time"}}；没有的为null
	 */
	public static AdBaseBean parse2AdBaseBean(String json) {
		AdBaseBean bean = new AdBaseBean();
		try {
			// Only the first element of the content array is read. A missing "ad" object throws
			// and leaves all three ads unset.
			JSONObject ad = new JSONArray(json).getJSONObject(0).getJSONObject("ad");
			bean.setStart_bean(parse2AdBean(ad.optJSONArray("vod_start")));
			bean.setPause_bean(parse2AdBean(ad.optJSONArray("vod_pause")));
			// Each call can throw. Example: if vod_pause's first element is not an object, the
			// pause and end ads stay unset while the start ad keeps its value.
			bean.setEnd_bean(parse2AdBean(ad.optJSONArray("vod_end")));
		} catch (Exception e) {
		}
		return bean;
	}

	private static AdBean parse2AdBean(JSONArray array) throws JSONException {
		if (array == null || array.length() == 0) {
			return null;
		}
		JSONObject object = array.getJSONObject(0);
		AdBean bean = new AdBean();
		bean.setType(parseJsonBykey(object, "type"));
		bean.setLink(parseJsonBykey(object, "link"));
		bean.setMaterial(parseJsonBykey(object, "material"));
		// param is optional. Without it the time is an empty string, which VideoViewLayout.initAd
		// turns into its 5-second default.
		JSONObject param = object.optJSONObject("param");
		bean.setTime(param == null ? "" : parseJsonBykey(param, "time"));
		return bean;
	}
}
