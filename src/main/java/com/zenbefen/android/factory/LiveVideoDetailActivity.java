/*
 * Plays one live TV channel and shows its program guide as a row of day tabs. onCreate builds the
 * video area and the pager, then requests the channel details; channel_handler parses them into
 * the stream URL, aspect ratio, logo and start and pause ads, and then calls setTagData to build
 * one list page per day. Choosing a page posts its zone to mLoadDataHandler, which shows any
 * cached program list for that zone and then refreshes it from the network. The zone-keyed
 * SparseArrays tie each page's list, loading view and adapter together. Orientation changes switch
 * the video between an inline box sized by the channel's aspect ratio and full screen.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ProgramAdapter;
import com.zenbefen.android.factory.adapter.ProgramTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LogUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.VideoViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVideoDetailActivity extends BaseSimpleActivity implements VideoViewLayout.VideoLayoutListener{

	private Context mContext;

	/**
	 * Aspect ratio of the video box, 4:3 until the channel's "aspect" value replaces it; height is
	 * always derived as screen width times ratioHeight divided by ratioWidth.
	 */
	private int ratioWidth = 4;
	private int ratioHeight = 3;
	private MyVideoView mVideoView;
	private VideoViewLayout mVideoViewLayout;
	private FrameLayout mPagerLayout;

	private String video_url;
	/**
	 * id_2 holds the channel id from the launch extras, used in both the channel and the program
	 * URLs; snap stays empty unless a logo is parsed.
	 */
	private String id_2 = "", program_name, channel_name,save_time,snap = "";
	private AdBean start_bean,pause_bean;
	
	/**
	 * Chooses ProgramTwoAdapter over ProgramAdapter for every day page, read once in onCreate.
	 */
	private boolean isNewliveDetailStyle;
	
	/**
	 * Weekday labels indexed 0 for Sunday through 6, matching Calendar.DAY_OF_WEEK minus one.
	 */
	private static final String[]  week = { "周日", "周一", "周二", "周三", 
		"周四", "周五", "周六"};
	/**
	 * num is the page count (at least 3), dayOfWeek is today's index into week, and begin is the
	 * week index of the first page.
	 */
	private int num,dayOfWeek,begin;
	
	private SimplePagerView mPagerView;
	/**
	 * The three maps are keyed by zone, from 2-num for the first page up to 1 for tomorrow, so
	 * page position p has zone p-num+2.
	 */
	private SparseArray<XListView> mListMap = new SparseArray<>();
	private SparseArray<BaseAdapter> mAdapterMap = new SparseArray<>();
	private SparseArray<LinearLayout> mRequestLayoutMap=new SparseArray<>();
	
	/**
	 * Shared by every zone and overwritten on each load; the per-zone adapters kept in mAdapterMap
	 * are what clicks use.
	 */
	private ArrayList<LiveProgramBean> items = null;
	private BaseAdapter adapter;
	/**
	 * Stays true until the user picks a program, so today's list keeps jumping to the current
	 * program on reloads until then.
	 */
	private boolean isFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_video_detail_layout);
		mContext = this;
		
		// The style must be known before any page adapter is created in setProgramData.
		isNewliveDetailStyle = ConvertUtils.toBoolean(LiveUtil.LoadLiveDetailStyle(module_data));
		
		getViews();
		setListeners();
		
		// The id is read only after the views exist, since the channel response writes straight
		// into mVideoViewLayout.
		id_2 = bundle.getString("id");
		loadChannelData();
	}

	private void getViews() {
		mVideoViewLayout = (VideoViewLayout) findViewById(R.id.live_video_detail_video_layout);
		mVideoViewLayout.setOnVideoLayoutListener(this);
		mVideoView = mVideoViewLayout.getVideoView();
		// Sizes the player before any data arrives, for example 720 wide at the default 4:3 gives
		// 540 high.
		mVideoViewLayout.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth));
		mVideoViewLayout.setVideoLayoutSize(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth);
		
		mPagerLayout = (FrameLayout) findViewById(R.id.live_video_detail_pager_layout);
		mPagerView = new SimplePagerView(this, R.layout.default_tag_pager_layout, module_data,actionBar);
		mPagerView.enableTabBar(true);
		mPagerLayout.addView(mPagerView);
	}
	
	private void setListeners() {
		// Keeps the tab bar in step with swipes and triggers the first load of each day page.
		mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mPagerView.getTagLayout().updatePosition(position, false);
				// page index maps to zone: the last page is zone 1 (tomorrow)
				if(mAdapterMap.get(2-num+position)==null){
					mLoadDataHandler.sendEmptyMessageDelayed(2-num+position, 500);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				mPagerView.getTagLayout().move(position, positionOffset);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	private void loadChannelData() {
		// Only one request is made for the channel; its result comes back to channel_handler.
		String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id_2;
		loadData(url, channel_handler, 0);
	}
	
	/**
	 * Handles message 0 by reading msg.obj as JSON text; returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	private Handler channel_handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// Only the first channel in the array is used; without cur_program the program
					// name is empty. Any failure outside the inner try blocks skips all the steps
					// after it, including building the tabs.
					JSONArray jsonArray = new JSONArray(msg.obj.toString());
					JSONObject jsonobj = jsonArray.getJSONObject(0);
					save_time = JsonUtil.parseJsonBykey(jsonobj, "save_time");
					video_url = JsonUtil.parseJsonBykey(jsonobj, "m3u8");
					mVideoViewLayout.setVideoUrl(video_url);
					
					channel_name = JsonUtil.parseJsonBykey(jsonobj, "name");
					
					JSONObject pro_obj = jsonobj.optJSONObject("cur_program");
					program_name = JsonUtil.parseJsonBykey(pro_obj, "program");
					
					try {
						// An "aspect" such as "16:9" gives ratioWidth 16 and ratioHeight 9, so a
						// 720 wide screen gets a 405 high box; a zero or negative part falls back
						// to 4 or 3 alone.
						String ratio = JsonUtil.parseJsonBykey(jsonobj, "aspect");
						String[] tempSize = ratio.split(":");
						ratioWidth = Integer.parseInt(tempSize[0]);
						ratioHeight = Integer.parseInt(tempSize[1]);
						if (ratioWidth <= 0) {
							ratioWidth = 4;
						}
						if (ratioHeight <= 0) {
							ratioHeight = 3;
						}
						mVideoViewLayout.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth));
						mVideoViewLayout.setVideoLayoutSize(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth);
					} catch (Exception e) {
						ratioWidth = 4;
						ratioHeight = 3;
					}
					
					// Passed on even after a failure so the layout always holds the ratio in use.
					mVideoViewLayout.setRatioWidth(ratioWidth);
					mVideoViewLayout.setRatioHeight(ratioHeight);
					
					// The logo URL is the host, dir, filepath and filename joined with no
					// separator; without a logo snap keeps its last value and no logo is shown.
					try {
						JSONObject logo_obj = jsonobj.getJSONObject("logo");
						JSONObject rec_obj = logo_obj.getJSONObject("rectangle");
						StringBuilder snap_sb = new StringBuilder();
						snap_sb.append(JsonUtil.parseJsonBykey(rec_obj, "host"))
						.append(JsonUtil.parseJsonBykey(rec_obj, "dir"))
						.append(JsonUtil.parseJsonBykey(rec_obj, "filepath"))
						.append(JsonUtil.parseJsonBykey(rec_obj, "filename"));
						snap = snap_sb.toString();
						mVideoViewLayout.displayLogo(snap);
					} catch (Exception e) {
						
					}

					// Start ad: the first entry of ad.mlive_start; "image" builds the material URL
					// from its parts, "video" takes the material string as is, and any other type
					// leaves material unset.
					try {
						JSONObject ad_obj = jsonobj.getJSONObject("ad");
						JSONArray mlive_start_array = ad_obj.getJSONArray("mlive_start");
						JSONObject mlive_start_object = mlive_start_array.getJSONObject(0);
						
						start_bean = new AdBean();
						start_bean.setLink(JsonUtil.parseJsonBykey(mlive_start_object, "link"));
						start_bean.setType(JsonUtil.parseJsonBykey(mlive_start_object, "type"));
						try {
							JSONObject time_obj = mlive_start_object.getJSONObject("param");
							start_bean.setTime(JsonUtil.parseJsonBykey(time_obj, "time"));
						} catch (Exception e2) {
						}
						
						if(JsonUtil.parseJsonBykey(mlive_start_object, "type").equals("image")){
							try {
								JSONObject material_obj = mlive_start_object.getJSONObject("material");
								StringBuilder start_sb = new StringBuilder();
								start_sb.append(JsonUtil.parseJsonBykey(material_obj, "host"))
								.append(JsonUtil.parseJsonBykey(material_obj, "dir"))
								.append(JsonUtil.parseJsonBykey(material_obj, "filepath"))
								.append(JsonUtil.parseJsonBykey(material_obj, "filename"));

								start_bean.setMaterial(start_sb.toString());
							} catch (Exception e2) {
							}
						}

						if(JsonUtil.parseJsonBykey(mlive_start_object, "type").equals("video")){
							start_bean.setMaterial(JsonUtil.parseJsonBykey(mlive_start_object, "material"));
						}
					} catch (Exception e) {
						// Without a start ad, playback of the channel stream begins right away
						// here.
						mVideoViewLayout.setStartAd(false);
						start_bean=null;
						loadVideoUrl(video_url);
					}

					// Pause ad is parsed the same way from ad.mlive_pause, but only the "image"
					// type gets a material; any failure drops the pause ad.
					try {
						JSONObject ad_obj = jsonobj.getJSONObject("ad");
						JSONArray mlive_pause_array = ad_obj.getJSONArray("mlive_pause");
						JSONObject mlive_pause_object = mlive_pause_array.getJSONObject(0);
						
						pause_bean = new AdBean();
						pause_bean.setLink(JsonUtil.parseJsonBykey(mlive_pause_object, "link"));
						pause_bean.setType(JsonUtil.parseJsonBykey(mlive_pause_object, "type"));
						try {
							JSONObject time_obj = mlive_pause_object.getJSONObject("param");
							pause_bean.setTime(JsonUtil.parseJsonBykey(time_obj, "time"));
						} catch (Exception e2) {
							
						}

						if(JsonUtil.parseJsonBykey(mlive_pause_object, "type").equals("image")){
							try {
								JSONObject material_obj = mlive_pause_object.getJSONObject("material");
								StringBuilder pause_sb = new StringBuilder();
								pause_sb.append(JsonUtil.parseJsonBykey(material_obj, "host"))
								.append(JsonUtil.parseJsonBykey(material_obj, "dir"))
								.append(JsonUtil.parseJsonBykey(material_obj, "filepath"))
								.append(JsonUtil.parseJsonBykey(material_obj, "filename"));

								pause_bean.setMaterial(pause_sb.toString());
							} catch (Exception e3) {
							}
						}
					} catch (Exception e) {
						pause_bean=null;
					}
					// Handed over even when null, so the layout learns that no pause ad exists.
					mVideoViewLayout.setPause_bean(pause_bean);
					
					mVideoViewLayout.setProgramName(program_name);
					actionBar.setTitle(channel_name);
					
					// Called even when start_bean is null after a failed parse.
					mVideoViewLayout.initAd("start", start_bean);
					setTagData(save_time);
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				}
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * foretime is the channel's save_time; a non-numeric value throws here and is only logged by
	 * channel_handler, so no tabs are built.
	 */
	private void setTagData(String foretime) {
		if (TextUtils.isEmpty(foretime)) {
			num=3;
		} else {
			// Integer division by 24 with a floor of 3, so "168" gives 7 pages while "48" or an
			// empty value gives 3.
			num = Integer.parseInt(foretime) / 24;
			if(num<3)num=3;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// The remainder is brought back into 0..6, since num can pass 9. For example, num=3 on a
		// Wednesday (3) gives begin=2. With num=5 on a Sunday (0), begin=4, so the pages are 周四,
		// 周五, yesterday, today, tomorrow; num=10 on a Sunday gives begin=6.
		begin = ((dayOfWeek + 2 - num) % 7 + 7) % 7;
		List<View> views = new ArrayList<>();
		List<TabData> tabs = new ArrayList<>();
		int top = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/columnHeight", "35")));
		// Pages run from begin to begin+num-1; the last three are labelled yesterday, today and
		// tomorrow and the rest use week[i % 7].
		for (int i = begin; i < num + begin; i++) {
			TabData t = null;
			if (i == begin + num - 3) {
				t = new TabData("昨天", "昨天");
			} else if (i == begin + num - 2) {
				t = new TabData("今天", "今天");
			} else if (i == begin + num - 1) {
				t = new TabData("明天", "明天");
			} else {
				t = new TabData(week[i % 7], week[i % 7]);
			}
			tabs.add(t);

			View detailView = getLayoutInflater().inflate(R.layout.live_detail_pager, null);
			XListView mListView = (XListView) detailView.findViewById(R.id.list_view);
			mListView.init(top, 0);
			
			LinearLayout requestLayout =(LinearLayout) detailView.findViewById(R.id.request_layout);
			ConfigureUtils.getLoadingGifView(mContext, requestLayout);
			
			views.add(detailView);
			// For num=3 the keys are -1, 0 and 1, matching the zone values sent in program
			// requests.
			mListMap.put(i-begin-num+2, mListView);
			mRequestLayoutMap.put(i-begin-num+2, requestLayout);
		}

		mPagerView.getTagLayout().setTags(tabs);
		mPagerView.setViews(views);
		// Selecting today's page after a short delay lets the pager attach its views first. The
		// change of page also triggers that page's first load.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	mPagerView.getViewPager().setCurrentItem(num - 2, true);
            }
        }, 100);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mLoadDataHandler = new Handler() {
        @Override
		public void handleMessage(android.os.Message msg) {
            getProgramDataFromDB(msg.what);
        };
    };
	
	/**频道节目数据**/
	private void getProgramDataFromDB(final int zone){
		// The full URL doubles as the cache key, so each channel and zone is cached separately.
		String url = ConfigureUtils.getUrl(api_data, "program") +"&channel_id=" + id_2+"&zone="+zone;

		// A cached copy is shown at once and the loading view hidden; the network request below
		// still runs, so the list can be rebuilt twice.
		DBListBean dbBean = (DBListBean) Util.find(fdb,DBListBean.class, url);
		final LinearLayout requestLayout = mRequestLayoutMap.get(zone);
		if(dbBean!=null){
			requestLayout.setVisibility(View.GONE);
			setProgramData(url, dbBean.getData(),zone);
		}
		getProgramData(zone);
	}

	private void getProgramData(final int zone) {
		final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + id_2+"&zone="+zone;
		final LinearLayout requestLayout =  mRequestLayoutMap.get(zone);
		// On success the response replaces the cached copy for this URL before the page is
		// rebuilt; on error only the loading view is hidden, so any cached list stays.
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			
			@Override
			public void successResponse(String rsp) {
				requestLayout.setVisibility(View.GONE);
				Util.save(fdb, DBListBean.class, rsp, url);
				setProgramData(url, rsp,zone);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String msg) {
				requestLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds the adapter for one zone's page and registers it in mAdapterMap, which stops
	 * onPageSelected from requesting that zone again.
	 */
	private void setProgramData(String url, String json,final int zone) {
		XListView mListView = mListMap.get(zone);
		
		try {
			// A parse error, an empty or a null result leaves the page without an adapter.
			items = LiveJsonParse.parseJsonData(json);
		} catch (Exception e) {
			items = null;
		}
		if (items != null && items.size() > 0) {
			if(isNewliveDetailStyle){
				adapter = new ProgramTwoAdapter(mContext, items,module_data);
			}else{
				adapter = new ProgramAdapter(mContext, items, module_data);
			}
			mListView.setAdapter(adapter);
			// Guide lists are fixed, so pull-to-load and pull-to-refresh are turned off.
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			mAdapterMap.put(zone, adapter);
			// Only today's page, and only before any user pick, highlights and scrolls to
			// LiveJsonParse.nowPosition.
			if(zone==0&&isFirst){
				if(isNewliveDetailStyle){
					((ProgramTwoAdapter)adapter).setSelectedItem(LiveJsonParse.nowPosition);
				}else{
					((ProgramAdapter)adapter).setSelectedItem(LiveJsonParse.nowPosition);
				}
				adapter.notifyDataSetInvalidated();
				mListView.setSelection(LiveJsonParse.nowPosition);
			}
		}
		
		// The listener is set on every load, replacing the previous one for this list.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The row index is shifted down by two before use as an adapter index; rows below
				// that shift are ignored.
				position -= 2;
				Log.d("cz", "position = " + position);
				if (position >= 0) {
					// Clicks do nothing while the start ad is running, and items whose display is
					// "0" cannot be played.
					if (!mVideoViewLayout.isStartAd()) {
						LiveProgramBean bean= (LiveProgramBean)mAdapterMap.get(zone).getItem(position);
						if (!"0".equals(bean.getDisplay())) {
							// program_name is updated so a later share() names the program that
							// was picked.
							program_name = bean.getTheme();
							loadVideoUrl(bean.getM3u8());
							if(isNewliveDetailStyle){
								((ProgramTwoAdapter)mAdapterMap.get(zone)).setSelectedItem(position);
							}else{
								((ProgramAdapter)mAdapterMap.get(zone)).setSelectedItem(position);
							}
							mAdapterMap.get(zone).notifyDataSetInvalidated();
							isFirst = false;
						}
					}
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in landscape returns to portrait instead of leaving; in portrait it finishes; in
		// any other orientation it is consumed with no action.
		boolean handle = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				finish();
			}
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		
		return handle;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the pager and action bar, shows the share button when attrs/isOpenShare
		// is set (default "0"), and goes full screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mVideoViewLayout.setFull(true);
			
			// Width and height are taken as Variable.HEIGHT and Variable.WIDTH in that order for
			// the full screen box.
			mVideoViewLayout.setLayoutParams(new LinearLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH));
			mVideoViewLayout.onOrientationLandscape();
			mPagerLayout.setVisibility(View.GONE);
			actionBar.setVisibility(View.GONE);
			mVideoViewLayout.setShareBtnVisibility(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			Util.enabledSystemBarTintManager(tintManager,this,layout_2,false);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mVideoViewLayout.setFull(false);

			// Portrait restores the box from the current aspect ratio, so a 16:9 channel gets its
			// 16:9 height back.
			mVideoViewLayout.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth));
			mVideoViewLayout.onOrientationPortrait();
			mPagerLayout.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			Util.enabledSystemBarTintManager(tintManager,this,layout_2,true);
		}
		// The base class is called last, after the video layout has been resized.
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void left2Right() {
		
	}


	@Override
	public void loadVideoUrl(String videoUrl) {
		// Empty or null URLs are ignored and errors from the player are swallowed; the ad layout
		// is hidden only when no ad video is playing.
		if (!TextUtils.isEmpty(videoUrl)) {
			try{
				mVideoView.setVideoPath(videoUrl);
				mVideoView.requestFocus();
				
				if(!mVideoViewLayout.isPlayAdVideo()){
					mVideoViewLayout.setAdLayoutVisibility(false);
				}
			}catch(Exception e){
				
			}
		}
	}

	@Override
	public void fullScreen() {
		// Only requests landscape; the resizing happens in onConfigurationChanged.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void share() {
		// Uses the channel and program names current at the time of the call; snap is an empty
		// string if no logo was parsed.
		String content = "我正通过@" + getString(R.string.app_name) + " 客户端收看《" + channel_name + "》 " + program_name;
		Bundle bundle = new Bundle();
		bundle.putString("title", channel_name);
		bundle.putString("content", content);
		bundle.putString("module", sign);
		bundle.putString("content_url", video_url);
		bundle.putString("pic_url", snap);
		Go2Util.goShareActivity(LiveVideoDetailActivity.this, sign, bundle, null);
	}

	@Override
	public void comment() {
		
	}

	@Override
	public void back() {
		// In full screen, back only rotates to portrait; otherwise it behaves like the hardware
		// back key, which finishes in portrait.
		if(mVideoViewLayout.isFull()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}
	
	@Override
	public void onMenuClick(int id, View v) {
		
		// Menu id 3 shares and 4 calls the empty comment(); the base class gets every click
		// afterwards.
		switch (id) {
		case 3:
			share();
			break;
		case 4:
			comment();
			break;
		default:
			break;
		}
		super.onMenuClick(id, v);
	}

	@Override
	protected void onDestroy() {
		// The video layout is released after the base class has finished its own teardown.
		super.onDestroy();
		mVideoViewLayout.onDestroy();
	}
}
