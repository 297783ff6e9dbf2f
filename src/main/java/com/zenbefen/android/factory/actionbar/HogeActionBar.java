/*
 * Builds a title bar entirely in code. It holds a fixed-colour 45dp row with an optional back
 * button on the left, a centred title with a drop title beside it and a right-aligned row of menu
 * icons, followed by a divider line. Back and menu clicks go to the ActionBarOwner given to the
 * constructor. A click on the title scrolls whatever list was registered with setListView back to
 * its first row.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

/**
 * 顶部标题栏：返回按钮、标题、下拉标题、右侧菜单和底部分割线。
 * 返回和菜单的点击交给创建它的页面（ActionBarOwner）。
 */
public class HogeActionBar extends LinearLayout {

    /** 标题栏的所属页面 */
    public interface ActionBarOwner {
        /**
         * Receives the id that was passed to addMenu, together with the tapped icon.
         */
        void onMenuClick(int id, View v);

        void back();
    }

    /**
     * Set once in the constructor and used by the back button and by every menu icon.
     */
    private ActionBarOwner owner;
    private TextView titleView;
    private TextView dropTitle;
    private LinearLayout menuLayout;
    private View divider;
    /** 点击标题时回到顶部的列表 */
    private View listView;

    /**
     * Sizes are in dp scaled by the display density. At density 2.0 the bar is 90 pixels high, and
     * the back button is a 90 by 90 square with 8 pixels of padding. With showBack false no back
     * view is added, and the title still centres on the whole bar.
     */
    public HogeActionBar(Context context, ActionBarOwner owner, boolean showBack) {
        super(context);
        this.owner = owner;
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (45 * density);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.parseColor("#3F8FD2"));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        if (showBack) {
            ImageView backView = new ImageView(context);
            backView.setImageResource(R.drawable.actionbar_back);
            backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = (int) (4 * density);
            backView.setPadding(pad, pad, pad, pad);
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HogeActionBar.this.owner.back();
                }
            });
            bar.addView(backView, new RelativeLayout.LayoutParams(height, height));
        }

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        // Only an AbsListView responds. With no list set, or some other view type, a title click
        // does nothing.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView instanceof AbsListView) {
                    ((AbsListView) listView).setSelection(0);
                }
            }
        });
        titleLayout.addView(titleView);
        dropTitle = new TextView(context);
        dropTitle.setTextColor(Color.WHITE);
        dropTitle.setTextSize(16);
        titleLayout.addView(dropTitle);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleLayout, titleParams);

        menuLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(menuLayout, menuParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#cbcbcb"));
        // The divider is 1 pixel high at any density, because this value is not scaled.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getDropTitle() {
        return dropTitle;
    }

    /** 右侧加一个菜单按钮，点击时调用所属页面的onMenuClick(id, v) */
    public void addMenu(final int id, int drawableRes) {
        // The id also becomes the view id that removeMenu searches for. Icons line up left to
        // right in call order, each one a 45dp square.
        ImageView menu = new ImageView(getContext());
        menu.setId(id);
        menu.setImageResource(drawableRes);
        menu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.onMenuClick(id, v);
            }
        });
        int size = (int) (45 * getResources().getDisplayMetrics().density);
        menuLayout.addView(menu, new LayoutParams(size, size));
    }

    public void removeMenu(int id) {
        // Does nothing when no menu has this id. With duplicate ids, only the first match is
        // removed.
        View menu = menuLayout.findViewById(id);
        if (menu != null) {
            menuLayout.removeView(menu);
        }
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the latest view is kept. Passing null turns off the scroll-to-top on title click.
     */
    public void setListView(View listView) {
        this.listView = listView;
    }
}
