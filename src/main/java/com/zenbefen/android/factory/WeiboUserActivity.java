/*
 * Shows one user's profile header and their Weibo timeline, built from the WeiboUserBean passed in
 * the intent extra "bean". onCreate fills the header from that bean, shows any timeline cached in
 * fdb under the timeline URL, then onRefresh fetches it again after 300 ms. Each network reply is
 * saved under that same URL and replaces the adapter. Pull to load more appends pages requested
 * with an offset equal to the number of rows already shown. The failure layout appears only when a
 * refresh fails before any adapter exists, and tapping it retries.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.WeiboBean;
import com.zenbefen.android.factory.bean.WeiboUserBean;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeiboJsonUtil;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.variable.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WeiboUserActivity extends BaseSimpleActivity implements
		IXListViewListener {
	private WeiboUserBean bean;
	private DisplayImageOptions options;
	private PauseOnScrollListener listener;
	private Handler handler = new Handler();
	private LayoutInflater mInflater;
	/**
	 * Synchronized list of image URIs that have already been faded in once, so a reload of the
	 * same URI skips the animation.
	 */
	private List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private XListView mListView;
	private View headerView;
	/**
	 * Null until the first setDataToView; errorResponse uses this to tell whether anything is on
	 * screen yet.
	 */
	private WeiboUserAdapter adapter;
	private ImageView mUserImg;
	private TextView mUserName;
	private TextView mUserBrief;
	private TextView mFansCount;
	private TextView mAttentionCount;
	private TextView mWeiboCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_user_layout);
		mInflater = getLayoutInflater();
		initView();
		setListener();
		// The order matters: initView sets up mListView and the base layouts that setListener and
		// loadDataFromDB use.
		loadDataFromDB();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("个人主页");
	}

	private void initView() {
		options = ImageOption.def_50;
		listener = new PauseOnScrollListener(ImageLoader.getInstance(), false,
				true);
		bean = getIntent().getParcelableExtra("bean");
		mListView = (XListView) findViewById(R.id.weibo_user_listView);
		mListView.init(0, 0);
		mListView.setXListViewListener(this);
		// With these arguments the image loader keeps loading during a normal scroll and pauses
		// only during a fling.
		mListView.setOnScrollListener(listener);

		initBaseViews();
		// The loading layout stays visible until setDataToView or a failed request hides it.
		mRequestLayout.setVisibility(View.VISIBLE);
		mLoadingFailureLayout.setVisibility(View.GONE);

		headerView = mInflater.inflate(R.layout.weibo_user_header_layout, null);
		mUserImg = (ImageView) headerView.findViewById(R.id.user_img);
		mUserName = (TextView) headerView.findViewById(R.id.user_name);
		mUserBrief = (TextView) headerView.findViewById(R.id.user_brief);
		mFansCount = (TextView) headerView.findViewById(R.id.fans_num);
		mAttentionCount = (TextView) headerView.findViewById(R.id.attention_num);
		mWeiboCount = (TextView) headerView.findViewById(R.id.weibo_num);

		// The avatar is requested at 120 by 120.
		ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(
				bean.getImgUrl(), 120, 120), mUserImg, options);
		mUserName.setText(bean.getName());
		mUserBrief.setText(bean.getDescription());
		mFansCount.setText(bean.getFollowers_count());
		mAttentionCount.setText(bean.getFriends_count());
		mWeiboCount.setText(bean.getStatus_count());

		// Added as a header so the profile scrolls with the timeline; it occupies list row 0 ahead
		// of the adapter's rows.
		mListView.addHeaderView(headerView);
	}

	private void setListener() {
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRequestLayout.setVisibility(View.VISIBLE);
				mLoadingFailureLayout.setVisibility(View.GONE);
				try {
					// The checked exception comes from UTF-8 encoding the user name into the URL.
					loadDataFromNet();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loadDataFromDB() {
		// This must build exactly the URL used in loadDataFromNet, since it is the cache key: a
		// name of "abc" gives the timeline URL plus "&name=abc&type=1".
		String url = null;
		try {
			url = ConfigureUtils.getUrl(api_data, "weibo_timeline") + "&name="
					+ Util.enCodeUtf8(bean.getName()) + "&type=1";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This local bean hides the field of the same name, so from here on bean means the cached
		// record, not the user.
		DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
		if (bean != null) {
			// The refresh header is shown at a height of 60 scaled by Variable.DESITY while the
			// cached rows are displayed.
			mListView.showRefreshProgress((int) (60 * Variable.DESITY));
			setDataToView(bean.getData(), bean.getSave_time());
		}
		// Always called, so a network refresh follows even when the cache filled the list.
		onRefresh();
	}

	private void loadDataFromNet() throws UnsupportedEncodingException {
		final String url = ConfigureUtils.getUrl(api_data, "weibo_timeline")
				+ "&name=" + Util.enCodeUtf8(bean.getName()) + "&type=1";
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				mListView.stopRefresh();
				Util.save(fdb, DBDetailBean.class, response, url);
				// The current time in milliseconds, as a string, becomes the refresh time,
				// matching the string form of the cache's save time.
				setDataToView(response, System.currentTimeMillis() + "");
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// Nothing is touched once the activity is finishing.
				if (!isFinishing()) {
					mListView.stopRefresh();
					if (!Util.isConnected()) {
						showToast(getResources()
								.getString(R.string.no_connection), 100);
					} else {
						showToast(getResources().getString(
								R.string.error_connection), 100);
					}
					// A failed refresh replaces the list with the failure layout only when no rows
					// were ever shown; otherwise the old rows stay.
					if (adapter == null) {
						mRequestLayout.setVisibility(View.GONE);
						mLoadingFailureLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void setDataToView(String data, String refresh_time) {
		mRequestLayout.setVisibility(View.GONE);
		mLoadingFailureLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mListView.setRefreshTime(refresh_time);
		try {
			List<WeiboBean> list = WeiboJsonUtil.getSecondWeiboList(data);
			// A new adapter is created on every load, so a refresh drops any pages appended by
			// load more.
			adapter = new WeiboUserAdapter(list);
			mListView.setAdapter(adapter);
			// Load more is offered only when the page came back full; a reply with fewer items
			// than Variable.DEFAULT_COUNT means there is nothing further.
			mListView.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadMoreData() {
		String url = null;
		try {
			// The offset is the number of rows already shown: with 20 rows the request ends with
			// "&offset=20". The adapter exists here because load more is only enabled from
			// setDataToView.
			url = ConfigureUtils.getUrl(api_data, "weibo_timeline") + "&name="
					+ Util.enCodeUtf8(bean.getName()) + "&type=1" + "&offset="
					+ adapter.getCount();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// A reply containing either error marker is taken as the end of the timeline and
				// turns load more off.
				if (response.contains("ErrorCode")
						|| response.contains("ErrorText")) {
					mListView.setPullLoadEnable(false);
				} else {
					mListView.stopLoadMore();
					try {
						List<WeiboBean> more_list = WeiboJsonUtil.getSecondWeiboList(response);
						adapter.addMoreWeibo(more_list);
						// A short page is the last one, so load more is turned off.
						if (more_list.size() < Variable.DEFAULT_COUNT) {
							mListView.setPullLoadEnable(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (!isFinishing()) {
					mListView.stopLoadMore();
					if (!Util.isConnected()) {
						showToast(getResources()
								.getString(R.string.no_connection), 100);
					} else {
						showToast(getResources().getString(
								R.string.error_connection), 100);

					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Both refresh and load more wait 300 ms before sending their request.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					loadDataFromNet();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}, 300);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMoreData();
			}
		}, 300);
	}

	/**
	 * Keeps the parsed list by reference; addMoreWeibo appends to that same list and notifies the
	 * view.
	 */
	private class WeiboUserAdapter extends BaseAdapter {
		private List<WeiboBean> list = null;

		public WeiboUserAdapter(List<WeiboBean> list) {
			this.list = list;
		}

		public void addMoreWeibo(List<WeiboBean> more_list) {
			list.addAll(more_list);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: views are looked up once per new row and kept in the ViewHolder
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.weibo_user_item_layout,
						null);
				holder.mForwardContentLayout = (RelativeLayout) convertView
						.findViewById(R.id.forward_content_layout);
				holder.mUpdateTime = (TextView) convertView
						.findViewById(R.id.update_time);
				holder.mFromPlat = (TextView) convertView
						.findViewById(R.id.from_plat);
				holder.mContent = (TextView) convertView
						.findViewById(R.id.weibo_content);
				holder.mContentImg = (ImageView) convertView
						.findViewById(R.id.content_img);
				holder.mForwardContent = (TextView) convertView
						.findViewById(R.id.forward_content);
				holder.mForwardImg = (ImageView) convertView
						.findViewById(R.id.forward_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final WeiboBean bean = list.get(position);
			holder.mContent.setText(bean.getWeiboContentSpannableString());
			holder.mUpdateTime
					.setText(Util.convertTime(Long
							.parseLong(bean.getUpdate_time()) * 1000));
			// from_plat is parsed as HTML and then joined to the prefix as plain text, so any
			// markup formatting is lost.
			holder.mFromPlat.setText("来自:"
					+ Html.fromHtml(bean.getFrom_plat()));
			// Visibility is set in both branches because a recycled row may still show the
			// previous item's image.
			if (!TextUtils.isEmpty(bean.getContent_img())) {
				holder.mContentImg.setVisibility(View.VISIBLE);
				ConfigureUtils.loadingImgWithOutAnim(bean.getContent_img(),
						holder.mContentImg, options);
			} else {
				holder.mContentImg.setVisibility(View.GONE);
			}
			// The forward block appears when either forward text or a forward image exists, and
			// each of the two parts is then shown or hidden on its own.
			if (!TextUtils.isEmpty(bean.getForward_content())
					|| !TextUtils.isEmpty(bean.getForward_img())) {
				holder.mForwardContentLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bean.getForward_content())) {
					holder.mForwardContent.setVisibility(View.VISIBLE);
					holder.mForwardContent.setText(bean
							.getWeiboForwardContentSpannableString());
				} else {
					holder.mForwardContent.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(bean.getForward_img())) {
					holder.mForwardImg.setVisibility(View.VISIBLE);
					ConfigureUtils.loadingImgWithOutAnim(
							bean.getForward_img(), holder.mForwardImg, options);
				} else {
					holder.mForwardImg.setVisibility(View.GONE);
				}
			} else {
				holder.mForwardContentLayout.setVisibility(View.GONE);
			}

			// 设置Listener
			holder.mContentImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The viewer is sent the large image URL, not the thumbnail shown in the row.
					bundle.putString("url", bean.getContent_large_img());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer",
							null), "", "", bundle);
				}
			});

			// Listeners are set again on every getView so that a recycled row opens the item it
			// now shows.
			holder.mForwardImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", bean.getForward_large_img());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer",
							null), "", "", bundle);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The whole WeiboBean is passed as a Parcelable under "bean" to the
					// WeiboDetail screen.
					bundle.putParcelable("bean", bean);
					Go2Util.startDetailActivity(mContext, sign, "WeiboDetail",
							null, bundle);
				}
			});
			return convertView;
		}

		class ViewHolder {
			RelativeLayout mForwardContentLayout;
			TextView mUpdateTime;
			TextView mFromPlat;
			TextView mContent;
			ImageView mContentImg;
			TextView mForwardContent;
			ImageView mForwardImg;
		}
	}

	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 300);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
