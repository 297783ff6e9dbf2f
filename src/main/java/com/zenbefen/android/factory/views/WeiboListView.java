/*
 * Builds a list screen that shows either a post list or a user list, one XListView each, and fills
 * it from a local cache and then from the network. The isDefaultStyle flag picks the list, the API
 * key and the query parameter. loadDataFromDB shows any cached page at once and always goes on to
 * request page one from the network. Pull-to-refresh and load-more come back through the
 * IXListViewListener callbacks. Every response callback picks its list by whether its own url
 * contains "weibo.php". switchWeiboStyle only changes the flag and what is visible, so a caller
 * calls loadDataFromDB after it to fetch the newly chosen list.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.WeiboUserActivity;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.WeiboBean;
import com.zenbefen.android.factory.bean.WeiboUserBean;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeiboJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 微博列表模块controller
 */

public class WeiboListView implements IXListViewListener {
	/**
	 * Cast to BaseActivity whenever a toast is shown, so the context passed in must be one.
	 */
	private Context mContext;
	/**
	 * Parsed from the module's "api" entry; it stays null when no module data is given, and it is
	 * then passed to ConfigureUtils.getUrl as it is.
	 */
	private Map<String, String> api_data;
	private View view;
	private LinearLayout mRequestLayout, mLoadingFailureLayout;
	private XListView listView1;
	private XListView listView2;
	private WeiboListAdapter adapter1;
	private WeiboUserListAdapter adapter2;
	/**
	 * Passed on to Go2Util and to WeiboUserActivity when a row or an image is tapped.
	 */
	private String sign;
	/**
	 * Added to every request url, as circleid for the post list and as circle_id for the user
	 * list.
	 */
	private String id_2;
	private FinalDb db;
	private DataRequestUtil mDataRequestUtil;
	private DisplayImageOptions options;
	/**
	 * Holds the URIs that have already faded in once, so AnimateFirstDisplayListener animates each
	 * image only on its first display.
	 */
	private List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	/**
	 * Read by loadDataFromDB, loadDataFromNet, loadMoreDataFromNet and the retry click to decide
	 * which list, API key and adapter they work on.
	 */
	private boolean isDefaultStyle = true;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Used to delay the refresh and load-more callbacks before any request starts.
	 */
	private Handler handler = new Handler();

