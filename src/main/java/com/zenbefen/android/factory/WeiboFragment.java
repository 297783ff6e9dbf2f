/*
 * Shows a paged list of Weibo feeds, one page per group, inside a WeiboDataList whose pager is
 * also the target of a flip animation. getContentView builds the view and calls loadTab 200 ms
 * later. loadTab first shows any group list cached in fdb under the "weibo_group" URL, then
 * requests that list again from the network, caches the reply and rebuilds the tabs; when the
 * column option is off it just shows the data view without any request. The switch menu item
 * rotates the pager, and halfway through the rotation every page changes between avatar and bar
 * style and the current page reloads its cached data through mLoadDataHandler.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.ui.views.animation.RotateAnimation;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.views.WeiboDataList;
import com.zenbefen.android.factory.views.WeiboListView;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboFragment extends BaseSimpleFragment implements
		RotateAnimation.InterpolatedTimeListener, ModuleBackEvent {

	private List<TagBean> tag_list = new ArrayList<TagBean>();
	/**
	 * Public and static, so it is shared by every instance; here it is only read, as the page
	 * index handed to mLoadDataHandler after a style switch.
	 */
	public static int position = 0;
	/**
	 * Static like listener, so each onCreate overwrites the value seen by every instance.
	 */
	public static DisplayImageOptions options = null;
	public static PauseOnScrollListener listener;
	private boolean isDefaultStyle = true;// 微博样式：true：头像样式；false：竖条样式
	/**
	 * Gates interpolatedTime so the style flips once per rotation: onMenuClick sets it and the
	 * first frame past the midpoint clears it.
	 */
	private boolean enableRefresh = true;
	private BaseDataList dataView;
	private MyViewPager myViewPager;
	/**
	 * Starts empty and is replaced by the WeiboDataList's own list after each show call; the
	 * handler and the style switch both walk it.
	 */
	private List<WeiboListView> weiboViews = new ArrayList<WeiboListView>();
	/**
	 * Stays false until getContentView reads "attrs/openColumn" (default "1"), so loadTab and
	 * initActionBar depend on that having run.
	 */
	private boolean isShowColumn;
	/**
	 * Reloads the cached data of the page whose index arrives in arg1. Nothing is reloaded while
	 * that page is not there yet, since weiboViews is only filled once loadTab has shown data.
	 */
	private Handler mLoadDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 >= weiboViews.size()) {
				return;
			}
			weiboViews.get(msg.arg1).loadDataFromDB();
		}
	};

	public WeiboFragment() {
		super();
	}

	public WeiboFragment(String sign) {
		super();
	}

	/**
	 * Id of the style switch button, used for addMenu, removeMenu and the case in onMenuClick.
	 */
	private final int MENU_SWITCH = 5;

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageOption.def_50;
		listener = new PauseOnScrollListener(ImageLoader.getInstance(), false,
				true);

	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		RelativeLayout mContentView = (RelativeLayout) inflater.inflate(
				R.layout.main_layout, null);
		initBaseViews(mContentView);

		dataView = new WeiboDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
		dataView.setMapping(null, fdb);
		dataView.getView().setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		isShowColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openColumn", "1"));
		mContentView.addView(dataView.getView(), 0);
		myViewPager = ((SimplePagerView) dataView.getView()).getViewPager();
		setListener();
		// loadTab runs 200 ms later on the main thread instead of while the content view is being
		// built.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadTab();
			}
		}, 200);

		return mContentView;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// With columns on, menu 1 is replaced by the switch button, whose user icon matches the
		// initial isDefaultStyle of true.
		if (isShowColumn) {
			actionBar.removeMenu(1);
			actionBar.addMenu(MENU_SWITCH, R.drawable.weibo_switch_user_selector);
		}
	}

	private void setListener() {
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry repeats the whole cache-then-network load and shows the loading layout
				// again.
				loadTab();
				mRequestLayout.setVisibility(View.VISIBLE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		});
	}

	public void loadTab() {
		// With columns off there is no group request; the data view is shown as it is and both
		// status layouts are hidden.
		if (!isShowColumn) {
			dataView.show(false);
			mRequestLayout.setVisibility(View.GONE);
			mLoadingFailureLayout.setVisibility(View.GONE);
			return;
		}
		final String url = ConfigureUtils.getUrl(api_data, "weibo_group");
		// The cache is keyed by the request URL, the same key under which successResponse saves
		// the reply.
		DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
		if (bean != null) {
			try {
				tag_list = JsonUtil.getTagBeanList(bean.getData());
				// With no groups, a single TagBean carrying the configured column_id is added,
				// openColumn is set to "0" in module_data and the tab bar is turned off, so there
				// is still exactly one page.
				if(tag_list.size()==0){
					TagBean myBean = new TagBean();
					myBean.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
					module_data = ConfigureUtils.setMultiValue(module_data, "attrs/openColumn", "0");
					dataView.enableTabBar(false);
					tag_list.add(myBean);
				}
				if (isShowColumn&&tag_list.size()>0) {
					List<TabData> datas = new ArrayList<TabData>();
					for (int i = 0; i < tag_list.size(); i++) {
						datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
					}
					dataView.setTabs(datas);
				}
				// The cached path passes true and the network path below passes false.
				dataView.show(true);
				// Taken after show so that the handler and the style switch use the pages that
				// show has just built.
				weiboViews = ((WeiboDataList) dataView).weiboViews;
			} catch (Exception e) {

			} finally {
				mRequestLayout.setVisibility(View.GONE);
				mLoadingFailureLayout.setVisibility(View.GONE);
			}
		}
		// Issued every time, even after the cache filled the view, so the cached tabs are shown
		// first and then rebuilt from the reply.
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {

					// An invalid reply returns early, but the finally block still runs and updates
					// the status layouts.
					if (!ValidateHelper.isHogeValidData(mActivity, response)) {
						return;
					}

					// Saved before parsing, so the next loadTab can show these groups from the
					// cache straight away.
					Util.save(fdb, DBListBean.class, response, url);

					tag_list = JsonUtil.getTagBeanList(response);
					if(tag_list.size()==0){
						TagBean myBean = new TagBean();
						myBean.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
						module_data = ConfigureUtils.setMultiValue(module_data, "attrs/openColumn", "0");
						dataView.enableTabBar(false);
						tag_list.add(myBean);
					}
					if (isShowColumn) {
						List<TabData> datas = new ArrayList<TabData>();
						for (int i = 0; i < tag_list.size(); i++) {
							datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
						}
						dataView.setTabs(datas);
					}
					dataView.show(false);
					weiboViews = ((WeiboDataList) dataView).weiboViews;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mRequestLayout.setVisibility(View.GONE);
					// A reply that gave no pages shows the failure layout, whose tap retries.
					mLoadingFailureLayout.setVisibility(weiboViews.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				ValidateHelper.showFailureError(mActivity, error);
				mRequestLayout.setVisibility(View.GONE);
				// The failure layout appears only if no groups are known yet; otherwise the pages
				// already built stay and are shown again.
				if (tag_list == null || tag_list.size() == 0) {
					mLoadingFailureLayout.setVisibility(View.VISIBLE);
				} else {
					dataView.show(false);
				}
			}
		});
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
		case MENU_SWITCH:
			enableRefresh = true;
			// The rotation pivots on the pager's centre.
			float cx = myViewPager.getWidth() / 2f;
			float cy = myViewPager.getHeight() / 2f;
			RotateAnimation animation = new RotateAnimation(cx, cy, true);
			animation.setInterpolatedTimeListener(this);
			animation.setFillAfter(true);
			myViewPager.startAnimation(animation);
			break;
		}
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
		// The style changes once the rotation passes its halfway point, and enableRefresh keeps
		// later frames from switching it back.
		if (enableRefresh && interpolatedTime > 0.5f) {
			if (isDefaultStyle) {// 头像样式切到列表
				actionBar.removeMenu(MENU_SWITCH);
				actionBar.addMenu(MENU_SWITCH, R.drawable.weibo_switch_list_selector);
				isDefaultStyle = false;
			} else {
				isDefaultStyle = true;
				actionBar.removeMenu(MENU_SWITCH);
				actionBar.addMenu(MENU_SWITCH, R.drawable.weibo_switch_user_selector);
			}
			for (WeiboListView weiboListView : weiboViews) {
				weiboListView.switchWeiboStyle(isDefaultStyle);
			}
			// The current page reloads 300 ms later, through the handler that ignores an index not
			// yet present in weiboViews.
			Message msg = new Message();
			msg.arg1 = position;
			mLoadDataHandler.sendMessageDelayed(msg, 300);
			enableRefresh = false;
		}
	}

	@Override
	public void back() {
		// Back is passed on only when the data view reports isNonLeftView; otherwise the event is
		// consumed here.
		if (dataView.isNonLeftView()) {
			super.back();
		}
	}
}
