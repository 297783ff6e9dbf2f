/*
 * Shows a video-on-demand detail screen: a player sized from the launch extras' aspect ratio sits
 * above a two-tab pager, one tab listing related content and the other showing details plus
 * comments. onCreate reads the extras, configures the player, builds both tab pages and attaches
 * listeners. When both a column id and an item id are present, an item request runs before the
 * video path is set. onNewIntent clears the tabs' loaded flags and reruns the extras, player and
 * header setup for the new item. onLoadMore fills each tab: it builds a URL from the tab's tag,
 * fills an empty list from the cache stored under that URL, then requests the network and caches
 * refresh responses. dataIsInViewList, views, listViews and tags hold one entry per tab at the
 * same index, and currentindex selects among them.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.VodDetailBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.VideoViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播详情页面
 */
public class VodDetailsTypeTwoPlayerActivity extends BaseSimpleActivity implements DataLoadListener, VideoViewLayout.VideoLayoutListener {
	/**
	 * onCreate calls Injection.init after setContentView and before initBaseDate, so all setup
	 * code runs after these annotated fields are set.
	 */
	@InjectByName
	private LinearLayout video_detail_layout;
	@InjectByName
	private VideoViewLayout video_layout;
	@InjectByName
	private LinearLayout tabpager_layout;
	@InjectByName
	private ImageView share_buttom;
	@InjectByName
	private TextView play_num;