	/**
	 * Inflates the layout and sets up both lists the same way, with the same top margin, scroll
	 * listener and one-pixel grey divider. No data is loaded here.
	 */
	public WeiboListView(Map<String, String> module_data, Context mContext,
			FinalDb db, DisplayImageOptions options,
			PauseOnScrollListener listener, String id_2, int listTopMargin) {
		this.mContext = mContext;
		this.db = db;
		this.options = options;
		this.id_2 = id_2;
		this.sign = module_data != null ? ConfigureUtils.getMultiValue(
				module_data, "sign", "") : "";
		this.api_data = module_data != null ? ConfigureUtils
				.toMap(module_data.get("api")) : null;
		
		mDataRequestUtil = DataRequestUtil.getInstance(mContext);

		view = LayoutInflater.from(mContext).inflate(
				R.layout.weibo_list_view, null);
		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		mLoadingFailureLayout = (LinearLayout) view
				.findViewById(R.id.loading_failure_layout);
		// 加载动画
		ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
		listView1 = (XListView) view.findViewById(R.id.tag_listView1);
		listView1.init(listTopMargin, 0);
		listView1.setXListViewListener(this);
		listView1.setOnScrollListener(listener);
		listView1.setDivider(new ColorDrawable(Color.parseColor("#d9d9d9")));
		listView1.setDividerHeight(1);
		listView2 = (XListView) view.findViewById(R.id.tag_listView2);
		listView2.init(listTopMargin, 0);
		listView2.setXListViewListener(this);
		listView2.setOnScrollListener(listener);
		listView2.setDivider(new ColorDrawable(Color.parseColor("#d9d9d9")));
		listView2.setDividerHeight(1);
		// 加载失败
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retrying hides the failure layout, shows the loading spinner again,
						// makes sure the list for the current style is the visible one, and then
						// requests page one.
						mLoadingFailureLayout.setVisibility(View.GONE);
						mRequestLayout.setVisibility(View.VISIBLE);
						if (isDefaultStyle) {
							listView1.setVisibility(View.VISIBLE);
							listView2.setVisibility(View.GONE);
						} else {
							listView1.setVisibility(View.GONE);
							listView2.setVisibility(View.VISIBLE);
						}
						loadDataFromNet();
					}
				});
	}

	/**
	 * Tags the root view with this controller, so code holding only the view can reach it through
	 * getTag.
	 */
	public View getView() {
		view.setTag(this);
		return view;
	}

	/**
	 * 从本地数据库中加载数据
	 */
	public void loadDataFromDB() {
		// The request url doubles as the cache key for Util.find here and for Util.save in
		// loadDataFromNet, so both methods must build it the same way.
		String url;
		if (isDefaultStyle) {
			url = ConfigureUtils.getUrl(api_data, "weibo") + "&circleid="
					+ id_2;
			// 如果已经显示数据,则直接返回
			if (adapter1 != null) {
				return;
			}
		} else {
			url = ConfigureUtils.getUrl(api_data, "weibo_group_user")
					+ "&circle_id=" + id_2;
			if (adapter2 != null) {
				return;
			}
		}
		DBListBean dbListBean = (DBListBean) Util.find(db, DBListBean.class, url);
		if (dbListBean != null) {
			// 显示出进度转盘
			if (isDefaultStyle) {
				// The refresh spinner offset scales with screen density; for example, 60 × 1.5
				// gives 90 pixels after the cast truncates.
				listView1.showRefreshProgress((int) (60 * Variable.DESITY));
			} else {
				listView2.showRefreshProgress((int) (60 * Variable.DESITY));
			}
			if (url.contains("weibo.php")) {
				// A cached page shows the time it was saved, not the current time.
				listView1.setRefreshTime(dbListBean.getSave_time());
			} else {
				listView2.setRefreshTime(dbListBean.getSave_time());
			}
			showDataToView(dbListBean.getData(), url);
			mLoadingFailureLayout.setVisibility(View.GONE);
			mRequestLayout.setVisibility(View.GONE);
		} else {
			mLoadingFailureLayout.setVisibility(View.GONE);
			mRequestLayout.setVisibility(View.VISIBLE);
		}
		// The network request runs even after a cache hit, so a successful response replaces the
		// cached rows.
		loadDataFromNet();
	}

	/**
	 * 从网络取第一页数据
	 */
	private void loadDataFromNet(){
		// Requests page one with no offset; a refresh from onRefresh and a retry both come through
		// here.
		final String url;
		if (isDefaultStyle) {
			url = ConfigureUtils.getUrl(api_data, "weibo") + "&circleid="
					+ id_2;
		} else {
			url = ConfigureUtils.getUrl(api_data, "weibo_group_user")
					+ "&circle_id=" + id_2;
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// The raw response is saved before it is parsed, so the cache is updated even if
				// showDataToView later fails to parse it.
				Util.save(db, DBListBean.class, response, url);
				// The list is chosen by this request's own url, even when a style switch or a
				// load-more has started another request meanwhile.
				if (url.contains("weibo.php")) {
					listView1.setRefreshTime("" + System.currentTimeMillis());
					listView1.stopRefresh();
				} else {
					listView2.setRefreshTime("" + System.currentTimeMillis());
					listView2.stopRefresh();
				}
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
				showDataToView(response, url);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The failure layout appears only if the list has no adapter yet; a list already
				// filled from the cache stays on screen and only its refresh header stops.
				if (url.contains("weibo.php")) {
					if (adapter1 == null) {
						mRequestLayout.setVisibility(View.GONE);
						mLoadingFailureLayout.setVisibility(View.VISIBLE);
					}
					listView1.stopRefresh();
				} else {
					if (adapter2 == null) {
						mRequestLayout.setVisibility(View.GONE);
						mLoadingFailureLayout.setVisibility(View.VISIBLE);
					}
					listView2.stopRefresh();
				}
				// 弹出错误提示
				if(!Util.isConnected()){
					((BaseActivity) mContext).showToast(mContext.getString(R.string.no_connection), 100);
				}else{
					((BaseActivity) mContext).showToast(mContext.getString(R.string.error_connection), 100);
				}
			}
		});		
	}

	/**
	 * 从网络获取下一页的数据
	 */
	private void loadMoreDataFromNet(){
		// The offset is the number of rows already in the adapter; for example, with 20 rows shown
		// the request asks for offset=20. An adapter must already exist for the current style.
		final String url;
		if (isDefaultStyle) {
			url = ConfigureUtils.getUrl(api_data, "weibo") + "&circleid="
					+ id_2 + "&offset=" + adapter1.getCount();
		} else {
			url = ConfigureUtils.getUrl(api_data, "weibo_group_user")
					+ "&circle_id=" + id_2 + "&offset=" + adapter2.getCount();
		}

		// A failed load-more stops the footer's loading state and says so.
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Appends to the existing adapter instead of replacing it; stopping the footer
				// happens inside showMoreDataToView.
				showMoreDataToView(response, url);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (url.contains("weibo.php")) {
					listView1.stopLoadMore();
				} else {
					listView2.stopLoadMore();
				}
				((BaseActivity) mContext).showToast(mContext.getString(R.string.error_connection), 100);
			}
		});
	}

	/**
	 * Builds a new adapter from the response each time, so any pages appended earlier are dropped
	 * and the list restarts at page one.
	 */
	private void showDataToView(String response, String url) {
		try {
			if (url.contains("weibo.php")) {
				List<WeiboBean> firstWeiboList = WeiboJsonUtil
						.getFirstWeiboList(response);
				adapter1 = new WeiboListAdapter(firstWeiboList);
				listView1.setAdapter(adapter1);
				// A page shorter than 20 rows is taken as the last page and turns off
				// pull-to-load, a full page turns it on; an empty or unparsable response turns
				// it off through the catch block.
				listView1.setPullLoadEnable(firstWeiboList.size() >= Variable.DEFAULT_COUNT);
			} else {
				List<WeiboUserBean> weiboUserList = WeiboJsonUtil
						.getWeiboUserList(response);
				adapter2 = new WeiboUserListAdapter(weiboUserList);
				listView2.setAdapter(adapter2);
				listView2.setPullLoadEnable(weiboUserList.size() >= Variable.DEFAULT_COUNT);
			}
		} catch (Exception e) {
			// Any exception while parsing or binding turns off load-more for the list named by the
			// url and shows the load_finish message.
			if(url.contains("weibo.php")){
				listView1.setPullLoadEnable(false);
			}else{
				listView2.setPullLoadEnable(false);
			}
			((BaseActivity) mContext).showToast(
					R.string.load_finish, 0);
		}
	}

	/**
	 * Appends the next page, stops the footer's loading state, and turns off further loading when
	 * the page comes back shorter than DEFAULT_COUNT.
	 */
	private void showMoreDataToView(String response, String url) {
		try {
			if (url.contains("weibo.php")) {
				List<WeiboBean> firstWeiboList = WeiboJsonUtil
						.getFirstWeiboList(response);
				adapter1.addMoreData(firstWeiboList);
				listView1.stopLoadMore();
				if(firstWeiboList.size() < Variable.DEFAULT_COUNT){
					listView1.setPullLoadEnable(false);
				}
			} else {
				List<WeiboUserBean> weiboUserList = WeiboJsonUtil
						.getWeiboUserList(response);
				adapter2.addMoreData(weiboUserList);
				listView2.stopLoadMore();
				if(weiboUserList.size() < Variable.DEFAULT_COUNT){
					listView2.setPullLoadEnable(false);
				}
			}
		} catch (Exception e) {
			// On a parse failure, load-more is turned off for the list named by the url and the
			// same load_finish message is shown.
			if(url.contains("weibo.php")){
				listView1.setPullLoadEnable(false);
			}else{
				listView2.setPullLoadEnable(false);
			}
			((BaseActivity) mContext).showToast(
					R.string.load_finish, 0);
		}
	}

	@Override
	public void onRefresh() {
		// Starts the request 200 ms after the pull gesture.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataFromNet();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		// Starts the request 300 ms after the footer asks for more.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMoreDataFromNet();
			}
		}, 300);
	}
	/**
	 * Shows the spinner only when the newly chosen list has no adapter yet; no request is started
	 * here.
	 */
	public void switchWeiboStyle(boolean isDefaultStyle) {
		this.isDefaultStyle = isDefaultStyle;
		if (isDefaultStyle) {
			listView1.setVisibility(View.VISIBLE);
			listView2.setVisibility(View.GONE);
			if(listView1.getAdapter() == null){
				mRequestLayout.setVisibility(View.VISIBLE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}else{
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		} else {
			listView1.setVisibility(View.GONE);
			listView2.setVisibility(View.VISIBLE);
			if(listView2.getAdapter() == null){
				mRequestLayout.setVisibility(View.VISIBLE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}else{
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		}
	}

	// 微博列表item样式
	static class ViewHolder {
		/**
		 * Shared by both adapters, and each one fills only the fields its own row layout contains:
		 * layout1 uses the post fields and layout2 uses mUserImg, mUserName and mBrief.
		 */
		ImageView mUserImg;
		TextView mUserName;
		TextView mUpdateTime;
		TextView mFromPlat;
		TextView mContent;
		TextView mBrief;
		ImageView mContentImg;
		TextView mForwardContent;
		ImageView mForwardImg;
		RelativeLayout mForwardLayout;
		RelativeLayout mForwardContentLayout;
		RelativeLayout mCommentLayout;
		RelativeLayout mPraiseLayout;
	}

	/**
	 * 默认样式下的适配器
	 */
	private class WeiboListAdapter extends BaseAdapter {
		/**
		 * Kept by reference, and addMoreData appends straight into it, so the list handed in must
		 * accept addAll.
		 */
		private List<WeiboBean> list = null;

		public WeiboListAdapter(List<WeiboBean> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public void addMoreData(List<WeiboBean> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			// A recycled row brings its holder in its tag, so the findViewById lookups run only
			// once per inflated row.
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = View.inflate(mContext, R.layout.weibo_list_item_layout1, null);
				viewHolder.mForwardContentLayout = (RelativeLayout) view.findViewById(R.id.forward_content_layout);
				viewHolder.mUserImg = (ImageView) view.findViewById(R.id.user_img);
				viewHolder.mUserName = (TextView) view.findViewById(R.id.user_name);
				viewHolder.mUpdateTime = (TextView) view.findViewById(R.id.update_time);
				viewHolder.mFromPlat = (TextView) view.findViewById(R.id.from_plat);				
				viewHolder.mContent = (TextView) view.findViewById(R.id.weibo_content);
				viewHolder.mContentImg = (ImageView) view.findViewById(R.id.content_img);
				viewHolder.mForwardContent = (TextView) view.findViewById(R.id.forward_content);
				viewHolder.mForwardImg = (ImageView) view.findViewById(R.id.forward_img);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			final WeiboBean bean = list.get(position);
			viewHolder.mUserName.setText(bean.getUser_name());
			viewHolder.mContent.setText(bean.getWeiboContentSpannableString());		
			// Shows the post time as year-month-day hour:minute.
			viewHolder.mUpdateTime.setText(Util.converTime(bean.getUpdate_time(),"yyyy-MM-dd HH:mm"));
			viewHolder.mFromPlat.setText("来自:" + Html.fromHtml(bean.getFrom_plat()));
			//加载用户头像
			ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(bean.getUser_img(), 80, 80), viewHolder.mUserImg, options, animateFirstListener);
			//加载内容图片
			if (!TextUtils.isEmpty(bean.getContent_img())) {
				viewHolder.mContentImg.setVisibility(View.VISIBLE);
				ConfigureUtils.loadingImg(bean.getContent_img(),
						viewHolder.mContentImg, options, animateFirstListener);
			} else {
				viewHolder.mContentImg.setVisibility(View.GONE);
			}
			// The forwarded block appears if it has either text or an image, and each part inside
			// it is then shown or hidden on its own.
			if (!TextUtils.isEmpty(bean.getForward_content())
					|| !TextUtils.isEmpty(bean.getForward_img())) {
				viewHolder.mForwardContentLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bean.getForward_content())) {
					viewHolder.mForwardContent.setVisibility(View.VISIBLE);
					viewHolder.mForwardContent.setText(bean.getWeiboForwardContentSpannableString());
				} else {
					viewHolder.mForwardContent.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(bean.getForward_img())) {
					viewHolder.mForwardImg.setVisibility(View.VISIBLE);
					ConfigureUtils.loadingImg(bean.getForward_img(),
							viewHolder.mForwardImg, options,
							animateFirstListener);
				} else {
					viewHolder.mForwardImg.setVisibility(View.GONE);
				}
			} else {
				viewHolder.mForwardContentLayout.setVisibility(View.GONE);
			}
			// Click listeners are set again on every bind, so each one holds the bean of the row
			// it currently shows.
			viewHolder.mContentImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Opens the image viewer with the large version of the content image, not the
					// thumbnail shown in the row.
					bundle.putString("url", bean.getContent_large_img());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer",
							null), "", "", bundle);
				}
			});
			viewHolder.mForwardImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", bean.getForward_large_img());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer",
							null), "", "", bundle);
				}
			});
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Tapping the row passes the whole bean as a Parcelable to the detail screen.
					bundle.putParcelable("bean", bean);
					Go2Util.startDetailActivity(mContext, sign, "WeiboDetail",
							null, bundle);
				}
			});

			return view;
		}
	}

	/**
	 * 不使用默认样式时下的适配器
	 */
	private class WeiboUserListAdapter extends BaseAdapter {
		private List<WeiboUserBean> list;

		public WeiboUserListAdapter(List<WeiboUserBean> list) {
			super();
			this.list = list;
		}

		public void addMoreData(List<WeiboUserBean> more_list) {
			this.list.addAll(more_list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * getItem returns null and getItemId returns 0 for every row, so a row's user is reached
		 * only through the bean captured in getView.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = View.inflate(mContext, R.layout.weibo_list_item_layout2,
						null);
				viewHolder.mUserImg = (ImageView) view.findViewById(R.id.user_img);
				viewHolder.mUserName = (TextView) view.findViewById(R.id.user_name);
				viewHolder.mBrief = (TextView) view.findViewById(R.id.brief);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			final WeiboUserBean bean = list.get(position);
			viewHolder.mUserName.setText(bean.getName());
			viewHolder.mBrief.setText(bean.getDescription());
			// User avatars here ask for a 160 × 160 image.
			ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(bean.getImgUrl(), 160, 160), viewHolder.mUserImg, options, animateFirstListener);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the user screen with the bean and the module's sign as extras.
					Intent intent = new Intent(mContext, WeiboUserActivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("sign", sign);
					mContext.startActivity(intent);
				}
			});

			return view;
		}

	}

	/**
	 * 图片加载监听，图片显示时渐变动画
	 */
	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Fades in over 300 ms only the first time a URI finishes loading with a bitmap;
			// scrolling back to a row whose image has already shown displays it without animation.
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
