/*
 * Exposes list item fields through getters that each take an Object argument. Every getter shown
 * returns this instance's own field and never reads that argument, so any object passed gives the
 * same result.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

public class ViewDataMapping {

	/**
	 * Getter names do not always match field names: getModuleid reads modualid and
	 * getConent_fromid reads content_fromid.
	 */
	private String type,title,brief,
			logo,play,time,id,cssid,audioOnly,uname,replay,source;
	private String publish_user,keyWords,subTitle,sign,outlink,is_have_content_video,is_have_content_tuji;
	private String comment_num,click_num;
	private String content_fromid;
	private String indexPic,groupName,publishTimeAndSource;
	private String videoLog,photoLog,modualid;
	private List<String> imgList;
	/**
	 * read is returned by getRead and isSlide by isSlide(Object); both default to false.
	 */
	private boolean read,isSlide;
	private ImageData img;
	/**
	 * getChilds returns this same list.
	 */
	private List<ImageData> childs;
	
	public String getPublish_user(Object data) {
		return publish_user;
	}
	public String getSource(Object data) {
		return source;
	}
	public String getType(Object object) {
		return type;
	}
	public String getTitle(Object object) {
		return title;
	}
	public String getPlay(Object object) {
		return play;
	}
	public String getBrief(Object object) {
		return brief;
	}
	public String getModuleid(Object object) {
		return modualid;
	}
	
	public String getOutlink(Object object) {
		return outlink;
	}
	public String getId(Object object) {
		return id;
	}
	public boolean getRead(Object object) {
		return read;
	}
	public String getGroupName(Object object) {
		return groupName;
	}
	public boolean isSlide(Object object) {
		return isSlide;
	}
	public ImageData getImg(Object object) {
		return img;
	}
	public List<ImageData> getChilds(Object object) {
		return childs;
	}
	public void setGroupName(Object object,String groupName) {
	}
	public String getPublishTimeAndSource(Object object) {
		return publishTimeAndSource;
	}
	public void setPublishTimeAndSource(Object object,String publishTimeAndSource) {
	}
	
	public String getCssid(Object object) {
		return cssid;
	}
	public void setCssid(Object object,String cssid) {
	}
	public String getAudioOnly(Object object) {
		return audioOnly;
	}
	public String getLogo(Object object) {
		return logo;
	}
	public String getTime(Object object) {
		return time;
	}
	public String getUname(Object object) {
		return uname;
	}
	public String getReplay(Object object) {
		return replay;
	}
	
	public String getVideoLog(Object object) {
		return videoLog;
	}
	public String getPhotoLog(Object object) {
		return photoLog;
	}
	public String getIndexPic(Object object) {
		return indexPic;
	}
	/**
	 * imgList holds strings and is separate from childs, which holds ImageData.
	 */
	public List<String> getImgList(Object object) {
		return imgList;
	}
	public String getKeyWords(Object object) {
		return keyWords;
	}
	public String getSign(Object object) {
		return sign;
	}
	public String getSubTitle(Object object) {
		return subTitle;
	}
	public String getConent_fromid(Object object) {
		return this.content_fromid;
	}
	

	/**
	 * The comment and click counts are strings returned as stored, null if never set.
	 */
	public String getCommentNum(Object object) {
		return this.comment_num;
	}
	public String getClickNum(Object object) {
		return this.click_num;
	}
	

	public String getIs_have_content_video(Object object) {
		return is_have_content_video;
	}
	/**
	 * These setters take no Object, unlike the getters paired with them.
	 */
	public void setIs_have_content_video(String is_have_content_video) {
		this.is_have_content_video = is_have_content_video;
	}
	public String getIs_have_content_tuji(Object object) {
		return is_have_content_tuji;
	}
	public void setIs_have_content_tuji(String is_have_content_tuji) {
		this.is_have_content_tuji = is_have_content_tuji;
	}
	
}
