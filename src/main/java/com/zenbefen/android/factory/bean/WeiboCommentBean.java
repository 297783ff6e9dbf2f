/*
 * Holds one Weibo comment. The raw text and a SpannableString form of it are stored separately,
 * and setting one does not update the other.
 */
package com.zenbefen.android.factory.bean;

import android.text.SpannableString;

/**
 * 微博评论
 */
public class WeiboCommentBean {
	private String id;
	private String update_time;
	private String comment_content;
	/**
	 * Nothing in this class builds this value from comment_content, so it stays null until its
	 * setter is called.
	 */
	private SpannableString weiboCommentContentSpannableString;
	private String user_name;
	private String user_img;

	/**
	 * id and comment_content can be set but have no getters here.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public SpannableString getWeiboCommentContentSpannableString() {
		return weiboCommentContentSpannableString;
	}

	public void setWeiboCommentContentSpannableString(SpannableString weiboCommentContentSpannableString) {
		this.weiboCommentContentSpannableString = weiboCommentContentSpannableString;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
}
