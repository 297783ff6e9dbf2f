/*
 * Shows a row of pages as a header image slider, with the current page's title and a
 * "position/count" label under it. setSize must come before setLayoutId, which inflates the layout
 * and finds the pager, title and position views. setShowTitle, setImages and onPageSelected all
 * need those views, so they only work after setLayoutId. setImages builds a fresh adapter of count
 * pages and asks the LoadImageCallback to fill each page when the pager creates it. Every page
 * change goes back through onPageSelected to refresh both labels.
 */
package com.zenbefen.android.factory.views.slide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表头部的滚动图：每个滚动项一页，底部显示当前页的标题和位置（如 2/3）
 */
public class SlideImageView extends FrameLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Called once for each page the pager creates. It may be called again for the same position
	 * after the pager has dropped that page.
	 */
	public interface LoadImageCallback {
		void loadImage(int pos, SlideImageViewItem slideItem);
	}

	/**
	 * Kept for callers; this class itself does not read it.
	 */
	protected Map<String, String> module_data;
	private int width, height;
	private View content;
	private ViewPager pager;
	private TextView titleView, positionView;
	private List<String> titles = new ArrayList<String>();

	public SlideImageView(Context context, AttributeSet attrs, Map<String, String> module_data) {
		super(context, attrs);
		this.module_data = module_data;
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setLayoutId(int layoutId) {
		content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		// The width falls back to MATCH_PARENT when it is 0 or less. The height is used as given,
		// so a view whose setSize was never called gets a height of 0.
		addView(content, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, height));
		pager = (ViewPager) content.findViewById(R.id.slide_pager);
		titleView = (TextView) content.findViewById(R.id.slide_title);
		positionView = (TextView) content.findViewById(R.id.slide_position);
		pager.setOnPageChangeListener(this);
	}

	/** "0" 不显示标题栏 */
	public void setShowTitle(String showTitle) {
		content.findViewById(R.id.slide_title_layout).setVisibility("0".equals(showTitle) ? View.GONE : View.VISIBLE);
	}

	public void setTitles(List<String> titles) {
		// Pages with no matching title keep whatever title text was shown before.
		this.titles = titles;
	}

	public void setImages(final int count, final LoadImageCallback callback) {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new item is built for every page the pager creates. Its ImageView is both the
				// page view and the key object, so isViewFromObject can compare by identity.
				SlideImageViewItem item = new SlideImageViewItem(getContext());
				callback.loadImage(position, item);
				container.addView(item.getImageView());
				return item.getImageView();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Fills both labels for the first page straight away. Without this call they stay empty
		// until the first swipe.
		onPageSelected(0);
	}

	public int getCurrentPos() {
		// Returns 0 until setLayoutId has created the pager.
		return pager == null ? 0 : pager.getCurrentItem();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// 列表头部隐藏时内容也隐藏，头部才不占高度
		if (content != null) {
			content.setVisibility(visibility);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (position < titles.size()) {
			titleView.setText(titles.get(position));
		}
		// For example, position 1 with 3 pages shows "2/3".
		positionView.setText((position + 1) + "/" + pager.getAdapter().getCount());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
