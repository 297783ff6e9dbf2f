package com.zenbefen.android.factory.interfaces;

/**
 * Loads a page of a DataListView: the first page when isRefresh is true, else the next one.
 */
public interface DataLoadListener {
	/**
	 * When isRefresh is false, the next page after those already shown is loaded.
	 */
	void onLoadMore(DataListView listView, boolean isRefresh);
}
