/*
 * Turns live-stream JSON arrays into bean lists: one day's schedule, whose parse also stores in
 * the static nowPosition the entry now on air, and the channel list. Both methods throw
 * JSONException on malformed input rather than returning a partial list.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 直播数据解析：频道列表与一天的节目单。
 */
public class LiveJsonParse {

	/** 最近一次 parseJsonData 中正在播出的节目（开始时间已过的最后一个）的位置，没有时为 0。 */
	public static int nowPosition = 0;

	/**
	 * 一天的节目单：[{theme, start_time "yyyy-MM-dd HH:mm", stime 秒, display, m3u8}]，
	 * 列表只显示 start_time 的 HH:mm。
	 */
	public static ArrayList<LiveProgramBean> parseJsonData(String json) throws JSONException {
		ArrayList<LiveProgramBean> list = new ArrayList<LiveProgramBean>();
		JSONArray array = new JSONArray(json);
		long now = System.currentTimeMillis() / 1000;
		// Reset first, so an empty schedule or one with nothing started yet yields 0, not the
		// previous call's index.
		nowPosition = 0;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			LiveProgramBean bean = new LiveProgramBean();
			bean.setTheme(JsonUtil.parseJsonBykey(obj, "theme"));
			String start = JsonUtil.parseJsonBykey(obj, "start_time");
			// Keeps what follows the last space: a value ending in " 19:30" becomes "19:30"; with
			// no space lastIndexOf gives -1 and the whole value is kept.
			bean.setStart_time(start.substring(start.lastIndexOf(' ') + 1));
			bean.setDisplay(JsonUtil.parseJsonBykey(obj, "display"));
			bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
			// Both sides are seconds; later matches overwrite earlier ones, so stimes 100, 200,
			// 300 at now 250 give 1. A missing stime reads as 0 and counts as started.
			if (obj.optLong("stime") <= now) {
				nowPosition = i;
			}
			list.add(bean);
		}
		return list;
	}

	/**
	 * 频道列表：[{id, name, logo{rectangle{host,dir,filepath,filename}}, cur_program{program, start_time},
	 * audio_only, outlink}]，与频道详情是同一种记录。
	 */
	public static ArrayList<LiveBean> getLiveList(String json) throws JSONException {
		ArrayList<LiveBean> list = new ArrayList<LiveBean>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			LiveBean bean = new LiveBean();
			bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
			bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
			bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
			JSONObject logo = obj.optJSONObject("logo");
			// The four rectangle parts are joined without separators; unless both objects exist
			// the logo stays unset.
			if (logo != null && logo.optJSONObject("rectangle") != null) {
				JSONObject rec = logo.optJSONObject("rectangle");
				bean.setLogo(JsonUtil.parseJsonBykey(rec, "host") + JsonUtil.parseJsonBykey(rec, "dir")
						+ JsonUtil.parseJsonBykey(rec, "filepath") + JsonUtil.parseJsonBykey(rec, "filename"));
			}
			JSONObject cur = obj.optJSONObject("cur_program");
			if (cur != null) {
				bean.setProgram(JsonUtil.parseJsonBykey(cur, "program"));
				bean.setTime(JsonUtil.parseJsonBykey(cur, "start_time"));
			}
			list.add(bean);
		}
		return list;
	}
}
