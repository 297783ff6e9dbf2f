/*
 * Adapts NewsBean items to the ViewDataMapping accessors that list views call with untyped
 * objects. Each override casts its argument to NewsBean and returns a single property. Passing any
 * other type throws ClassCastException, and passing null throws NullPointerException.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 新闻模块的列表映射：每个取值方法读传入的 NewsBean
 */
public class NewsDataMapping extends ViewDataMapping {

	@Override
	public String getTitle(Object object) {
		return ((NewsBean) object).getTitle();
	}
	@Override
	public String getBrief(Object object) {
		return ((NewsBean) object).getBrief();
	}
	@Override
	public String getId(Object object) {
		return ((NewsBean) object).getId();
	}
	@Override
	public String getModuleid(Object object) {
		return ((NewsBean) object).getModule_id();
	}
	@Override
	public String getOutlink(Object object) {
		return ((NewsBean) object).getOutlink();
	}
	@Override
	public String getCssid(Object object) {
		return ((NewsBean) object).getCssid();
	}
	@Override
	public ImageData getImg(Object object) {
		return ((NewsBean) object).getImg();
	}
	/**
	 * getChilds returns the bean's list of images, while getImg returns its single picture.
	 */
	@Override
	public List<ImageData> getChilds(Object object) {
		return ((NewsBean) object).getImages();
	}
	@Override
	public boolean isSlide(Object object) {
		return ((NewsBean) object).isSlide();
	}
	@Override
	public boolean getRead(Object object) {
		return ((NewsBean) object).isRead();
	}
	@Override
	public String getCommentNum(Object object) {
		return ((NewsBean) object).getComment_num();
	}
	@Override
	public String getClickNum(Object object) {
		return ((NewsBean) object).getClick_num();
	}
	/**
	 * The list's time comes from publish_time, not from any other time field.
	 */
	@Override
	public String getTime(Object object) {
		return ((NewsBean) object).getPublish_time();
	}
	@Override
	public String getSource(Object object) {
		return ((NewsBean) object).getSource();
	}
	@Override
	public String getConent_fromid(Object object) {
		return ((NewsBean) object).getContent_fromid();
	}
	@Override
	public String getIs_have_content_video(Object object) {
		return ((NewsBean) object).getIs_have_content_video();
	}
	@Override
	public String getIs_have_content_tuji(Object object) {
		return ((NewsBean) object).getIs_have_content_tuji();
	}
}
