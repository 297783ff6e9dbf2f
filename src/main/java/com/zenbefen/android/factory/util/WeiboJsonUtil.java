/*
 * Turns JSON text into lists of post, user and comment beans for display. Each list method parses
 * a top-level array and fills one bean per element through parseJsonBykey, which gives an empty
 * string for any absent key. Image URLs are built by joining the host, dir, filepath and filename
 * fields of a nested image object. Failures in optional parts such as avatars, images or reposted
 * content are caught per block, so a bad value blanks only that field. A failure outside those
 * blocks ends the loop, and the beans already added are still returned.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.WeiboBean;
import com.zenbefen.android.factory.bean.WeiboCommentBean;
import com.zenbefen.android.factory.bean.WeiboUserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboJsonUtil {

	/**
	 * Returns the key's value as a string. It returns an empty string when the object is null,
	 * lacks the key, or getString throws, so callers can chain lookups without null checks.
	 */
	public static String parseJsonBykey(JSONObject jsonObject, String key) {
		String value = "";
		if (jsonObject != null && jsonObject.has(key)) {
			try {
				value = jsonObject.getString(key);
			} catch (JSONException e) {

			}
		}
		return value;
	}

	/**
	 * Maps the first feed format: each element's id, weibo_id, nick, text, create_time, comefrom
	 * and count fields go into the bean, and text is also rendered through WeiboTool into a
	 * spannable string.
	 */
	public static List<WeiboBean> getFirstWeiboList(String jsonStr) {
		List<WeiboBean> mList = new ArrayList<WeiboBean>();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				WeiboBean bean = new WeiboBean();
				JSONObject itemObject = jsonArray.getJSONObject(i);
				bean.setId(parseJsonBykey(itemObject, "id"));
				bean.setWeibo_id(parseJsonBykey(itemObject, "weibo_id"));
				bean.setUser_name(parseJsonBykey(itemObject, "nick"));
				bean.setContent(parseJsonBykey(itemObject, "text"));
				bean.setWeiboContentSpannableString(WeiboTool.getWeiboSpannableString(parseJsonBykey(itemObject, "text")));
				bean.setUpdate_time(parseJsonBykey(itemObject, "create_time"));
				bean.setFrom_plat(parseJsonBykey(itemObject, "comefrom"));
				bean.setForward_count(parseJsonBykey(itemObject, "reposts_count"));
				bean.setComment_count(parseJsonBykey(itemObject, "comments_count"));
				try {
					// img holds a JSON array encoded as a string, and only its first entry is
					// used. A missing img key throws and clears both URLs, while an empty value
					// leaves them unset. Example: host "h/", dir "d/", filepath "p/" and filename
					// "a.jpg" give "h/d/p/thumbnaila.jpg" and "h/d/p/largea.jpg".
					if (!TextUtils.isEmpty(itemObject.getString("img"))) {
						JSONArray imgArray = new JSONArray(itemObject.getString("img"));
						JSONObject imgObject = imgArray.getJSONObject(0);
						bean.setContent_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "thumbnail" + parseJsonBykey(imgObject, "filename"));
						bean.setContent_large_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "large" + parseJsonBykey(imgObject, "filename"));
					}
				} catch (Exception e) {
					bean.setContent_img("");
					bean.setContent_large_img("");
				}
				try {
					// avatar is a JSON object encoded as a string. When it is absent,
					// parseJsonBykey yields an empty string, the JSONObject constructor throws,
					// and the avatar URL becomes empty. Unlike post images, no size word is
					// inserted into the path.
					JSONObject imgObject = new JSONObject(parseJsonBykey(itemObject, "avatar"));
					bean.setUser_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + parseJsonBykey(imgObject, "filename"));
				} catch (Exception e) {
					bean.setUser_img("");
				}
				// 转发信息
				JSONObject sourceJson = null;
				try {
					// source_info describes the reposted post; its nick and text are combined as
					// "@nick:text" for the forward spannable string.
					sourceJson = new JSONObject(itemObject.getString("source_info"));
					try {
						if (!TextUtils.isEmpty(sourceJson.toString())) {
							String nick = parseJsonBykey(sourceJson, "nick");
							bean.setForward_user_name(nick);
							String text = parseJsonBykey(sourceJson, "text");
							bean.setForward_content(text);
							bean.setWeiboForwardContentSpannableString(WeiboTool.getWeiboSpannableString("@" + nick + ":" + text));
						}
					} catch (Exception e) {
					}
				} catch (Exception e) {
				}
				// a missing source_info leaves sourceJson null, so the forward images are cleared below
				try {
					if (!TextUtils.isEmpty(sourceJson.getString("img"))) {
						JSONArray sourceImgArray = new JSONArray(sourceJson.getString("img"));
						JSONObject imgObject = sourceImgArray.getJSONObject(0);
						bean.setForward_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "thumbnail" + parseJsonBykey(imgObject, "filename"));
						bean.setForward_large_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "large" + parseJsonBykey(imgObject, "filename"));
					}
				} catch (Exception e) {
					bean.setForward_img("");
					bean.setForward_large_img("");
				}
				mList.add(bean);
			}
		} catch (Exception e) {
			// Reached when jsonStr is not a JSON array or an element is not an object; the beans
			// built before that point are still returned.
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Same mapping for the second feed format, which uses id for both ids, reads name, created_at
	 * and from, and nests the reposted post under retweeted_status.
	 */
	public static List<WeiboBean> getSecondWeiboList(String jsonStr) {
		List<WeiboBean> mList = new ArrayList<WeiboBean>();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				WeiboBean bean = new WeiboBean();
				JSONObject itemObject = jsonArray.getJSONObject(i);
				bean.setId(parseJsonBykey(itemObject, "id"));
				bean.setWeibo_id(parseJsonBykey(itemObject, "id"));
				bean.setUser_name(parseJsonBykey(itemObject, "name"));
				String text = parseJsonBykey(itemObject, "text");
				bean.setContent(text);
				// Unlike the first parser, text is read once and reused for both the plain and the
				// spannable content.
				bean.setWeiboContentSpannableString(WeiboTool.getWeiboSpannableString(text));
				bean.setUpdate_time(parseJsonBykey(itemObject, "created_at"));
				bean.setFrom_plat(parseJsonBykey(itemObject, "from"));
				bean.setForward_count(parseJsonBykey(itemObject, "reposts_count"));
				bean.setComment_count(parseJsonBykey(itemObject, "comments_count"));
				try {
					JSONObject imgObject = new JSONObject(parseJsonBykey(itemObject, "avatar"));
					bean.setUser_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + parseJsonBykey(imgObject, "filename"));
				} catch (Exception e) {
					bean.setUser_img("");
				}
				JSONObject retweeted_status = null;
				try {
					// If retweeted_status is missing, the variable stays null and the forward
					// image block below throws a NullPointerException, which clears both forward
					// URLs.
					retweeted_status = new JSONObject(itemObject.getString("retweeted_status"));
					String name = parseJsonBykey(retweeted_status, "name");
					bean.setForward_user_name(name);
					String forwardText = parseJsonBykey(retweeted_status, "text");
					bean.setForward_content(forwardText);
					bean.setWeiboForwardContentSpannableString(WeiboTool.getWeiboSpannableString("@" + name + ":" + forwardText));
				} catch (Exception e) {

				}
				try {
					if (!TextUtils.isEmpty(itemObject.getString("img"))) {
						JSONArray imgArray = new JSONArray(itemObject.getString("img"));
						JSONObject imgObject = imgArray.getJSONObject(0);
						bean.setContent_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "thumbnail" + parseJsonBykey(imgObject, "filename"));
						bean.setContent_large_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "large" + parseJsonBykey(imgObject, "filename"));
					}
				} catch (Exception e) {
					bean.setContent_img("");
					bean.setContent_large_img("");
				}
				try {
					if (!TextUtils.isEmpty(retweeted_status.getString("img"))) {
						JSONArray sourceImgArray = new JSONArray(retweeted_status.getString("img"));
						JSONObject imgObject = sourceImgArray.getJSONObject(0);
						bean.setForward_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "thumbnail" + parseJsonBykey(imgObject, "filename"));
						bean.setForward_large_img(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + "large" + parseJsonBykey(imgObject, "filename"));
					}
				} catch (Exception e) {
					bean.setForward_img("");
					bean.setForward_large_img("");
				}
				mList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 将json格式的微博用户列表信息解析为List
	 */
	public static List<WeiboUserBean> getWeiboUserList(String jsonStr) {
		List<WeiboUserBean> mList = new ArrayList<WeiboUserBean>();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				WeiboUserBean bean = new WeiboUserBean();
				JSONObject itemObject = jsonArray.getJSONObject(i);
				// The user id comes from uid rather than id, and the counts stay strings exactly
				// as they appear in the JSON.
				bean.setId(parseJsonBykey(itemObject, "uid"));
				bean.setName(parseJsonBykey(itemObject, "name"));
				bean.setDescription(parseJsonBykey(itemObject, "description"));
				bean.setFollowers_count(parseJsonBykey(itemObject, "followers_count"));
				bean.setFriends_count(parseJsonBykey(itemObject, "friends_count"));
				bean.setStatus_count(parseJsonBykey(itemObject, "statuses_count"));
				try {
					JSONObject imgObject = new JSONObject(parseJsonBykey(itemObject, "avatar"));
					bean.setImgUrl(parseJsonBykey(imgObject, "host") + parseJsonBykey(imgObject, "dir") + parseJsonBykey(imgObject, "filepath") + parseJsonBykey(imgObject, "filename"));
				} catch (Exception e) {
					bean.setImgUrl("");
				}
				mList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 将json格式的微博评论列表信息解析为List
	 */
	public static List<WeiboCommentBean> getWeiboCommentList(String jsonStr) {
		List<WeiboCommentBean> mList = new ArrayList<WeiboCommentBean>();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);

			// The comments are not the top-level array itself but its first element, read as text
			// and parsed again as an array. An empty outer array throws here and yields an empty
			// list.
			JSONArray dataArray = new JSONArray(jsonArray.getString(0));
			int length = dataArray.length();
			for (int i = 0; i < length; i++) {
				WeiboCommentBean bean = new WeiboCommentBean();
				JSONObject itemObject = dataArray.getJSONObject(i);

				bean.setId(parseJsonBykey(itemObject, "id"));

				bean.setUpdate_time(parseJsonBykey(itemObject, "created_at"));

				bean.setComment_content(parseJsonBykey(itemObject, "text"));
				bean.setWeiboCommentContentSpannableString(WeiboTool.getWeiboSpannableString(parseJsonBykey(itemObject, "text")));

				// "user" is required: if it is missing, parsing stops and the comments before it are
				// returned. A missing "avatar" gives an empty image URL.
				JSONObject userObject = new JSONObject(itemObject.getString("user"));
				bean.setUser_name(parseJsonBykey(userObject, "name"));
				try {
					// Unlike the post parsers, the avatar is read from the nested user object
					// rather than from the item.
					JSONObject avatarObject = new JSONObject(userObject.getString("avatar"));
					bean.setUser_img(parseJsonBykey(avatarObject, "host") + parseJsonBykey(avatarObject, "dir") + parseJsonBykey(avatarObject, "filepath") + parseJsonBykey(avatarObject, "filename"));
				} catch (Exception e) {
					bean.setUser_img("");
				}
				mList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

}
