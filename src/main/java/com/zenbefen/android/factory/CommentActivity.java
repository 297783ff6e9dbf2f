/*
 * Posts a comment. The trimmed text from the edit box goes to the comment create endpoint built
 * from ConfigureUtils.api_map, along with five content identifiers copied from the launching
 * bundle and a user name. The activity closes only when the response passes
 * ValidateHelper.isValidData. An invalid response or a request error leaves it open with a failure
 * toast, so the same text can be sent again.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.Map;

/**
 * 写评论：把输入的文字连同bundle里的内容标识（cmid、app_uniqueid、mod_uniqueid、content_id、column_id）发到评论接口，成功后关闭
 */
public class CommentActivity extends BaseSimpleActivity {
	private EditText comment_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_comment_create);
		actionBar.setTitle("写评论");
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		findViewById(R.id.comment_send).setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				send();
			}
		});
	}

	private void send() {
		// Trimming first means input of only spaces counts as empty and stops at the prompt below,
		// so nothing is sent.
		String content = comment_edit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评论内容", 0);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Each key's value is copied from the bundle as is, so a key the bundle lacks goes into
		// params with a null value.
		for (String key : new String[] { "cmid", "app_uniqueid", "mod_uniqueid", "content_id", "column_id" }) {
			params.put(key, bundle.getString(key));
		}
		params.put("content", content);
		// When no user name is set, a fixed anonymous label is sent in its place.
		params.put("user_name", TextUtils.isEmpty(Variable.SETTING_USER_NAME) ? "网友" : Variable.SETTING_USER_NAME);
		mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/create_url", params),
				new DataRequestUtil.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						// Only a validated response closes the page. An invalid one keeps the text
						// so the user can retry.
						if (ValidateHelper.isValidData(mActivity, response)) {
							showToast("评论成功", 0);
							finish();
						} else {
							showToast("评论失败", 0);
						}
					}
				}, new DataRequestUtil.ErrorResponseListener() {
					@Override
					public void errorResponse(String error) {
						showToast("评论失败", 0);
					}
				});
	}
}
