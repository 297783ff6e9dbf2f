/*
 * Wraps a pull-to-refresh multi-column list in a layout that switches between a loading animation,
 * a tap-to-retry failure panel, an empty view and the list itself. Loading is handed to a
 * DataLoadListener: firstLoad, pull-to-refresh, the retry panel and sub-tag clicks ask it for the
 * first page with true, and reaching the list's end asks for the next page with false. The
 * listener then fills the adapter and calls showData or showFailure, which pick the visible panel
 * from the adapter's item count and stop the list's indicators after a short delay. setAdapter
 * must come before showData or showFailure, since both read the adapter.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.ui.views.xlistview.XMultiColumnListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;
import java.util.Map;

public class WaterFallViewLayout extends LinearLayout implements IXListViewListener, DataListView {
	private TabData tabData;
	private XMultiColumnListView listView;

	private Handler mHandler = new Handler();
	private TextView emptyView;
	public DataListAdapter adapter;
	private DataLoadListener listLoadCall;
	private boolean hasnewmsg;
	private int index;
	private boolean isLocal;
	private boolean isLoad = false;
	private View view;
	private LinearLayout mRequestLayout;
	private LinearLayout mFailureLayout;
	private View headerView;
	private View columnView;
	private View secondHeaderView;
	private TagBean subTag;

	/**
	 * Constructor for watterfall list to init data.
	 * 
	 * @param paddingTop
	 *            Top padding.
	 * @param paddingBottom
	 *            Bottom padding.
	 */
	public WaterFallViewLayout(Context context, AttributeSet attrs, int paddingTop, int paddingBottom) {
		super(context, attrs);
		// Inflated without a parent and attached by the addView at the end of the constructor, so
		// the inflated tree becomes this layout's only child.
		view = LayoutInflater.from(context).inflate(R.layout.x_multicolumnlist_layout, null);
		listView = (XMultiColumnListView) view.findViewById(R.id.list_view);
		listView.init(paddingTop, paddingBottom);
		emptyView = (TextView) view.findViewById(R.id.emptyView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// The list stays hidden until showData finds items; until then only the loading layout is
		// visible.
		listView.setVisibility(View.GONE);
		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);

		// 显示默认的加载动画
		ConfigureUtils.getLoadingGifView(context, mRequestLayout);

		// Tapping the failure panel swaps it for the loading layout and asks for the first page
		// 500 ms later. setListLoadCall must have been called by then, because this call is not
		// null-checked.
		mFailureLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.GONE);
				mFailureLayout.setVisibility(View.GONE);
				mRequestLayout.setVisibility(View.VISIBLE);

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						listLoadCall.onLoadMore(WaterFallViewLayout.this, true);
					}
				}, 500);
			}
		});
		addView(view);
	}

	public void setColumnCount(int num) {
		listView.setColumnNum(num);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public void setEmptyImage(int resId) {
		emptyView.setBackgroundResource(resId);
	}
	
	public void setEmptyText(String text) {
		emptyView.setText(text);
	}

	public void setScrollListener(PauseOnScrollListener scrollListener) {
	}

	
	public XMultiColumnListView getListView() {
		return listView;
	}

	public LinearLayout getmRequestLayout() {
		return mRequestLayout;
	}

	public LinearLayout getmFailureLayout() {
		return mFailureLayout;
	}

	public DataListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Also hands the adapter a reference back to this layout through setListView.
	 */
	public void setAdapter(DataListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		adapter.setListView(this);
	}

	public void setListLoadCall(DataLoadListener call) {
		this.listLoadCall = call;
	}

	public void firstLoad() {
		// 加载到第一页数据
		if (listLoadCall != null) {
			// isLoad is set only for non-local lists. A local list therefore reloads its first
			// page on every firstLoad, while a remote list loads once and later calls only check
			// whether the data has gone stale.
			if (!isLoad) {
				if (!isLocal) {
					isLoad = true;
				}
				listLoadCall.onLoadMore(this, true);
			} else {
				checkToRefreshList();
			}
		}
	}

	
	/**
	 * true asks the listener for the first page again, and false in onLoadMore asks for the
	 * following page.
	 */
	public void onRefresh() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	public void onLoadMore() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);
		}
	}

	public void updateRefreshTime(String time) {
		listView.setRefreshTime(time);
	}
	
	public void updateRefreshTime() {
		// Stores the current time in milliseconds as a decimal string, which is the format
		// checkToRefreshList parses.
		listView.setRefreshTime("" + System.currentTimeMillis());
	}

	/**
	 * 检查是否需要刷新list
	 */
	public void checkToRefreshList() {
		// Only while this flag is true does an automatic refresh happen.
		if (!Variable.NEWS_CAN_CHECKREFRESH) {
			return;
		}
		String refresh_time = listView.getRefreshTime();
		if (TextUtils.isEmpty(refresh_time)) {
			return;
		}
		// The stored refresh time must be a millisecond count in plain digits. For example, a time
		// stored 600000 ms ago gives timebetween 600000, and a refresh starts only if that exceeds
		// Variable.NEWS_CHECKREFRESH_TIME.
		Long timebetween = System.currentTimeMillis() - Long.parseLong(refresh_time);
		if (timebetween > Variable.NEWS_CHECKREFRESH_TIME) {
			// The header is opened to Variable.DESITY times 60 pixels, so a value of 2.0 gives
			// 120. The list is then scrolled to the top before the first page is requested.
			listView.showRefreshProgress((int) (Variable.DESITY * 60));
			listView.setSelection(0);
			onRefresh();
		}
	}

	
	public void showFailure() {
		// The indicators stop 200 ms later, while the panel switch below happens at once.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 200);
		mRequestLayout.setVisibility(View.GONE);
		// The failure panel replaces the list only when nothing is loaded, so a failed refresh or
		// page load leaves the existing items on screen.
		if (adapter.getCount() == 0) {
			mFailureLayout.setVisibility(View.VISIBLE);
		}
	}

	
	public void showData(final boolean isHideRefresh) {
		mRequestLayout.setVisibility(View.GONE);
		mFailureLayout.setVisibility(View.GONE);
		if (adapter.isEmpty()) {
			showEmpty();
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// isHideRefresh decides whether the pull-down header is closed, while the load-more footer
		// is always stopped.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isHideRefresh){
					listView.stopRefresh();
				}
				listView.stopLoadMore();
			}
		}, 200);
	}

	/**
	 * when the list is empty, invoke this function.
	 */
	public void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	public void showRefreshProgress(int paddingTop) {
		listView.showRefreshProgress(paddingTop);
	}

	public void setRefreshTime(String str) {
		listView.setRefreshTime(str);
	}

	public void setPullLoadEnable(boolean enable) {
		listView.setPullLoadEnable(enable);
	}

	public void setPullRefreshEnable(boolean enable) {
		listView.setPullRefreshEnable(enable);
	}

	public void setTabData(TabData tab) {
		this.tabData = tab;
	}

	public TabData getTab() {
		return this.tabData;
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		this.getListView().addHeaderView(headerView);
	}

	public void removeHeaderView() {
		if (headerView != null) {
			this.getListView().removeHeaderView(headerView);
		}
	}

	@Override
	public View getView() {
		return this;
	}



	@Override
	public void setColumnHeaderView(View columnHeaderView,
			HogeActionBar actionBar, String tagId, int setTopMargin) {
		this.columnView = columnHeaderView;
		
	}

	
	public View getColumnHeaderView() {
		return columnView;
	}

	
	public void setSelection(final int position) {
		// Waits 100 ms on a fresh Handler so the list can lay out newly set items before it
		// scrolls.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(position);
			}
		}, 100);
	}

	
	/**
	 * 二级栏目：列表头部一排栏目名，选中一个按它重新加载，再点一次回到本栏目
	 */
	public void setSubTagDates(List<TabData> result, int screenWidth,
			int columnWidth) {
		// Builds one clickable label per tab in a horizontally scrolling row and adds that row as
		// a list header. Each tab's tag must be a TagBean because of the cast in the click
		// handler.
		final LinearLayout bar = new LinearLayout(getContext());
		for (final TabData tab : result) {
			TextView tv = new TextView(getContext());
			tv.setText(tab.getTitle());
			tv.setPadding(20, 16, 20, 16);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the selected tab again sets subTag back to null. Clicking any other
					// tab selects it, then only the clicked label gets the highlight color, all
					// others are reset, and the first page is reloaded so the listener can read
					// getSubTag.
					subTag = subTag == tab.getTag() ? null : (TagBean) tab.getTag();
					for (int i = 0; i < bar.getChildCount(); i++) {
						((TextView) bar.getChildAt(i)).setTextColor(bar.getChildAt(i) == v && subTag != null ? 0xff3f8fd2 : 0xff666666);
					}
					onRefresh();
				}
			});
			bar.addView(tv);
		}
		HorizontalScrollView scroll = new HorizontalScrollView(getContext());
		scroll.addView(bar);
		listView.addHeaderView(scroll);
	}

	
	public TagBean getSubTag() {
		return subTag;
	}

	
	public void setModule_data(Map<String, String> module_data) {
		
	}

	
	public View getSecondHeaderView() {
		return secondHeaderView;
	}

	
	public void setSecondHeaderView(View secondHeaderView) {
		this.secondHeaderView = secondHeaderView;
		this.getListView().addHeaderView(secondHeaderView);
	}

	
	public void setNewMsg(boolean hasnewmsg) {
		this.hasnewmsg = hasnewmsg;
		
	}


	
	public boolean getNewMsg() {
		
		return hasnewmsg;
	}

	public void removeSecondHeaderView() {
		if (secondHeaderView != null) {
		listView.removeHeaderView(secondHeaderView);
		secondHeaderView = null;
		}
	}

	
	public void stopRefresh() {
		listView.stopRefresh();
	}

}
