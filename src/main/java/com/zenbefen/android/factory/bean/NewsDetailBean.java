/*
 * Holds the full detail of one news item as mutable fields with getters and setters, extending
 * BaseBean. It carries no parsing or logic of its own; related items ride along in specialData as
 * NewsBean entries, and the media frame ratio is kept as two ints.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class NewsDetailBean extends BaseBean{

	/**
	 * Serialization version id; changing it stops instances stored under the old value from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	private String title,publish_time,id;
	private String brief;
	private String keywords,indexpic,video_url;
	private String content;
	private String source,duration,column_name;
	/**
	 * content_url is stored alongside content; this class keeps both as given and never checks
	 * which one is filled.
	 */
	private String content_url;
	private String content_material_list;
	/**
	 * material is separate from content_material_list; neither setter derives one from the other.
	 */
	private String[] material;
	/**
	 * Counts and flags such as comm_num and isComment are kept as strings, not numbers or
	 * booleans, so callers must parse them.
	 */
	private String module_id,comm_num,isComment;
	private String content_id,column_id,bundle_id;
	private String content_fromid;
	/**
	 * Both ratio values default to 0 when never set, so a caller dividing one by the other must
	 * check for zero first.
	 */
	private int ratio_width,ratio_height;
	/**
	 * Holds NewsBean items; getSpecialData returns this same list, so edits made through it change
	 * the bean.
	 */
	private ArrayList<NewsBean> specialData;
	
	
	
	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}


	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getComm_num() {
		return comm_num;
	}

	public void setComm_num(String comm_num) {
		this.comm_num = comm_num;
	}

	public String getContent_material_list() {
		return content_material_list;
	}

	public void setContent_material_list(String content_material_list) {
		this.content_material_list = content_material_list;
	}

	public String[] getMaterial() {
		return material;
	}

	public void setMaterial(String[] material) {
		this.material = material;
	}
	public String getContent_url() {
		return content_url;
	}
	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public ArrayList<NewsBean> getSpecialData() {
		return specialData;
	}

	public void setSpecialData(ArrayList<NewsBean> specialData) {
		this.specialData = specialData;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getRatio_width() {
		return ratio_width;
	}

	public void setRatio_width(int ratio_width) {
		this.ratio_width = ratio_width;
	}

	public int getRatio_height() {
		return ratio_height;
	}

	public void setRatio_height(int ratio_height) {
		this.ratio_height = ratio_height;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

}
