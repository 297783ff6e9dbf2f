/*
 * Holds one live channel's fields as strings, each with a getter and setter; flags are kept as
 * text rather than parsed.
 */
package com.zenbefen.android.factory.bean;

/**
 * 直播频道：列表一行（台标、名称、当前节目及其时间），audio_only 为 "1" 是广播，outlink 非空时打开外链。
 */
public class LiveBean {
	private String id;
	private String name;
	private String logo;
	private String time;
	private String program;
	/**
	 * Kept as a String, so checking it needs equals("1") rather than ==, and a null value means
	 * the flag was never set.
	 */
	private String audio_only;
	private String outlink;

	public String getId() {
		return id;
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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getAudio_only() {
		return audio_only;
	}

	public void setAudio_only(String audio_only) {
		this.audio_only = audio_only;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
}
