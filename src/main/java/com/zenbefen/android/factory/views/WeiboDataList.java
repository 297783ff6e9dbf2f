/*
 * Shows a tab strip over a pager with one WeiboListView page per tab, each built for the tab's tag
 * id. show rebuilds every page, falls back to a single page with module id "1" when there are no
 * tabs, and loads the first page from the local database. Selecting a page records its index in
 * the shared WeiboFragment.position and loads that page after a delay. Most other interface
 * methods are left empty or return fixed values.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.WeiboFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.views.css.ThemeStyle;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class WeiboDataList extends SimplePagerView implements BaseDataList {
	private DisplayImageOptions options = ImageOption.def_50;
	public List<WeiboListView> weiboViews = new ArrayList<>();
	private FinalDb fdb;
	private List<TabData> tabs;

	public WeiboDataList(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
		super(context, layoutId, module_data, actionBar);
		this.actionBar = actionBar;
		// The tab strip sits 45 dip below the top, and when columns are shown the lists start 35
		// dip lower still, 80 dip in total, so they clear the strip.
		listTopMargin = Util.toDip(45);
		RelativeLayout.LayoutParams lpTab = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
		lpTab.topMargin = listTopMargin;
		tabLayout.setLayoutParams(lpTab);
		if (isShowColumn) {
			listTopMargin += Util.toDip(35);
		}
	}

	public WeiboDataList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTabs(List<TabData> tabs) {
		this.tabs = tabs;
	}

	@Override
	public void setMapping(ViewDataMapping mapping, FinalDb fdb) {
		this.fdb = fdb;
	}

	@Override
	public void show(boolean fromLocal) {

		// When columns are hidden, tabs is replaced by an empty list so only the fallback page is
		// built. When they are shown, setTabs must have been called first, because tabs.size() is
		// read below.
		if (isShowColumn) {
			tabLayout.setVisibility(View.VISIBLE);
		} else {
			tabs = new ArrayList<>();
			tabLayout.setVisibility(View.GONE);
		}
		weiboViews.clear();
		List<View> newViews = new ArrayList<>();
		int l = tabs.size();
		for (int i = 0; i < l; i++) {
			TabData bean = tabs.get(i);
			// Each tab's tag is cast to TagBean, and its id becomes the module id of that page.
			String module_id = ((TagBean) bean.getTag()).getId();
			WeiboListView weiboListView = new WeiboListView(module_data, mContext, fdb, options,
					WeiboFragment.listener, module_id, listTopMargin);
			weiboViews.add(weiboListView);
			newViews.add(weiboListView.getView());
		}
		WeiboListView weiboListView;
		// The fallback page is added to weiboViews too, so style flips and page loads reach it.
		if (weiboViews == null || weiboViews.size() == 0) {

			weiboListView = new WeiboListView(module_data, mContext, fdb, options, WeiboFragment.listener, "1",
					listTopMargin);
			weiboViews.add(weiboListView);
			newViews.add(weiboListView.getView());
		} else {
			weiboListView = weiboViews.get(0);
		}
		// Only the first page reads from the database here. Other pages load when they are
		// selected in onPageSelected.
		weiboListView.loadDataFromDB();

		if (newViews != null && newViews.size() > 0) {
			setViews(newViews);
		}
		if (tabs != null && tabs.size() > 0) {
			tabLayout.setTags(tabs);
		}

	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setShowHeader(boolean isShowHeader) {

	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// The shared position is read again after 300 ms, so the page loaded is the one selected
		// last. The index must be valid in weiboViews.
		WeiboFragment.position = position;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				weiboViews.get(WeiboFragment.position).loadDataFromDB();
			}
		}, 300);

	}

	@Override
	public boolean isNonLeftView() {
		// True while the tab strip is on its first position.
		return super.getTagLayout().getPostion() == 0;
	}

	@Override
	public void setHeaderPagerSize(int size) {

	}

	@Override
	public void setDataLoadListener(DataLoadListener listLoadCall) {

	}

	@Override
	public void reinit() {

	}

	@Override
	public void setListAdapterType(int adapterType) {

	}

	@Override
	public void destory() {
	}

	@Override
	public ThemeStyle getThemeStyle() {
		return null;
	}

	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public View getCurrentListViewLayout() {
		return null;
	}

}
