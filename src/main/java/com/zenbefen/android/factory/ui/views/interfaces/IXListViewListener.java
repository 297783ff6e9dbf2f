package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Callbacks of XListView: a pull past the header's height refreshes, the footer loads more.
 */
public interface IXListViewListener {
	/**
	 * Called once per release past the threshold. Further pulls are ignored until stopRefresh is
	 * called.
	 */
	void onRefresh();

	/**
	 * Further load-more triggers are ignored until stopLoadMore or setPullLoadEnable(true) is
	 * called.
	 */
	void onLoadMore();
}
