package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import com.zenbefen.android.factory.interfaces.DataListView;

import java.util.ArrayList;

/**
 * The adapter of a DataListView: holds the loaded rows; subclasses make the row views.
 */
public abstract class DataListAdapter extends BaseAdapter {
	protected ArrayList<Object> items = new ArrayList<Object>();
	protected DataListView listView;

	public DataListAdapter() {
	}

	/**
	 * callBack is not kept.
	 */
	public DataListAdapter(ItemViewCallBack callBack) {
	}

	public void setListView(DataListView listView) {
		this.listView = listView;
	}

	/**
	 * 追加一页数据
	 */
	@SuppressWarnings("unchecked")
	public void appendData(ArrayList datas) {
		items.addAll(datas);
		notifyDataSetChanged();
	}

	public void clearData() {
		items.clear();
		notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's id is its position, so ids change whenever rows are cleared or added before
		// it.
		return position;
	}

	/**
	 * Hook for the rows an adapter makes (TDataAdapterTypeTwo takes one).
	 */
	public interface ItemViewCallBack {
	}
}
