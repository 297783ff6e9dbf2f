/*
 * Wraps one image url so it can be passed as a Parcelable or as a Serializable.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 列表项的一张图片
 */
public class ImageData implements Parcelable, Serializable {
	public String url;

	public ImageData() {
	}

	public ImageData(String url) {
		this.url = url;
	}

	public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
		@Override
		public ImageData createFromParcel(Parcel source) {
			// The parcel carries only url, so reading it back mirrors the single writeString in
			// writeToParcel.
			return new ImageData(source.readString());
		}

		@Override
		public ImageData[] newArray(int size) {
			return new ImageData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}
}
