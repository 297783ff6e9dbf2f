/*
 * Holds one on-demand video's details as twenty text fields, each with a getter and setter. It is
 * Serializable, so it can be written into Intent extras or a Bundle.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 点播视频
 */
public class VodDetailBean implements Serializable {
	/**
	 * A fixed version id: a serialized copy stays readable after field changes only while this
	 * number stays the same and the changes are compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, including counts and the ratio pair, so a missing value is null
	 * rather than zero.
	 */
	private String id, content_id, content_fromid, column_id, column_name, site_id, bundle_id, module_id, title, brief, keywords, source, publish_time, click_num, indexpic, video_url, ratio_width, ratio_height, logo_url, content_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * id, content_id and content_fromid are three separate fields, and their setters do not keep
	 * them in step.
	 */
	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	/**
	 * click_num is text; Integer.parseInt on a null value throws NumberFormatException, so a
	 * caller must check it before parsing.
	 */
	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(String indexpic) {
		this.indexpic = indexpic;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	/**
	 * ratio_width and ratio_height only make sense together. If either is null or not numeric,
	 * parsing the pair fails in the same way as click_num.
	 */
	public String getRatio_width() {
		return ratio_width;
	}

	public void setRatio_width(String ratio_width) {
		this.ratio_width = ratio_width;
	}

	public String getRatio_height() {
		return ratio_height;
	}

	public void setRatio_height(String ratio_height) {
		this.ratio_height = ratio_height;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}
}
