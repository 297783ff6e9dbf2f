/*
 * Holds one schedule entry's fields as text, each with a getter and setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * 一天节目单中的一个节目：start_time 为开始时间（HH:mm），display 为 "1" 时可回看，"0" 不可播放。
 */
public class LiveProgramBean {
	private String theme;
	/**
	 * Because this is HH:mm text, plain string comparison orders times correctly only while every
	 * hour is written with two digits, for example "09:30" before "10:00".
	 */
	private String start_time;
	private String display;
	private String m3u8;

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getM3u8() {
		return m3u8;
	}

	public void setM3u8(String m3u8) {
		this.m3u8 = m3u8;
	}
}
