/*
 * Shows one pager page per view, with a TagLayout tab strip above it, and keeps the two in step.
 * init inflates the layout, connects the strip to the pager and forwards pager scrolls to
 * TagLayout.move. When a page settles, its position goes to updatePosition. setViews installs an
 * adapter over the views list, and the strip drives the pager back through its viewPager field
 * when a tab is tapped.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;

import java.util.List;
import java.util.Map;

/**
 * Pages with a tab strip over them (layout default_tag_pager_layout: a TagLayout and a
 * MyViewPager in a RelativeLayout).
 */
public class SimplePagerView extends RelativeLayout {
	protected Context mContext;
	protected Map<String, String> module_data;
	protected HogeActionBar actionBar;
	protected TagLayout tabLayout;
	private MyViewPager viewPager;
	protected List<View> views;
	/**
	 * Created on the thread that builds the view, which is normally the main thread.
	 */
	protected Handler handler = new Handler();
	// 是否显示栏目标签 (attrs/openColumn)
	protected boolean isShowColumn = true;
	// 栏目样式 (attrs/columnStyle): default, around, drop, drop_nopop
	protected String columnStyle = "default";
	/**
	 * 30 dp in pixels; for example, at density 2.0 this is 60.
	 */
	protected int SMALLTABHIGHT;
	protected int listTopMargin = 0;

	public SimplePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
		super(context);
		this.module_data = module_data;
		this.actionBar = actionBar;
		// Both settings fall back to their defaults when module_data does not contain them.
		isShowColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openColumn", "1"));
		columnStyle = ConfigureUtils.getMultiValue(module_data, "attrs/columnStyle", "default");
		init(context, layoutId);
	}

	/**
	 * The XML constructor reads no module settings, so module_data and actionBar stay null and the
	 * default values above apply.
	 */
	public SimplePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, R.layout.default_tag_pager_layout);
	}

	private void init(Context context, int layoutId) {
		mContext = context;
		SMALLTABHIGHT = (int) (30 * context.getResources().getDisplayMetrics().density);
		// The given layout must contain the tag_pager_tab_layout and tag_pager_view_pager ids;
		// otherwise the next lines fail with a null reference.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		tabLayout = (TagLayout) findViewById(R.id.tag_pager_tab_layout);
		viewPager = (MyViewPager) findViewById(R.id.tag_pager_view_pager);
		// Lets a tap on a tab change the pager's page.
		tabLayout.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				SimplePagerView.this.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Slides the strip's underline along with the finger, between the tab at position
				// and the next one.
				tabLayout.move(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * One page per view, in order; the pager goes back to the first page.
	 */
	public void setViews(List<View> views) {
		this.views = views;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Reads the field each time, so a later setViews call takes effect through the new
				// adapter.
				return SimplePagerView.this.views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = SimplePagerView.this.views.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Jumps without animation, because this is the initial state rather than a swipe.
		tabLayout.updatePosition(viewPager.getCurrentItem(), false);
	}

	public void enableTabBar(boolean enable) {
		tabLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void onPageSelected(int position) {
		// Recolors the tabs and smoothly scrolls the strip to the selected tab.
		tabLayout.updatePosition(position, true);
	}

	public TagLayout getTagLayout() {
		return tabLayout;
	}

	public MyViewPager getViewPager() {
		return viewPager;
	}
}
