/*
 * Records one liked comment by its id; no setter for id is provided here.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已赞过的评论（FinalDb实体）
 */
public class PraiseBean {
	private int id;
	private String comment_id;

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
}
