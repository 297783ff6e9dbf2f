/*
 * Shows comment rows with CommentListItemLayout and handles praise taps. A praise is refused when
 * FinalDb already holds a PraiseBean for that comment id. Otherwise the record is saved first,
 * then the praise request goes out with the comment id and the bundle id. On a valid response the
 * comment's useful count rises by one and the list redraws.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.PraiseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.CommentListItemLayout;
import com.zenbefen.android.factory.widget.CustomToast;

import net.tsz.afinal.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表：每行一个CommentListItemLayout；点赞发到评论接口，同一条评论只能赞一次（记在FinalDb）
 */
public class NewCommentListAdapter extends DataListAdapter {
	private Context mContext;
	private DataRequestUtil mDataRequestUtil;
	private String bundle_id;
	private FinalDb fdb;

	public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String bundle_id, FinalDb fdb) {
		this.mContext = context;
		this.mDataRequestUtil = dataRequestUtil;
		this.bundle_id = bundle_id;
		this.fdb = fdb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and the listener is replaced on every bind so a tap praises
		// the bean at this position, not the one the row showed before.
		final CommentListItemLayout item = convertView == null ? new CommentListItemLayout(mContext) : (CommentListItemLayout) convertView;
		final CommentBean bean = (CommentBean) items.get(position);
		item.setComment(bean);
		item.setPraiseListener(new CommentListItemLayout.PraiseListener() {
			@Override
			public void Praise() {
				praise(bean);
			}
		});
		return item;
	}

	private void praise(final CommentBean bean) {
		// The check and the save both use the comment id as the key, so one record blocks every
		// later tap on the same comment.
		if (!fdb.findAllByWhere(PraiseBean.class, "comment_id = ?", bean.getId()).isEmpty()) {
			CustomToast.showToast(mContext, "您已经赞过了", 0);
			return;
		}
		// 发出前就记下，回应到来之前再点也不会重复赞
		PraiseBean praise = new PraiseBean();
		praise.setComment_id(bean.getId());
		fdb.save(praise);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", bean.getId());
		params.put("app_uniqueid", bundle_id);
		mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/praise_url", params),
				new DataRequestUtil.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						if (!ValidateHelper.isValidData(mContext, response)) {
							return;
						}
						// The count is kept as a string and converted with ConvertUtils.toInt, so
						// "5" becomes "6".
						bean.setUseful(String.valueOf(ConvertUtils.toInt(bean.getUseful(), 0) + 1));
						notifyDataSetChanged();
					}
				}, null);
	}
}
