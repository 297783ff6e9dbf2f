/*
 * Lists live channels in a ListViewLayout. Its adapter depends on the module's attrs/listStyle
 * value: "2" picks LiveTypeTwoAdapter, and anything else, including a missing value, picks
 * LiveAdapter. Each load first fills an empty adapter from the copy cached under the channel URL,
 * then requests that same URL. A parsed response replaces the rows and the cache, while a parse
 * error or a request error shows the failure view. Pull-to-load is off, so every call reloads the
 * whole list.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.LiveAdapter;
import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;

/**
 * 直播模块：频道列表。attrs/listStyle 为 "2" 时用第二种样式 (LiveTypeTwoAdapter)，否则 LiveAdapter。
 * 先显示缓存，再从网络刷新；没有数据又请求失败时显示失败页，点击重试。
 */
public class LiveFragment extends BaseSimpleFragment implements DataLoadListener {

	private ListViewLayout listViewLayout;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		listViewLayout = new ListViewLayout(mContext, null, 0, 0);
		listViewLayout.setListLoadCall(this);
		if ("2".equals(ConfigureUtils.getMultiValue(module_data, "attrs/listStyle", "1"))) {
			listViewLayout.setAdapter(new LiveTypeTwoAdapter(mContext, module_data));
		} else {
			listViewLayout.setAdapter(new LiveAdapter(mContext, module_data));
		}
		// The channel URL carries no offset or count, so there is no next page to pull.
		listViewLayout.setPullLoadEnable(false);
		listViewLayout.firstLoad();
		return listViewLayout;
	}

	@Override
	public void onLoadMore(final DataListView listView, boolean isRefresh) {
		final DataListAdapter adapter = listView.getAdapter();
		final String url = ConfigureUtils.getUrl(api_data, "channel");
		if (adapter.isEmpty()) {
			// The cache key is the full channel URL, matching what a successful response saved
			// under it. A cached copy that fails to parse is skipped, and the network request
			// below still runs.
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				try {
					adapter.appendData(LiveJsonParse.getLiveList(bean.getData()));
					listView.setRefreshTime(bean.getSave_time());
					listView.showData(false);
				} catch (Exception e) {
				}
			}
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					ArrayList<LiveBean> list = LiveJsonParse.getLiveList(response);
					// Saving comes after parsing, so a response that fails to parse never
					// overwrites a good cached copy.
					Util.save(fdb, DBListBean.class, response, url);
					// Clearing before appending replaces the cached rows instead of adding the
					// fresh list after them.
					adapter.clearData();
					adapter.appendData(list);
					listView.updateRefreshTime();
					listView.showData(true);
				} catch (Exception e) {
					listView.showFailure();
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				listView.showFailure();
			}
		});
	}
}
