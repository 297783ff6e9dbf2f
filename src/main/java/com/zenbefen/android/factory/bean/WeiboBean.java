/*
 * Holds one microblog post with its author, an optional forwarded post, image links and counters,
 * and travels between components as a Parcelable. writeToParcel writes twenty strings in a fixed
 * order, and CREATOR reads them back in that order into a new bean. The two SpannableString fields
 * hold styled text for display; they are not written to the parcel, so a rebuilt bean has them
 * null and they must be set again.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

/**
 * Implements only Parcelable, not Serializable, so it can travel in an Intent as a parcel but not
 * through Java serialization.
 */
public class WeiboBean implements Parcelable{
	private String id;
	private String weibo_id;
	private String user_name;
	private String user_img;
	private String brief;
	private String from_plat;
	/**
	 * The forward fields describe the post being forwarded, separate from this post's own content
	 * fields below.
	 */
	private String forward_content;

	private String forward_img;
	private String forward_large_img;
	private String forward_user_name;
	
	private String update_time;
	private String content;
	private String content_img;
	private String content_large_img;
	/**
	 * Counts are kept as strings, exactly as given; nothing here parses or checks them.
	 */
	private String fans_count;
	private String attention_count;
	private String weibo_count;
	private String forward_count;
	private String comment_count;
	private String praise_count;
	/**
	 * Styled text for content and forward_content; it is only set through the setters, never
	 * derived here and never parceled.
	 */
	private SpannableString weiboContentSpannableString;
	private SpannableString weiboForwardContentSpannableString;
	
	public SpannableString getWeiboForwardContentSpannableString() {
		return weiboForwardContentSpannableString;
	}

	public void setWeiboForwardContentSpannableString(
			SpannableString weiboForwardContentSpannableString) {
		this.weiboForwardContentSpannableString = weiboForwardContentSpannableString;
	}

	public SpannableString getWeiboContentSpannableString() {
		return weiboContentSpannableString;
	}

	public void setWeiboContentSpannableString(
			SpannableString weiboContentSpannableString) {
		this.weiboContentSpannableString = weiboContentSpannableString;
	}

	public String getId() {
		return id;
	}

	
	public void setId(String id) {
		this.id = id;
	}

	
	public String getWeibo_id() {
		return weibo_id;
	}

	
	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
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

	
	public String getBrief() {
		return brief;
	}

	
	public void setBrief(String brief) {
		this.brief = brief;
	}

	
	public String getFrom_plat() {
		return from_plat;
	}

	
	public void setFrom_plat(String from_plat) {
		this.from_plat = from_plat;
	}

	
	public String getForward_content() {
		return forward_content;
	}

	
	public void setForward_content(String forward_content) {
		this.forward_content = forward_content;
	}

	
	public String getForward_img() {
		return forward_img;
	}

	
	public void setForward_img(String forward_img) {
		this.forward_img = forward_img;
	}

	
	public String getForward_large_img() {
		return forward_large_img;
	}

	
	public void setForward_large_img(String forward_large_img) {
		this.forward_large_img = forward_large_img;
	}

	
	public String getForward_user_name() {
		return forward_user_name;
	}

	
	public void setForward_user_name(String forward_user_name) {
		this.forward_user_name = forward_user_name;
	}

	
	public String getUpdate_time() {
		return update_time;
	}

	
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	
	public String getContent() {
		return content;
	}

	
	public void setContent(String content) {
		this.content = content;
	}

	
	public String getContent_img() {
		return content_img;
	}

	
	public void setContent_img(String content_img) {
		this.content_img = content_img;
	}

	
	public String getContent_large_img() {
		return content_large_img;
	}

	
	public void setContent_large_img(String content_large_img) {
		this.content_large_img = content_large_img;
	}

	
	public String getFans_count() {
		return fans_count;
	}

	
	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	
	public String getAttention_count() {
		return attention_count;
	}

	
	public void setAttention_count(String attention_count) {
		this.attention_count = attention_count;
	}

	
	public String getWeibo_count() {
		return weibo_count;
	}

	
	public void setWeibo_count(String weibo_count) {
		this.weibo_count = weibo_count;
	}

	
	public String getForward_count() {
		return forward_count;
	}

	
	public void setForward_count(String forward_count) {
		this.forward_count = forward_count;
	}

	
	public String getComment_count() {
		return comment_count;
	}


	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}


	public String getPraise_count() {
		return praise_count;
	}


	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with createFromParcel, which makes twenty readString
		// calls in the same sequence. Example: inserting a field after brief would shift from_plat
		// and every later value into the wrong field on read.
		dest.writeString(id);
		dest.writeString(weibo_id);
		dest.writeString(user_name);
		dest.writeString(user_img);
		dest.writeString(brief);
		dest.writeString(from_plat);
		dest.writeString(forward_content);
		dest.writeString(forward_img);
		dest.writeString(forward_large_img);
		dest.writeString(forward_user_name);
		dest.writeString(update_time);
		dest.writeString(content);
		dest.writeString(content_img);
		dest.writeString(content_large_img);
		dest.writeString(fans_count);
		dest.writeString(attention_count);
		dest.writeString(weibo_count);
		dest.writeString(forward_count);
		dest.writeString(comment_count);
		dest.writeString(praise_count);
	}


	/**
	 * Parcelable needs this public static field named CREATOR; the framework uses it to rebuild
	 * beans.
	 */
	public static final Parcelable.Creator<WeiboBean> CREATOR = new Parcelable.Creator<WeiboBean>(){

		@Override
		public WeiboBean createFromParcel(Parcel source) {
			// The bean is made with the default constructor and filled field by field, so
			// WeiboBean must keep a no-argument constructor.
			WeiboBean bean = new WeiboBean();
			// readString returns null where a null was written, so unset fields stay null across
			// the parcel.
			bean.id = source.readString();
			bean.weibo_id = source.readString();
			bean.user_name = source.readString();
			bean.user_img = source.readString();
			bean.brief = source.readString();
			bean.from_plat = source.readString();
			bean.forward_content = source.readString();
			bean.forward_img = source.readString();
			bean.forward_large_img = source.readString();
			bean.forward_user_name = source.readString();
			bean.update_time = source.readString();
			bean.content = source.readString();
			bean.content_img = source.readString();
			bean.content_large_img = source.readString();
			bean.fans_count = source.readString();
			bean.attention_count = source.readString();
			bean.weibo_count = source.readString();
			bean.forward_count = source.readString();
			bean.comment_count = source.readString();
			bean.praise_count = source.readString();
			return bean;
		}

		@Override
		public WeiboBean[] newArray(int size) {
			// newArray only allocates; every slot starts null.
			return new WeiboBean[size];
		}

	};


	
}
