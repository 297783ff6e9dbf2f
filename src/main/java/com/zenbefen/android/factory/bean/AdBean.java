/*
 * Plain holder for one ad, with every field kept as text, so time has to be parsed before it can
 * be used as seconds.
 */
package com.zenbefen.android.factory.bean;

/**
 * 广告：type 为 "image"（material 是图片地址，显示 time 秒）或 "video"（material 是视频地址），link 为点击地址
 */
public class AdBean {
	private String link;
	private String type;
	private String time;
	private String material;

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}
}
