/*
 * Declares what a paged list view offers its owner. The owner can set headers, the adapter and
 * module data, and load pages through the attached DataLoadListener. It can also switch the view
 * between showing data, a refresh indicator and the failure view.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.xlistview.XMultiColumnListView;

import java.util.List;
import java.util.Map;

/**
 * A page's list with its loading, failure and empty views (views.WaterFallViewLayout,
 * views.ListViewLayout). Its pages are loaded by a DataLoadListener.
 */
public interface DataListView {
	View getView();

	XMultiColumnListView getListView();

	void setModule_data(Map<String, String> module_data);

	/**
	 * The listener receives this view back as an argument in onLoadMore, so one listener can serve
	 * several list views.
	 */
	void setListLoadCall(DataLoadListener call);

	void setColumnHeaderView(View columnHeaderView, HogeActionBar actionBar, String tagId, int setTopMargin);

	void setHeaderView(View headerView);

	View getHeaderView();

	void setSecondHeaderView(View secondHeaderView);

	View getSecondHeaderView();

	void removeSecondHeaderView();

	void setAdapter(DataListAdapter adapter);

	DataListAdapter getAdapter();

	void setEmptyText(String text);

	void setPullLoadEnable(boolean enable);

	void setLocal(boolean isLocal);

	boolean isLocal();

	void setTabData(TabData tab);

	void setSubTagDates(List<TabData> result, int screenWidth, int columnWidth);

	void firstLoad();

	boolean getNewMsg();

	void showRefreshProgress(int paddingTop);

	void setRefreshTime(String str);

	void updateRefreshTime();

	void showData(boolean isHideRefresh);

	void showFailure();

	/**
	 * Scrolls the list to the given item position.
	 */
	void setSelection(int position);
}
