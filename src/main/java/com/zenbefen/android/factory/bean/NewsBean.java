/*
 * Holds one news list item as plain fields with getters and setters, and can be passed between
 * components either as a Parcelable or by Java serialization. Parceling carries only a subset:
 * writeToParcel writes twelve strings and the image list in a fixed order, and CREATOR reads them
 * back in that same order into a fresh bean.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Parcelable, Serializable {
	/**
	 * publish_time is not written to the parcel, and neither are source, img, cssid, publish_user,
	 * column_name, content_fromid, isRead or isSlide, so a bean rebuilt by CREATOR has these at
	 * null or false.
	 */
	private String id,publish_time;
	private String title;
	private String brief;
	private String module_id;
	private String content_fromid;
	private String outlink;
	private String source;
	/**
	 * img is a single image; child_datas holds the image list that getImages returns and the
	 * parcel carries.
	 */
	private ImageData img;
	private List<ImageData> child_datas;
	private String cssid;
	private String keywords,sub_title,create_user,publish_user,column_name;
	private String comment_num,click_num,is_have_content_tuji,is_have_content_video;
	/**
	 * Client-side flags with plain getters and setters; neither is part of the parcel.
	 */
	private boolean isRead,isSlide;
	public boolean isSlide() {
		return isSlide;
	}
	public void setSlide(boolean isSlide) {
		this.isSlide = isSlide;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getContent_fromid() {
		return content_fromid;
	}
	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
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
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getModule_id() {
		return module_id;
	}
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public ImageData getImg() {
		return img;
	}
	/**
	 * Returns the child_datas list itself; there is no setImages, and setChild_datas is what fills
	 * it.
	 */
	public List<ImageData> getImages(){
		return child_datas;
	}
	public void setImg(ImageData img) {
		this.img = img;
	}
	public void setChild_datas(List<ImageData> child_datas) {
		this.child_datas = child_datas;
	}
	public String getOutlink() {
		return outlink;
	}
	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
	public String getClick_num() {
		return click_num;
	}
	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}
	public String getIs_have_content_tuji() {
		return is_have_content_tuji;
	}
	public void setIs_have_content_tuji(String is_have_content_tuji) {
		this.is_have_content_tuji = is_have_content_tuji;
	}
	public String getIs_have_content_video() {
		return is_have_content_video;
	}
	public void setIs_have_content_video(String is_have_content_video) {
		this.is_have_content_video = is_have_content_video;
	}
	/**
	 * Each read must match the type and position of the matching write in writeToParcel; a field
	 * added to one but not the other, or at a different spot, shifts every later value into the
	 * wrong field.
	 */
	public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>(){

		@Override
		public NewsBean createFromParcel(Parcel source) {
			NewsBean bean = new NewsBean();
			bean.id = source.readString();
			bean.title = source.readString();
			bean.brief = source.readString();
			bean.module_id = source.readString();
			bean.outlink = source.readString();
			// readArrayList needs ImageData's class loader to rebuild the elements that writeList
			// stored; a null list that was written comes back as null.
			bean.child_datas = source.readArrayList(ImageData.class.getClassLoader());
			bean.keywords = source.readString();
			bean.sub_title = source.readString();
			bean.create_user = source.readString();
			bean.comment_num = source.readString();
			bean.click_num = source.readString();
			bean.is_have_content_tuji = source.readString();
			bean.is_have_content_video = source.readString();
			return bean;
		}

		@Override
		public NewsBean[] newArray(int size) {
			return new NewsBean[size];
		}

	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors are flattened into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(brief);
		dest.writeString(module_id);
		dest.writeString(outlink);
		// writeList stores each element by its own parcel type, so the ImageData elements must be
		// of a type Parcel can write.
		dest.writeList(child_datas);
		dest.writeString(keywords);
		dest.writeString(sub_title);
		dest.writeString(create_user);
		dest.writeString(comment_num);
		dest.writeString(click_num);
		dest.writeString(is_have_content_tuji);
		dest.writeString(is_have_content_video);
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
	public String getCssid() {
		return cssid;
	}
	public void setCssid(String cssid) {
		this.cssid = cssid;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getPublish_user() {
		return publish_user;
	}
	public void setPublish_user(String publish_user) {
		this.publish_user = publish_user;
	}
	
	public String getColumn_name() {
		return column_name;
	}
	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getSub_title() {
		return sub_title;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	
	
}
