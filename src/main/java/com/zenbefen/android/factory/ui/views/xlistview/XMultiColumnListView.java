/*
 * Wraps the caller's adapter in RowAdapter when more than one column is set, so each list row is a
 * horizontal LinearLayout of equal-width item views; the caller's adapter is kept so a column
 * change can rebuild the wrapper.
 */
package com.zenbefen.android.factory.ui.views.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * XListView that lays its adapter's items out setColumnNum per row (one by default).
 */
public class XMultiColumnListView extends XListView {
	private int columnNum = 1;
	private ListAdapter itemAdapter;

	public XMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnNum(int num) {
		// Values below 1 become 1; re-setting the adapter rebuilds rows for the new count.
		columnNum = Math.max(1, num);
		if (itemAdapter != null) {
			setAdapter(itemAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		itemAdapter = adapter;
		super.setAdapter(adapter == null || columnNum == 1 ? adapter : new RowAdapter(adapter, columnNum));
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	/**
	 * One row per num items; a row reuses an item view only where its view type matches.
	 */
	private static class RowAdapter extends BaseAdapter {
		private final ListAdapter items;
		private final int num;

		RowAdapter(ListAdapter items, int num) {
			this.items = items;
			this.num = num;
			// Forwards the item adapter's change notices so the list redraws its rows when items
			// change.
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Rounds up: 7 items in 3 columns make 3 rows, the last holding one item.
			return (items.getCount() + num - 1) / num;
		}

		@Override
		public Object getItem(int row) {
			return items.getItem(row * num);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = (LinearLayout) convertView;
			int[] types;
			if (rowView == null) {
				rowView = new LinearLayout(parent.getContext());
				types = new int[num];
				rowView.setTag(types);
			} else {
				// The tag holds each slot's last view type, so an old child is passed as
				// convertView only to an item of the same type.
				types = (int[]) rowView.getTag();
			}
			for (int i = 0; i < num; i++) {
				int index = row * num + i;
				View old = i < rowView.getChildCount() ? rowView.getChildAt(i) : null;
				View child;
				if (index < items.getCount()) {
					int type = items.getItemViewType(index);
					child = items.getView(index, old != null && types[i] == type ? old : null, rowView);
					types[i] = type;
				} else {
					// 最后一行空位
					child = new View(parent.getContext());
					// Blank slots take weight 1 like the others so the last row keeps its column
					// widths; the ignore type keeps a blank from being passed to an item as
					// convertView.
					types[i] = IGNORE_ITEM_VIEW_TYPE;
				}
				// A child is replaced at its own index only when the adapter returned a different
				// view.
				if (child != old) {
					if (old != null) {
						rowView.removeViewAt(i);
					}
					rowView.addView(child, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return rowView;
		}
	}
}
