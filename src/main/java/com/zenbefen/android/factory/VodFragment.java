/*
 * Lists videos page by page in a ListViewLayout with VodNewSingleListAdapter. A refresh requests
 * offset 0 and, while the adapter is empty, first shows the response cached under that URL. A
 * load-more uses the current row count as its offset. Responses that pass
 * ValidateHelper.isValidData are parsed and appended; a refresh clears the old rows and replaces
 * the cache first. Request errors show the failure view and an error message.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodDetailBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;

/**
 * 点播模块：视频列表（先显示缓存，再刷新；上拉加载下一页）
 */
public class VodFragment extends BaseSimpleFragment implements DataLoadListener {
	private ListViewLayout listViewLayout;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		listViewLayout = new ListViewLayout(mContext, null, 0, 0);
		listViewLayout.setListLoadCall(this);
		listViewLayout.setAdapter(new VodNewSingleListAdapter(mContext, module_data));
		listViewLayout.setEmptyText("没有视频");
		listViewLayout.firstLoad();
		return listViewLayout;
	}

	@Override
	public void onLoadMore(final DataListView listView, final boolean isRefresh) {
		final DataListAdapter adapter = listView.getAdapter();
		// Example: with 20 rows shown, load-more asks for offset=20 and count=DEFAULT_COUNT. A
		// refresh always asks for offset 0, which is also the only URL ever saved to the cache.
		int offset = isRefresh ? 0 : adapter.getSize();
		final String url = ConfigureUtils.getUrl(api_data, "vod") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
		// 先显示本地缓存的第一页
		if (isRefresh && adapter.isEmpty()) {
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				adapter.appendData(VodJsonParse.getVodDetailList(bean.getData()));
				listView.setRefreshTime(bean.getSave_time());
				listView.showData(false);
			}
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					// An invalid response returns early, leaving rows, cache and pull-to-load as
					// they were. The finally block still ends the loading state.
					if (!ValidateHelper.isValidData(mActivity, response)) {
						return;
					}
					// Parsing runs before the cache is saved and the rows are cleared, so a
					// response that fails to parse keeps the old rows and cache.
					ArrayList<VodDetailBean> items = VodJsonParse.getVodDetailList(response);
					if (isRefresh) {
						Util.save(fdb, DBListBean.class, response, url);
						adapter.clearData();
						listView.updateRefreshTime();
					}
					adapter.appendData(items);
					// A page shorter than DEFAULT_COUNT marks the end of the list, so pull-to-load
					// is turned off.
					listView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
				} finally {
					// Runs on every exit from the success handler, including the early return and
					// a parse exception.
					listView.showData(true);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				listView.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});
	}
}
