/*
 * Builds NewsBean items from a JSON array of news records, copying each field as text and turning
 * the slide flag and picture addresses into typed values. Any exception ends parsing and is
 * printed, and the list built so far is returned, so input that is not an array gives an empty
 * list.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 新闻列表解析：数组，每项 {id,title,brief,module_id,content_fromid,outlink,source,publish_time,cssid,
 * is_slide("1"为滚动图),indexpic(图片地址),childs_data(图片地址数组),comment_num,click_num,
 * is_have_content_tuji,is_have_content_video,column_name,keywords,sub_title}
 */
public class NewsJsonParse {

	public static ArrayList<NewsBean> getNewsList(String json) {
		ArrayList<NewsBean> list = new ArrayList<NewsBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				NewsBean bean = new NewsBean();
				// optString gives an empty string for a missing key, so absent fields become ""
				// rather than null.
				bean.setId(obj.optString("id"));
				bean.setTitle(obj.optString("title"));
				bean.setBrief(obj.optString("brief"));
				bean.setModule_id(obj.optString("module_id"));
				bean.setContent_fromid(obj.optString("content_fromid"));
				bean.setOutlink(obj.optString("outlink"));
				bean.setSource(obj.optString("source"));
				bean.setPublish_time(obj.optString("publish_time"));
				bean.setCssid(obj.optString("cssid"));
				// Only the exact text "1" marks a slide; "true" or 1.0 does not.
				bean.setSlide("1".equals(obj.optString("is_slide")));
				String indexpic = obj.optString("indexpic");
				if (indexpic.length() > 0) {
					bean.setImg(new ImageData(indexpic));
				}
				JSONArray childs = obj.optJSONArray("childs_data");
				if (childs != null) {
					ArrayList<ImageData> images = new ArrayList<ImageData>();
					for (int j = 0; j < childs.length(); j++) {
						images.add(new ImageData(childs.getString(j)));
					}
					bean.setChild_datas(images);
				}
				bean.setComment_num(obj.optString("comment_num"));
				bean.setClick_num(obj.optString("click_num"));
				bean.setIs_have_content_tuji(obj.optString("is_have_content_tuji"));
				bean.setIs_have_content_video(obj.optString("is_have_content_video"));
				bean.setColumn_name(obj.optString("column_name"));
				bean.setKeywords(obj.optString("keywords"));
				bean.setSub_title(obj.optString("sub_title"));
				// Added last, so a record that throws midway is dropped entirely rather than added
				// half-filled.
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
