/*
 * A TextView that starts collapsed to three ellipsized lines and switches between that and
 * unlimited lines on each toggle, calling the listener that matches the new state.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开的文字：收起时显示三行，toggle()在展开与收起之间切换并通知监听
 */
public class ExpandableTextView extends TextView {
	private static final int COLLAPSED_LINES = 3;
	private boolean expanded;
	private OnExpandListener onExpandListener;
	private OnCollapseListener onCollapseListener;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		// Truncation at the end shows an ellipsis while collapsed; once max lines is unlimited
		// nothing is cut.
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * Returns this so the two listener setters can be chained.
	 */
	public ExpandableTextView setOnExpandListener(OnExpandListener listener) {
		this.onExpandListener = listener;
		return this;
	}

	public ExpandableTextView setOnCollapseListener(OnCollapseListener listener) {
		this.onCollapseListener = listener;
		return this;
	}

	public void toggle() {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
		// Either listener may be null; that direction then switches silently.
		if (expanded && onExpandListener != null) {
			onExpandListener.onExpand(this);
		} else if (!expanded && onCollapseListener != null) {
			onCollapseListener.onCollapse(this);
		}
	}

	public interface OnExpandListener {
		void onExpand(ExpandableTextView view);
	}

	public interface OnCollapseListener {
		void onCollapse(ExpandableTextView view);
	}
}