	/**
	 * Views inside the detail header; initDetailTopView looks them up and setTopView fills them
	 * from bean.
	 */
	private TextView vod_detail_area,vod_detail_year,vod_detail_type,vod_detail_playernum;
	private ExpandableTextView vod_detail_brief;
	private ImageView vod_detail_expandimage;
	private View vod_detail_mark, vod_detail_brief_line;
	/**
	 * The player view taken from video_layout; initVideoView assigns it again each time it runs.
	 */
	private MyVideoView mVideoView;
	private SimplePagerView dataView;
	private AdBaseBean mAdBaseBean;
	/**
	 * currentindex is the selected tab, kept in step with the pager by onPageSelected. tabHight is
	 * the tab bar height, read before the tab lists are built because they use it for their top
	 * offset.
	 */
	private int currentindex = 0, tabHight;
	/**
	 * Parallel per-tab lists in getTags order (0 related, 1 detail/comments). For tab 1, views
	 * holds the wrapper layout while listViews holds the list inside it.
	 */
	private List<Boolean> dataIsInViewList = new ArrayList<Boolean>();
	private List<View> views = new ArrayList<View>();
	private List<ListViewLayout> listViews = new ArrayList<ListViewLayout>();
	private List<TabData> tags = new ArrayList<TabData>();
	private String url, logo_url,column_id,id_2,bundle_id,timestamp,title,pic_url,module_id,publish_time,content_id,content_url;
	/**
	 * Set by onLoadMore and used both as the request address and as the key for Util.find and
	 * Util.save.
	 */
	String requesturl;
	private Map<String, String> share_map;
	private VodDetailBean bean;
	private int listbackgroundcolor;
	/**
	 * Defaults to 4:3. The portrait player height is WIDTH * ratioHeight / ratioWidth with integer
	 * division; for example, a width of 1080 at 16:9 gives 1080*9/16 = 607.
	 */
	private int ratioWidth = 4, ratioHeight = 3;
	private RelativeLayout vod_detail_mark_layout;
	private long position1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_detail_typetwo_player);
		// Runs before initBaseDate, whose setup reads the injected views.
		Injection.init(this);
		actionBar.setVisibility(View.GONE);
		initBaseDate();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent instead of the one that first started
		// the activity.
		setIntent(intent);
		// Marks every tab unloaded, so the onResume that follows onNewIntent reloads the current
		// tab for the new item.
		int size = dataIsInViewList.size();
		for (int i = 0; i < size; i++) {
			dataIsInViewList.set(i, false);
		}
		// Clears the play position before stopping the old video; initVideoView sets it again when
		// the new timestamp parses.
		video_layout.setPlay_position(-1L);
		mVideoView.stopPlayback();
		getModuleData();
		// After 100 ms the extras, player and header are refreshed. The tab pages, pager listener
		// and click listeners from onCreate are not rebuilt.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				initDate();
				initVideoView();
				setTopView();
			}
		}, 100);
	}

	/**
	 * Order matters: initDate fills the fields initVideoView reads, and setTabPagerView creates
	 * the pager and brief views that setListener attaches to.
	 */
	private void initBaseDate() {
		initDate();
		initVideoView();
		setTabPagerView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		video_layout.onResume();
		// The delayed runnable reads currentindex only when it runs, so it loads whichever tab is
		// selected at that moment.
		if (!dataIsInViewList.get(currentindex)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoadMore(listViews.get(currentindex), true);
				}
			}, 100);
		}
		/**
		 * 如果当前view为第二个界面且已加载过数据，则刷新一次
		 */
		if (currentindex == 1 && dataIsInViewList.get(1)) {
			// With the check above, tab 1 gets exactly one request on each resume, whether or not
			// it was loaded before.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoadMore(listViews.get(1), true);
				}
			}, 100);
		}
	}

	@Override
	protected void onStop() {
		video_layout.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		video_layout.onDestroy();
		super.onDestroy();
	}

	private void initDate() {
		url = bundle.getString("url");
		// parseInt throws on a null or non-numeric string. If either part fails, both reset to
		// 4:3, so a good width never pairs with a bad height.
		try {
			ratioWidth = Integer.parseInt(bundle.getString("ratio_width"));
			ratioHeight = Integer.parseInt(bundle.getString("ratio_height"));
		} catch (Exception e) {
			ratioWidth = 4;
			ratioHeight = 3;
		}

		logo_url = bundle.getString("logo_url");
		timestamp = bundle.getString("timestamp");
		title = bundle.getString("title");
		pic_url = bundle.getString("pic_url");
		content_url = bundle.getString("content_url");
		// Both serializable extras are null when absent.
		share_map = (Map<String, String>) bundle.getSerializable("share_map");
		bean = (VodDetailBean) bundle.getSerializable("vod_bean");
		id_2 = bundle.getString("id");
		column_id  = bundle.getString("column_id");
		bundle_id = bundle.getString("bundle_id");
		module_id = bundle.getString("module_id");
		content_id = bundle.getString("content_fromid");
		// A null or empty content_url becomes "", so share always passes a string.
		if (TextUtils.isEmpty(content_url)) {
			content_url = "";
		}
	}

	private void initVideoView() {
		mVideoView = video_layout.getVideoView();
		video_layout.setRatioWidth(ratioWidth);
		video_layout.setRatioHeight(ratioHeight);
		video_layout.setFull(false);
		video_layout.onOrientationPortrait();
		video_layout.setProgramName(title);
		video_layout.displayLogo(logo_url);
		video_layout.setTopBarShowBack(true);
		video_layout.setOnVideoLayoutListener(this);
		video_layout.setShareBtnVisibility(false);
		// Width is the full WIDTH and height comes from the ratio; onConfigurationChanged repeats
		// the same formula for portrait.
		video_layout.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth));
		video_layout.setVideoLayoutSize(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth);
		// Only a non-empty url starts setup; otherwise the user sees a toast and no video loads.
		if (!"".equals(url) && url != null) {
			// The share button shows when the module setting attrs/isOpenShare converts to true;
			// the default "0" keeps it invisible.
			share_buttom.setVisibility(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0")) ? View.VISIBLE
					: View.INVISIBLE);
			// With both ids, loadVideoUrl runs from the item request's callbacks. Without them,
			// the video loads at once with the start ad off.
			if (!TextUtils.isEmpty(column_id) && !TextUtils.isEmpty(id_2)) {
				loadAdData();
			} else {
				loadVideoUrl(url);
				video_layout.setStartAd(false);
			}
			// For example, "125.7" is cut to "125" and parsed to 125. A null or non-numeric value
			// throws inside the try, leaving the play position unchanged.
			try {
				// 去掉小数部分，只保留整数秒
				if (!TextUtils.isEmpty(timestamp) && timestamp.contains(".")) {
					timestamp = timestamp.subSequence(0, timestamp.indexOf(".")).toString();
				}
				video_layout.setPlay_position(Long.parseLong(timestamp));
			} catch (Exception e) {
			}

			Util.enabledSystemBarTintManager(tintManager, this, layout_2, false);
		} else {
			showToast("无效地址！", 100);
		}
	}

	private void setTabPagerView() {
		dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
		dataView.enableTabBar(true);
		dataView.getTagLayout().setShowType(1);
		// Must be read before setTags, because getTags builds the lists sized from tabHight.
		tabHight = dataView.getTagLayout().getTagHeight();
		// getTags also builds both pages into views, so setViews has to come after it.
		dataView.getTagLayout().setTags(getTags());
		dataView.setViews(views);
		tabpager_layout.addView(dataView);
	}

	/**
	 * Appends to the tags field, so each call adds two more tabs and pages; it is called once,
	 * from setTabPagerView.
	 */
	private List<TabData> getTags() {
		// The second value is the tag onLoadMore compares with "comment"; any other tag takes the
		// related-content request.
		tags.add(new TabData("相关", "related"));
		tags.add(new TabData("详情·评论", "comment"));
		initRelatedView();
		initDetailView();
		return tags;
	}

	private void initRelatedView() {
		// The top offset is tabHight + 10 passed through Util.toDip. Pull-to-load starts off, and
		// onLoadMore turns it on after a full page.
		ListViewLayout relatedList = new ListViewLayout(mContext, null, Util.toDip(tabHight + 10), 0);
		relatedList.setListLoadCall(this);
		relatedList.setAdapter(new VodNewSingleListAdapter(mContext, module_data));
		relatedList.setEmptyText("没有相关信息");
		relatedList.setEmptyTextColor("#999999");
		relatedList.setBackgroundColor(listbackgroundcolor);
		relatedList.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		relatedList.getListView().setPullLoadEnable(false);
		// The flag, page and list are added at the same position, so index 0 means this tab in
		// every list.
		dataIsInViewList.add(false);
		views.add(relatedList);
		listViews.add(relatedList);
	}
	private void initDetailView() {
		// This page wraps the comment button and the list. views receives the wrapper, while
		// listViews receives the list that onLoadMore drives.
		View comment_layout = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_player_comment, null);
		LinearLayout list_layout = (LinearLayout)comment_layout.findViewById(R.id.list_layout);
		TextView comment_img = (TextView)comment_layout.findViewById(R.id.comment_img);
		comment_img.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				comment();
			}
		});
		ListViewLayout detailList = new ListViewLayout(mContext, null, Util.toDip(tabHight + 10), 0);
		detailList.setListLoadCall(this);
		// Building the header also assigns the brief views, so this must run before setListener
		// touches them.
		detailList.setHeaderView(initDetailTopView());
		detailList.setAdapter(new NewCommentListAdapter(mContext,mDataRequestUtil,bundle_id,fdb));
		detailList.setEmptyText("没有相关评论");
		detailList.setEmptyTextColor("#999999");
		detailList.setBackgroundColor(listbackgroundcolor);
		detailList.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		detailList.getListView().setPullLoadEnable(false);
		dataIsInViewList.add(false);
		listViews.add(detailList);
		list_layout.addView(detailList);
		views.add(comment_layout);
	}

	private View initDetailTopView() {
		View topView = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_player_top, null);
		vod_detail_area =(TextView) topView.findViewById(R.id.vod_detail_area);
		vod_detail_year =(TextView) topView.findViewById(R.id.vod_detail_year);
		vod_detail_type =(TextView) topView.findViewById(R.id.vod_detail_type);
		vod_detail_playernum =(TextView) topView.findViewById(R.id.vod_detail_playernum);
		vod_detail_mark = topView.findViewById(R.id.vod_detail_mark);
		vod_detail_brief_line = topView.findViewById(R.id.vod_detail_brief_line);
		vod_detail_brief = (ExpandableTextView) topView.findViewById(R.id.vod_detail_brief);
		vod_detail_expandimage = (ImageView) topView.findViewById(R.id.vod_detail_expandimage);
		vod_detail_mark_layout = (RelativeLayout)topView.findViewById(R.id.vod_detail_mark_layout);
		// The mark colour comes from module setting attrs/button_backgroundcolor, falling back to
		// #ef4850.
		vod_detail_mark.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850"));
		// Fills the header immediately, so bean must already be set by initDate.
		setTopView();
		return topView;
	}


	private void setTopView(){
		vod_detail_area.setText("地区："+ConvertUtils.toString(bean.getSource()));
		vod_detail_year.setText("年份："+ConvertUtils.toString(bean.getPublish_time()));
		vod_detail_type.setText("类型："+ConvertUtils.toString(bean.getColumn_name()));
		vod_detail_playernum.setText("播放次数："+ConvertUtils.toString(bean.getClick_num()));
		// The suffix is appended before conversion; for example, a click count of 12 shows as
		// "12次播放".
		play_num.setText(ConvertUtils.toString(bean.getClick_num()+"次播放"));
		if(TextUtils.isEmpty(bean.getBrief())){
			vod_detail_brief.setVisibility(View.GONE);
			vod_detail_brief_line.setVisibility(View.GONE);
		}else {
			vod_detail_brief.setVisibility(View.VISIBLE);
			vod_detail_brief_line.setVisibility(View.VISIBLE);
			vod_detail_brief.setText("简介："+ConvertUtils.toString(bean.getBrief()));
			// The length includes the three-character "简介：" prefix, so the arrow shows once the
			// brief itself exceeds 37 characters.
			if (vod_detail_brief.getText().length()>40) {
				vod_detail_expandimage.setVisibility(View.VISIBLE);
			}else {
				vod_detail_expandimage.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setListener() {
		share_buttom.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				share();
			}
		});
		// At the end of playback the end ad is shown when loadAdData has set mAdBaseBean.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mAdBaseBean != null) {
					video_layout.initAd("end", mAdBaseBean.getEnd_bean());
				}
			}
		});
		dataView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Updated before the load check, so the delayed load and the tag lookup in
				// onLoadMore both use the new tab.
				currentindex = position;
				dataView.getTagLayout().updatePosition(position, false);
				if (!dataIsInViewList.get(currentindex)) {
					// Only a never-loaded tab loads on swipe. The progress offset is 60 * DESITY
					// pixels, e.g. 180 at density 3.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							ListViewLayout lsitview = listViews.get(currentindex);
							lsitview.showRefreshProgress((int) (60 * Variable.DESITY));
							lsitview.setSelection(0);
							onLoadMore(lsitview, true);
						}
					}, 100);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the tab indicator along with the drag offset.
				dataView.getTagLayout().move(position, positionOffset);
			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		vod_detail_brief.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
			@Override
			public void onExpand(ExpandableTextView view) {
				// The arrow becomes visible if the text runs past three lines, even when the
				// 40-character check in setTopView made it invisible. The arrow image then
				// switches to the expanded drawable.
				if (vod_detail_brief.getLineCount() > 3 && vod_detail_expandimage.getVisibility() != View.VISIBLE) {
					vod_detail_expandimage.setVisibility(View.VISIBLE);
				}
				vod_detail_expandimage.setImageResource(R.drawable.vod_newdetail_topview_arraw2);
			}
		}).setOnCollapseListener(new ExpandableTextView.OnCollapseListener() {
			@Override
			public void onCollapse(ExpandableTextView view) {
				// Same visibility rule as on expand, with the collapsed arrow drawable.
				if (vod_detail_brief.getLineCount() > 3 && vod_detail_expandimage.getVisibility() != View.VISIBLE) {
					vod_detail_expandimage.setVisibility(View.VISIBLE);
				}
				vod_detail_expandimage.setImageResource(R.drawable.vod_newdetail_topview_arraw);
			}
		});
		// Tapping either the brief or the arrow toggles the text.
		vod_detail_brief.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vod_detail_brief.toggle();
			}
		});
		vod_detail_expandimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vod_detail_brief.toggle();
			}
		});
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		// With no adapter nothing is requested, and the tab stays unloaded.
		final DataListAdapter adapter = xListLayout.getAdapter();
		if (adapter == null) {
			return;
		}

		int offset = 0;

		// A refresh starts at offset 0. Loading more starts at the shown count; for example, 20
		// items give offset 20.
		if (!isRefresh) {
			offset = adapter.getSize();
		}

		// The tag comes from currentindex, not from xListLayout, so callers must pass the list of
		// the currently selected tab.
		final int index = currentindex;
		final String mark = (String) tags.get(index).getTag();
		Map<String, String> map = new HashMap<String, String>();
		// A comment request sends content_id under three parameter names plus the column, module
		// and app ids. A related request uses the bean's fields, excludes its own content id and
		// asks for DEFAULT_COUNT items.
		if ("comment".equals(mark)) {
			map.put("cid",content_id);
			map.put("contentid", content_id);
			map.put("content_id", content_id);
			map.put("column_id", column_id);
			map.put("mod_uniqueid", module_id);
			map.put("app_uniqueid", bundle_id);
			map.put("offset", String.valueOf(offset));
			requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url",map);

		} else {
			map.put("site_id",bean.getSite_id());
			map.put("column_id",bean.getColumn_id());
			map.put("title",bean.getTitle());
			map.put("exclude_id",bean.getContent_id());
			map.put("bundle_id",bean.getBundle_id());
			map.put("keywords",bean.getKeywords());
			map.put("offset", String.valueOf(offset));
			map.put("count", String.valueOf(Variable.DEFAULT_COUNT));
			requesturl = ConfigureUtils.getUrl(api_data, "related_content",map);
		}

		/** 先加载本地数据库保存的数据 */
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			// Only an empty list on refresh is filled from the cache. The local bean shadows the
			// field, and the key is the full URL, so each tab and offset has its own entry.
			DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
			if (bean != null) {
				adapter.clearData();
				xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
				xListLayout.setRefreshTime(bean.getSave_time());
				ArrayList<?> listItems = new ArrayList<Object>();
				if("comment".equals(mark)){
					listItems = JsonUtil.getCommentBeanList(bean.getData());
				}else{
					listItems = VodJsonParse.getVodDetailList(bean.getData());
				}
				adapter.appendData(listItems);
				xListLayout.showData(false);
			}
		}

		// A local list stops after the cache step and sends no network request.
		if (xListLayout.isLocal())
			return;
		mDataRequestUtil.request(requesturl, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					// An invalid response on refresh empties the list and hides the mark layout;
					// on load-more the shown items stay.
					if (!ValidateHelper.isValidData(mActivity, response)) {
						if (isRefresh) {
							adapter.clearData();
							vod_detail_mark_layout.setVisibility(View.GONE);
						}
						return;
					}

					if (isRefresh) {
						// Only refresh responses are cached, so the cache holds the first page
						// keyed by the offset-0 URL.
						Util.save(fdb, DBListBean.class, response, requesturl);
					}
					ArrayList<?> listItems = new ArrayList<Object>();
					if("comment".equals(mark)){
						listItems = JsonUtil.getCommentBeanList(response);
					}else{
						listItems = VodJsonParse.getVodDetailList(response);
					}
					int lsitsize = listItems.size();
					// An empty page only shows a toast when loading more; on refresh it empties
					// the list, so the empty text shows.
					if (lsitsize == 0) {
						if (!isRefresh) {
							CustomToast.showToast(mContext, "没有更多数据", 0);
						} else {
							adapter.clearData();
						}
					} else {
						if (isRefresh) {// 清除旧数据
							adapter.clearData();
							xListLayout.setSelection(0);
							xListLayout.updateRefreshTime();
							vod_detail_mark_layout.setVisibility(View.VISIBLE);
						}
						adapter.appendData(listItems);
					}
					// Load-more stays on only after a full page. If DEFAULT_COUNT were 20, a
					// 20-item page keeps it on and a 15-item page turns it off.
					xListLayout.setPullLoadEnable((lsitsize >= Variable.DEFAULT_COUNT) ? true : false);
				} finally {
					// Runs in finally so the tab counts as loaded even when the response is
					// invalid or parsing throws; otherwise every page switch and resume would
					// request it again. It marks the tab that asked, even if the user swiped to
					// the other tab meanwhile.
					dataIsInViewList.set(index, true);
					xListLayout.showData(true);
				}

			}

		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// Failure does not mark the tab loaded, so the next swipe or resume sends the
				// request again.
				xListLayout.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});
	}

	private void loadAdData() {
		// The item address from api_data has id and column_id appended as query parameters.
		String data_url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2 + "&column_id=" + column_id;
		mDataRequestUtil.request(data_url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String json) {
				// The video path is set whether or not the response is valid. An invalid response
				// sets no ad state here.
				loadVideoUrl(url);
				if (ValidateHelper.isValidData(VodDetailsTypeTwoPlayerActivity.this, json)) {
					mAdBaseBean = JsonUtil.parse2AdBaseBean(json);
					// The start-ad flag follows whether a start ad exists. The end ad stays in
					// mAdBaseBean for the completion listener.
					if (mAdBaseBean.getStart_bean() != null) {
						video_layout.setStartAd(true);
					} else {
						video_layout.setStartAd(false);
					}
					video_layout.setPause_bean(mAdBaseBean.getPause_bean());
					video_layout.initAd("start", mAdBaseBean.getStart_bean());
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On failure the start ad is turned off and the video still loads.
				video_layout.setStartAd(false);
				loadVideoUrl(url);
				if (isFinishing()){

				}
			}
		});
	}

	@Override
	protected void left2Right() {

	}

	@Override
	protected void right2Left() {
	}

	@Override
	public void loadVideoUrl(String url) {
		// A null or empty URL is ignored, and an exception from setVideoPath is caught without
		// output.
		if (!TextUtils.isEmpty(url)) {
			try {
				mVideoView.setVideoPath(url);
				mVideoView.requestFocus();
				// Hides the ad layout unless an ad video is playing.
				if (!video_layout.isPlayAdVideo()) {
					video_layout.setAdLayoutVisibility(false);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void fullScreen() {
		// Only requests landscape; the resize happens in onConfigurationChanged when the rotation
		// applies.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void share() {
		// The share text combines the app name and the video title; content_url and pic_url come
		// from the extras.
		String content = "我正通过@" + getString(R.string.app_name) + " 客户端观看《" + title + "》 ";
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("content", content);
		bundle.putString("module", sign);
		bundle.putString("content_url", content_url);
		bundle.putString("pic_url", pic_url);
		Go2Util.goShareActivity(VodDetailsTypeTwoPlayerActivity.this, sign, bundle, share_map);
	}

	@Override
	public void comment() {
		// Without module_id the comment screen never opens. id_2 is sent as cmid.
		if (!TextUtils.isEmpty(module_id)) {
			Bundle bundle = new Bundle();
			bundle.putString("cmid", id_2);
			bundle.putString("app_uniqueid", bundle_id);
			bundle.putString("mod_uniqueid", module_id);
			bundle.putString("content_id",content_id);
			bundle.putString("column_id", column_id);
			Go2Util.goToComment(mContext, sign, true, bundle);
		}
	}


	@Override
	public void back() {
		// In full screen, back returns to portrait instead of leaving the screen.
		if (video_layout.isFull()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			goBack();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			video_layout.setFull(true);
			// Landscape uses HEIGHT as width and WIDTH as height, hides the details and sets the
			// window full screen.
			video_layout.setLayoutParams(new LinearLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH));
			video_layout.onOrientationLandscape();
			video_detail_layout.setVisibility(View.GONE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Util.enabledSystemBarTintManager(tintManager, this, layout_2, false);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait restores the ratio-based height, shows the details and clears full screen.
			video_layout.setFull(false);
			video_layout.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth));
			video_layout.onOrientationPortrait();
			video_detail_layout.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Util.enabledSystemBarTintManager(tintManager, this, layout_2, true);
		}
	}

}
