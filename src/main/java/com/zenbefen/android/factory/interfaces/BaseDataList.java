/*
 * Declares what a module page can do with its tabbed lists. It can supply tabs and a
 * ViewDataMapping with the FinalDb, attach a DataLoadListener, show the pages, and release them.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.views.css.ThemeStyle;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * A module's paged lists: one page per tab (view.MultipleDataListTypeTwo, views.WeiboDataList,
 * both on views.tab.SimplePagerView).
 */
public interface BaseDataList {
	View getView();

	void setTabs(List<TabData> tabs);

	void setMapping(ViewDataMapping mapping, FinalDb fdb);

	void show(boolean isLocal);

	void enableTabBar(boolean enable);

	boolean isNonLeftView();

	void setShowHeader(boolean isShowHeader);

	void setHeaderPagerSize(int size);

	void setDataLoadListener(DataLoadListener listener);

	void reinit();

	void setListAdapterType(int type);

	/**
	 * The method name is spelled destory, so implementers must override destory, not destroy.
	 */
	void destory();

	ThemeStyle getThemeStyle();

	int getPosition();

	View getCurrentListViewLayout();
}
