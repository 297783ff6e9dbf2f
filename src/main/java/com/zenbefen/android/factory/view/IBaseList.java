/*
 * Declares the calls a list row view answers. There are configuration setters for the list, module
 * and list data, cssid, mapping and image size, then initView to bind widgets into a
 * ListViewHolder, and setData, setListener and resetView to fill and restyle them.
 */
package com.zenbefen.android.factory.view;

import android.view.View;

import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.listeners.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public interface IBaseList {

	void setList(ArrayList list);

	void setData(ListViewHolder holder, Object obj, AnimateFirstDisplayListener animateFirstDisplayListener);

	void initView(ListViewHolder holder, View v, FinalDb fdb);

	void setListener(ListViewHolder holder);

	void resetView(ListViewHolder holder, BaseItemView baseView);

	void setModuleData(Map<String, String> module_data, Map<String, String> list_data);

	void setCssid(String cssid);

	void setMapping(ViewDataMapping mapping);

	void setImageSize();
}
