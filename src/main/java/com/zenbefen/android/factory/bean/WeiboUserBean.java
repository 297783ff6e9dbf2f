/*
 * Holds one Weibo user's profile as strings and implements Parcelable so it can travel in Intent
 * extras. writeToParcel and CREATOR must handle the seven fields in the same order: id, name,
 * description, followers_count, friends_count, status_count, then imgUrl.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微博用户（用户列表的一行，个人主页的 "bean" extra）
 */
public class WeiboUserBean implements Parcelable {
	private String id;
	private String name;
	private String description;
	private String followers_count;
	private String friends_count;
	private String status_count;
	private String imgUrl;

	/**
	 * CREATOR uses this no-argument constructor and then assigns each field directly.
	 */
	public WeiboUserBean() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFollowers_count() {
		return followers_count;
	}

	public void setFollowers_count(String followers_count) {
		this.followers_count = followers_count;
	}

	public String getFriends_count() {
		return friends_count;
	}

	public void setFriends_count(String friends_count) {
		this.friends_count = friends_count;
	}

	public String getStatus_count() {
		return status_count;
	}

	public void setStatus_count(String status_count) {
		this.status_count = status_count;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout; a new field must be written here and read back at the
		// same position in createFromParcel.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(followers_count);
		dest.writeString(friends_count);
		dest.writeString(status_count);
		dest.writeString(imgUrl);
	}

	public static final Parcelable.Creator<WeiboUserBean> CREATOR = new Parcelable.Creator<WeiboUserBean>() {

		@Override
		public WeiboUserBean createFromParcel(Parcel source) {
			// Fields are read back in the order they were written. A mismatch would shift every
			// later value, for example putting the name into id.
			WeiboUserBean bean = new WeiboUserBean();
			bean.id = source.readString();
			bean.name = source.readString();
			bean.description = source.readString();
			bean.followers_count = source.readString();
			bean.friends_count = source.readString();
			bean.status_count = source.readString();
			bean.imgUrl = source.readString();
			return bean;
		}

		@Override
		public WeiboUserBean[] newArray(int size) {
			return new WeiboUserBean[size];
		}
	};
}
