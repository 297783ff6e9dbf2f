/*
 * Adds a drag-opened refresh header and a load-more footer to a ListView through its own touch
 * handling and an internal scroll listener that still forwards to the caller's. A pull or footer
 * trigger sets mRefreshing or mLoadingMore and calls the IXListViewListener; the caller ends it
 * with stopRefresh or stopLoadMore, and until then the same action cannot fire again.
 */
package com.zenbefen.android.factory.ui.views.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-to-refresh and load-more. init adds two header views, a top spacer and
 * the refresh header, so a clicked position is the adapter index plus 2; the footer loads more
 * when tapped or when the list comes to rest at its end, while pull-load is enabled.
 */
public class XListView extends ListView {
	/**
	 * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
	 */
	private static final float PULL_RATE = 1.8f;

	protected String refreshTime;
	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = true;
	private boolean mRefreshing = false;
	private boolean mLoadingMore = false;
	/**
	 * -1 means no gesture in progress; the next MOVE then takes its own Y as the start instead of
	 * jumping.
	 */
	private float mLastY = -1;
	// 下拉超过这个高度松开即刷新
	private int mRefreshHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 60 dp in pixels, e.g. 120 at density 2.0.
		mRefreshHeight = (int) (60 * density);

		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setTextColor(Color.parseColor("#666666"));
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(Color.parseColor("#999999"));
		mHeaderTime.setTextSize(12);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderView = new LinearLayout(context);
		// The header content starts at height 0; its height alone shows or hides the header, and
		// setHeaderHeight casts these params to the LinearLayout kind.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		mFooterHint = new TextView(context);
		mFooterHint.setText("加载更多");
		mFooterHint.setTextColor(Color.parseColor("#666666"));
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, (int) (15 * density), 0, (int) (15 * density));
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView = new LinearLayout(context);
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The internal listener goes to super directly because the overridden setOnScrollListener
		// only stores the caller's listener, which is forwarded from here.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑到底部停下时加载更多
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/**
	 * Adds the top spacer (paddingTop high) and the refresh header as the two header views, and
	 * the load-more footer; paddingBottom keeps the last rows clear of what lies below the list.
	 */
	public void init(int paddingTop, int paddingBottom) {
		View spacer = new View(getContext());
		spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingTop));
		addHeaderView(spacer, null, false);
		addHeaderView(mHeaderView, null, false);
		addFooterView(mFooterView, null, false);
		// Only the bottom padding changes; with clipping off, rows scroll through the padding
		// instead of being cut at it.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
		setClipToPadding(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		// While a refresh is showing, the header stays open until stopRefresh closes it.
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			mLoadingMore = false;
			mFooterHint.setText("加载更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the header in its refreshing state, height px high; the caller loads the data.
	 */
	public void showRefreshProgress(int height) {
		// Setting this blocks new pulls in onTouchEvent until stopRefresh.
		mRefreshing = true;
		mHeaderHint.setText("正在刷新");
		setHeaderHeight(height);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoadingMore = false;
		mFooterHint.setText("加载更多");
	}

	/**
	 * @param time the last refresh in epoch milliseconds as text (other text is shown as it is).
	 */
	public void setRefreshTime(String time) {
		refreshTime = time;
		String shown = time;
		// Only an all-digit string is read as epoch milliseconds and shown as month-day and time;
		// empty text clears the line.
		if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
			shown = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
		}
		mHeaderTime.setText(TextUtils.isEmpty(shown) ? "" : "最后更新：" + shown);
	}

	private void startLoadMore() {
		// The flag stops repeated triggers from taps and scroll stops; stopLoadMore or
		// setPullLoadEnable(true) clears it.
		if (mPullLoadEnable && !mLoadingMore) {
			mLoadingMore = true;
			mFooterHint.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int shown = mHeaderContent.getLayoutParams().height;
			// Acts only when the top spacer is the first visible row and the header is already
			// open or the finger moves down; once open, upward moves shrink it back toward 0.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (shown > 0 || deltaY > 0)) {
				setHeaderHeight((int) (shown + deltaY / PULL_RATE));
				// E.g. header 100 px, drag 45 px: 100 + 25 = 125, past a 120 px threshold, so the
				// hint asks to release.
				mHeaderHint.setText(shown + deltaY / PULL_RATE > mRefreshHeight ? "松开刷新" : "下拉刷新");
				// Holding the list at its first row keeps the growing header in view instead of
				// scrolling the rows under the finger.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && mHeaderContent.getLayoutParams().height > 0) {
				// A release past the threshold snaps the header to exactly mRefreshHeight and
				// starts the refresh; a shorter pull just closes it.
				if (mPullRefreshEnable && mHeaderContent.getLayoutParams().height > mRefreshHeight) {
					showRefreshProgress(mRefreshHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Every event still reaches ListView so ordinary scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
