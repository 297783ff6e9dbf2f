/*
 * Shows the news module as tabbed lists in a MultipleDataListTypeTwo. Tabs come from the column
 * endpoint, then from its cached copy, and failing both a tappable failure view retries. When
 * attrs/openColumn is off, a single page is shown without any column request. Each page's list
 * calls onLoadMore, which builds a news URL from the page's column, a running offset and
 * Variable.DEFAULT_COUNT. A refresh starts at 0, shows the cached first page while the list is
 * empty and saves the fresh response. A load-more continues from the count kept in offsets for
 * that list.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDataMapping;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.parse.NewsJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MultipleDataListTypeTwo;
import com.zenbefen.android.factory.views.WaterFallViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻模块：栏目为标签页（openColumn 关闭时只有一页），每页按栏目分页加载新闻列表，
 * 开头的滚动项进头部滚动图，其余按 cssid 显示。
 */
public class NewsFragment extends BaseSimpleFragment implements DataLoadListener {

	private MultipleDataListTypeTwo dataView;
	/**
	 * Read once in getContentView from attrs/openColumn (default "1"). It decides whether loadTab
	 * requests the column list at all.
	 */
	private boolean isShowColumn;
	/** 每页已加载的条数（含滚动图），作为下一页的 offset */
	private Map<DataListView, Integer> offsets = new HashMap<DataListView, Integer>();

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
		initBaseViews(mContentView);
		isShowColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openColumn", "1"));
		dataView = new MultipleDataListTypeTwo(mContext, isShowColumn,
				ConfigureUtils.getMultiValue(module_data, "attrs/showSlideTitle", "1"), module_data, actionBar);
		dataView.setMapping(new NewsDataMapping(), fdb);
		dataView.setDataLoadListener(this);
		dataView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		mContentView.addView(dataView, 0);
		// A tap swaps the failure view for the loading view and runs the column request again.
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingFailureLayout.setVisibility(View.GONE);
				mRequestLayout.setVisibility(View.VISIBLE);
				loadTab();
			}
		});
		loadTab();
		return mContentView;
	}

	/**
	 * 栏目：openColumn 关闭时直接显示一页；否则请求栏目接口，失败时用缓存，没有缓存显示失败页
	 */
	private void loadTab() {
		if (!isShowColumn) {
			showTabs(null);
			return;
		}
		// Columns are requested for the module's column_id sent as fid, with "0" when unset. The
		// full URL is also the cache key used by the error branch.
		final String url = ConfigureUtils.getUrl(api_data, "column_url") + "&fid="
				+ ConfigureUtils.getMultiValue(module_data, "column_id", "0");
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// The raw response is saved before it is parsed, so whatever the server returned
				// becomes the fallback for a later failed request.
				Util.save(fdb, DBListBean.class, response, url);
				showTabs(response);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
				if (bean != null) {
					showTabs(bean.getData());
				} else {
					mRequestLayout.setVisibility(View.GONE);
					mLoadingFailureLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * A null response leaves the view's tabs unset, which is the single-page path when columns are
	 * off. Otherwise each TagBean becomes a tab titled by its name and carrying the bean as its
	 * tag, which onLoadMore reads the column id from.
	 */
	private void showTabs(String response) {
		if (response != null) {
			List<TabData> tabs = new ArrayList<TabData>();
			ArrayList<TagBean> tags = JsonUtil.getTagBeanList(response);
			if (tags == null || tags.isEmpty()) {
				// 没有栏目时按模块的 column_id 显示一页
				TagBean tag = new TagBean();
				tag.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
				tags = new ArrayList<TagBean>();
				tags.add(tag);
			}
			for (TagBean tag : tags) {
				tabs.add(new TabData(tag.getName(), tag));
			}
			dataView.setTabs(tabs);
		}
		dataView.show(false);
		// 第一页：选中它才开始加载
		dataView.onPageSelected(0);
		// The status views are hidden last on every path: network, cache or no request.
		mRequestLayout.setVisibility(View.GONE);
		mLoadingFailureLayout.setVisibility(View.GONE);
	}

	/**
	 * 加载一页的栏目（选了二级栏目时加载二级栏目）：刷新从 0 开始并先显示缓存，加载更多从已加载条数开始
	 */
	@Override
	public void onLoadMore(final DataListView listView, final boolean isRefresh) {
		final DataListAdapter adapter = listView.getAdapter();
		WaterFallViewLayout layout = (WaterFallViewLayout) listView;
		// A sub-column chosen on the page overrides the tab's column. When the chosen tag is not a
		// TagBean, no column_id is sent.
		Object tag = layout.getSubTag() != null ? layout.getSubTag() : layout.getTab().getTag();
		// Example: after a refresh returned 20 items, offsets holds 20, so the next load-more
		// sends offset=20. A refresh, or a list never loaded before, starts at 0.
		final int offset = isRefresh || !offsets.containsKey(listView) ? 0 : offsets.get(listView);
		Map<String, String> params = new HashMap<String, String>();
		if (tag instanceof TagBean) {
			params.put("column_id", ((TagBean) tag).getId());
		}
		params.put("offset", String.valueOf(offset));
		params.put("count", String.valueOf(Variable.DEFAULT_COUNT));
		final String url = ConfigureUtils.getUrl(api_data, "news", params);
		// Only refresh URLs, with offset 0, are ever cached, so this step can only fill the first
		// page while the network request runs.
		if (isRefresh && adapter.isEmpty()) {
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				listView.setRefreshTime(bean.getSave_time());
				showItems(listView, NewsJsonParse.getNewsList(bean.getData()), 0, true);
				listView.showData(false);
			}
		}
		// A list reporting isLocal stops after the cache step and makes no request.
		if (listView.isLocal()) {
			return;
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Only refresh responses are cached and stamped, under the offset-0 URL that the
				// lookup above uses.
				if (isRefresh) {
					Util.save(fdb, DBListBean.class, response, url);
					listView.updateRefreshTime();
				}
				showItems(listView, NewsJsonParse.getNewsList(response), offset, isRefresh);
				listView.showData(true);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				listView.showFailure();
			}
		});
	}

	/**
	 * Stores offset plus the number of items as the next offset for this list. Pull-to-load stays
	 * on only when a full page arrived. Example: offset 20 with 5 items stores 25, and because 5
	 * is below DEFAULT_COUNT it turns further loading off. A refresh from cache passes 0, so the
	 * stored offset restarts from the cached count.
	 */
	private void showItems(DataListView listView, ArrayList<NewsBean> items, int offset, boolean isRefresh) {
		if (isRefresh) {
			// 清空后头部滚动图重新取开头的滚动项
			listView.getAdapter().clearData();
		}
		offsets.put(listView, offset + items.size());
		listView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
		listView.getAdapter().appendData(items);
	}
}
