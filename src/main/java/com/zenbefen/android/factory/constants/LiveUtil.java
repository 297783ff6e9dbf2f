/*
 * Reads the live module's style settings from its configuration map, passing a default value for
 * each key.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 直播模块的设置项。
 */
public class LiveUtil {

	/** 主色：选中节目的文字、分割线和边框颜色 (attrs/main_color)。 */
	public static int ColorSchemeMainColor(Map<String, String> module_data) {
		return ConfigureUtils.getMultiColor(module_data, "attrs/main_color", "#ef4850");
	}

	/** 详情页节目单样式 (attrs/liveDetailStyle)："1" 为第二种（ProgramTwoAdapter），否则 ProgramAdapter。 */
	public static String LoadLiveDetailStyle(Map<String, String> module_data) {
		// The style is returned as a string, so callers compare it with equals("1").
		return ConfigureUtils.getMultiValue(module_data, "attrs/liveDetailStyle", "0");
	}
}
