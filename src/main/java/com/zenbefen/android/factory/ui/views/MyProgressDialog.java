/*
 * A modal wait dialog with a spinner and a message line beside it.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加文字的等待框
 */
public class MyProgressDialog extends Dialog {
	private TextView mMessage;

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Padding values are raw pixels, not density-scaled.
		layout.setPadding(30, 20, 30, 20);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setPadding(20, 0, 0, 0);
		layout.addView(mMessage);
		setContentView(layout);
		// The back key and outside taps do not dismiss it, so the caller must call dismiss.
		setCancelable(false);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
}
