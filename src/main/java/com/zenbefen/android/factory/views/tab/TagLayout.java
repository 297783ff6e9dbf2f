/*
 * Draws a scrollable row of tab titles, colors the current one, and paints a 2 dp line under it.
 * setTags rebuilds one TextView per TabData and clamps the kept position to the new count.
 * updatePosition is used when a page settles: it recolors the titles and centers the current tab.
 * move is used during a swipe: it changes only the line's position, and dispatchDraw then
 * interpolates the line between the current tab and the next one.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;

import java.util.List;

/**
 * The tab strip of SimplePagerView: one title per tab and a line under the current one; tapping
 * a tab selects its page.
 */
public class TagLayout extends HorizontalScrollView {
	/**
	 * Only reported by getTagHeight; it does not set the strip's size.
	 */
	private static final int TAG_HEIGHT = 35;// dp
	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	private static final int COLOR_SELECTED = Color.parseColor("#3f8fd2");

	private LinearLayout tagsLayout;
	private Paint indicatorPaint = new Paint();
	private float density;
	private int showType = 0;
	private int position = 0;
	private float offset = 0;
	/**
	 * Set by SimplePagerView; while it is null, tapping a tab does nothing.
	 */
	ViewPager viewPager;

	public TagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		indicatorPaint.setColor(COLOR_SELECTED);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tagsLayout = new LinearLayout(context);
		addView(tagsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param type 0: tabs as wide as their titles, scrolling; 1: tabs share the width evenly.
	 */
	public void setShowType(int type) {
		showType = type;
		// With fill viewport on, the inner row stretches to the strip's width, so weight 1 can
		// share that width evenly. The existing tags get new params so a change of type applies to
		// them as well.
		setFillViewport(type == 1);
		for (int i = 0; i < tagsLayout.getChildCount(); i++) {
			tagsLayout.getChildAt(i).setLayoutParams(tagParams());
		}
	}

	public void setTags(List<TabData> tags) {
		tagsLayout.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			// A final copy of the loop index, so each listener keeps its own tab index.
			final int index = i;
			TextView tag = new TextView(getContext());
			tag.setText(tags.get(i).getTitle());
			tag.setTextSize(15);
			tag.setGravity(Gravity.CENTER);
			tag.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
				}
			});
			tagsLayout.addView(tag, tagParams());
		}
		// Keeps the old position if it is still in range. For example, position 4 with 3 new tags
		// gives 2; an empty list gives 0, and updatePosition then finds no tab to scroll to.
		updatePosition(Math.min(position, Math.max(0, tags.size() - 1)), false);
	}

	public int getPostion() {
		return position;
	}

	/**
	 * Marks the tab at position as current and scrolls the strip to it.
	 */
	public void updatePosition(int position, boolean smooth) {
		this.position = position;
		this.offset = 0;
		for (int i = 0; i < tagsLayout.getChildCount(); i++) {
			((TextView) tagsLayout.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		View tag = tagsLayout.getChildAt(position);
		if (tag != null) {
			// Centers the tab in the strip. For example, a tab at left 300 and 100 wide, in a
			// strip 400 wide, gives x = 300 - 150 = 150. HorizontalScrollView keeps the scroll
			// inside its content.
			int x = tag.getLeft() - (getWidth() - tag.getWidth()) / 2;
			if (smooth) {
				smoothScrollTo(x, 0);
			} else {
				scrollTo(x, 0);
			}
		}
		invalidate();
	}

	/**
	 * Moves the line under the tabs while the pager scrolls from position by offset (0..1).
	 */
	public void move(int position, float offset) {
		// Only the line moves here; the title colors change when updatePosition runs.
		this.position = position;
		this.offset = offset;
		invalidate();
	}

	/**
	 * @return the strip's height in dp.
	 */
	public int getTagHeight() {
		return TAG_HEIGHT;
	}

	private LinearLayout.LayoutParams tagParams() {
		// Width 0 with weight 1 gives each tab an equal share of the row.
		if (showType == 1) {
			return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		}
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tag = tagsLayout.getChildAt(position);
		if (tag == null) {
			return;
		}
		float left = tag.getLeft();
		float right = tag.getRight();
		View next = tagsLayout.getChildAt(position + 1);
		// For example, a line from 0 to 100 with the next tab from 100 to 180 and offset 0.25
		// draws from 25 to 120.
		if (next != null && offset > 0) {
			left += (next.getLeft() - left) * offset;
			right += (next.getRight() - right) * offset;
		}
		canvas.drawRect(left, getHeight() - 2 * density, right, getHeight(), indicatorPaint);
	}
}
