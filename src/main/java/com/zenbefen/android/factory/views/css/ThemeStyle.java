package com.zenbefen.android.factory.views.css;

/**
 * The theme of a data list (BaseDataList.getThemeStyle); the lists here have none of their own.
 */
public class ThemeStyle {
}
