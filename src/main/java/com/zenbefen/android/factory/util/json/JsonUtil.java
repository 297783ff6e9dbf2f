package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;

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
	 * 栏目标签列表：[{"id","name","have_second_column"}]；不是JSON数组时为null
	 */
	public static ArrayList<TagBean> getTagBeanList(String json) {
		try {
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
}
