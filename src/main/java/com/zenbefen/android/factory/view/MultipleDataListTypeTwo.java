/*
 * Shows a tab bar over a pager with one list page per tab. The caller sets the load listener,
 * mapping, database and tabs, then calls show. For each tab index not yet in dataViews, show
 * builds a DataListView with a slide-image header, a hidden "最新消息" header and a
 * TDataAdapterTypeTwo, then hands the pages to the pager and the tab bar. Built pages stay in
 * dataViews and are reused on later show calls, where only their tab data and local flag change.
 * Selecting a page starts its first load after a short delay and points the action bar at its
 * list.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListHeadViewForGZ;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.css.ThemeStyle;
import com.zenbefen.android.factory.views.slide.SlideImageView;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class MultipleDataListTypeTwo extends SimplePagerView implements BaseDataList {
    /**
     * Header view taken from the first page's adapter each time a page is selected; reinit does
     * its work only once this is set.
     */
    private View staticSlideImageView;
    private Context mContext;
    /**
     * Stored by setHeaderPagerSize, but show sets it to 5 before handing it to each new adapter.
     */
    private int headerPagerSize = 0;
    private FinalDb fdb;
    /**
     * Pages cached by tab index. show adds to it and onPageSelected picks from it by pager
     * position, so a page must be built for a position before that position is selected.
     */
    private List<DataListView> dataViews = new ArrayList<>();
    private ViewDataMapping mapping;
    private List<TabData> tabs;
    private DataLoadListener dataLoadListener;
    /**
     * The top margin starts at 45dp from the constructor, and show adds the tab bar height. The
     * bottom margin is 20, plus the menu height when the main UI is tabbed.
     */
    private int listTopMargin = 0, bottomMargin = 20;
    private String shouldShowSlideTitle;
    private Map<String, String> list_data;

    public MultipleDataListTypeTwo(Context context, boolean isShowColumn, String shouldShowSlideTitle, Map<String, String> module_data,HogeActionBar actionBar) {
        super(context, R.layout.default_tag_pager_layout, module_data,actionBar);
        this.mContext = context;
        this.isShowColumn = isShowColumn;
        this.listTopMargin = Util.toDip(45);
        RelativeLayout.LayoutParams lpTab = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        lpTab.topMargin = listTopMargin;
        tabLayout.setLayoutParams(lpTab);//是为了设置tab标签离顶部距离为45
        this.shouldShowSlideTitle = shouldShowSlideTitle;
        // List style settings parsed from the _listStyleSet entry, or null when there is no module
        // data; passed to each adapter along with module_data.
        list_data = null != module_data ? ConfigureUtils.toMap(module_data.get("_listStyleSet")) : null;
    }

    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    /***
     * 列表头部是滚动图片 的size
     *
     * @param headerPagerSize
     */
    public void setHeaderPagerSize(int headerPagerSize) {
        this.headerPagerSize = headerPagerSize;
    }

    /***
     * 列表内容 每项的配置
     *
     * @param mapping
     * @param fdb
     */
    public void setMapping(ViewDataMapping mapping, FinalDb fdb) {
        this.fdb = fdb;
        this.mapping = mapping;
    }

    /***
     * 设置标签
     *
     * @param tabs
     */
    public void setTabs(List<TabData> tabs) {
        this.tabs = tabs;
    }

    /**
     * Tabs must be set before this is called when columns are shown, since tabs.size() is read
     * right away; when columns are not shown, any tabs set earlier are replaced.
     */
    public void show(boolean isLocal) {
        // The "default" column style adds 35dp above the lists and "around" adds SMALLTABHIGHT, so
        // the 45dp start becomes 45dp plus 35dp for "default".
        if (isShowColumn && "default".equals(columnStyle)) {
            listTopMargin += Util.toDip(35);
        } else if (isShowColumn && "around".equals(columnStyle)) {
            listTopMargin += SMALLTABHIGHT;
        }
        if (isShowColumn) {
            if ("1".equals(module_data.get("attrs/columnAverage"))) {
                tabLayout.setShowType(1);
            }
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // A single placeholder tab gives exactly one page when no columns are shown.
            tabs = new ArrayList<TabData>();
            tabs.add(new TabData("NO", "NO"));
            tabLayout.setVisibility(View.GONE);
        }
        if (views == null) {
            views = new ArrayList<View>();
        }
        List<View> newViews = new ArrayList<View>();
        int tabpagersize = tabs.size();
        // Drop styles build only the first tab's page, however many tabs there are.
        if ("drop".equals(columnStyle) || "drop_nopop".equals(columnStyle)) {
            tabpagersize = 1;
        }
        // Every style but "default" hides the tab bar and the action bar divider, overriding the
        // VISIBLE set above; "drop_nopop" turns the divider back on when it builds a page.
        if (!"default".equals(columnStyle)) {
            tabLayout.setVisibility(View.GONE);
            actionBar.hideDivider();
        }
        for (int i = 0; i < tabpagersize; i++) {
            DataListView listView = null;
            final TabData mTabData = tabs.get(i);

            // Only indexes past the cache get a new page; existing pages are reused as they are
            // and get only the local flag and tab data below.
            if (i >= dataViews.size()) {
                bottomMargin = 20;
                if(ConfigureUtils.mainUI == MainUI.tabbed){
                    // Example: a menuHeight of "50" gives a bottom margin of 20 plus toDip(50).
                    bottomMargin += Util.toDip(ConvertUtils.toInt(ConfigureUtils.getSingleValue(ConfigureUtils.template_map,
                            "menuHeight",
                            "0"), 1));
                }

                listView = new ListViewLayout(getContext(), null, listTopMargin, bottomMargin);

                // Second-level tags are fetched only for a TagBean whose haveSecondColumn converts
                // to true, and the page gets module_data first.
                if (mTabData.getTag() instanceof TagBean) {
                    TagBean tagBean = (TagBean) mTabData.getTag();
                    if (ConvertUtils.toBoolean(tagBean.getHaveSecondColumn())) {
                        listView.setModule_data(module_data);
                        loadSubTag(listView, tagBean);//加载二级标签
                    }
                }
                listView.setListLoadCall(dataLoadListener);
                // Stays 0 for a single tab, otherwise takes the tab count, and is passed on to the
                // drop header or drop image.
                int tagsize = 0;
                if (tabs != null && tabs.size() > 1) {
                    tagsize = tabs.size();
                }
                if ("drop".equals(columnStyle)) {
                    listView.setColumnHeaderView(getColumnHeadView(), actionBar, ConfigureUtils.getMultiValue(module_data, "name", ""), tagsize);
                } else if ("drop_nopop".equals(columnStyle)) {
                    actionBar.setDividerVisible(true);
                    actionBar.getDropTitle().setText(tabs.get(0).getTitle());
                    ListHeadViewForGZ.setDropRightImg(mContext, 1, tagsize, actionBar);
                }
                headerPagerSize=5;
                // Both headers are created hidden (GONE).
                listView.setHeaderView(getSlideImage());
                listView.setSecondHeaderView(getNewMessageView());
                TDataAdapterTypeTwo adapter = new TDataAdapterTypeTwo(mContext, null, fdb);
                adapter.setHeaderPagerSize(headerPagerSize);
                adapter.setMapping(mapping);
                adapter.setModuleData(module_data, list_data);
                adapter.setShouldShowSlideTitle(shouldShowSlideTitle);
                listView.setAdapter(adapter);
                listView.setEmptyText("无相关数据");
                listView.setPullLoadEnable(false);
                listView.setListLoadCall(dataLoadListener);
                dataViews.add(listView);
            } else {
                listView = dataViews.get(i);
            }
            listView.setLocal(isLocal);
            listView.setTabData(mTabData);
            newViews.add(listView.getView());
        }
        // setViews replaces the pager pages with this call's list, and the tabs go to the tab bar
        // in the same order, so tab i matches page i.
        setViews(newViews);
        tabLayout.setTags(tabs);
    }

    /**
     * 加载二级标签
     *
     * @param listView 二级标签所在的listView
     * @param tagBean
     */
    private void loadSubTag(final DataListView listView, TagBean tagBean) {
        // The tag name is URL-encoded, since it may hold spaces, "&" or Chinese.
        String subTagUrl = ConfigureUtils.getUrl(module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null, "column_url", null) + "&fid=" + tagBean.getId() + "&name=" + Uri.encode(tagBean.getName());
        // The answer arrives through the callback. Each parsed TagBean becomes a TabData titled
        // with its name and carrying the bean, and a null parse leaves the page unchanged. The
        // margins are read when the answer arrives.
        DataRequestUtil.getInstance(mContext).request(subTagUrl, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                ArrayList<TagBean> tag_list = JsonUtil.getTagBeanList(response);
                if (tag_list != null) {
                    List<TabData> datas = new ArrayList<TabData>();
                    for (int i = 0; i < tag_list.size(); i++) {
                        datas.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                    }
                    listView.setSubTagDates(datas, listTopMargin, bottomMargin);
                }
            }
        }, null);
    }

    /***
     * 当为下拉结构 时 列表第一项 显示 第一个标签栏
     *
     * @return
     */
    private View getColumnHeadView() {
        ListHeadViewForGZ view = new ListHeadViewForGZ(mContext);
        view.setDate(module_data, "");
        return view;
    }

    /***
     * 获取滚动图片
     */
    private SlideImageView getSlideImage() {
        SlideImageView slideImageView = new SlideImageView(getContext(), null, module_data);
        // The slide spans the full screen width; its height is attrs/slideHeight (200 when
        // absent), passed through Util.parseSize320.
        slideImageView.setSize(Variable.WIDTH,
                Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200)));
        slideImageView.setLayoutId(R.layout.slider_image_view);
        slideImageView.setVisibility(View.GONE);
        return slideImageView;
    }

    /**
     * 添加最新消息条目
     */
    private TextView getNewMessageView(){
        TextView textView = new TextView(mContext);
        textView.setText("最新消息");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(Color.parseColor("#ff8a08"));
        textView.setBackgroundColor(Color.parseColor("#000000"));
        // The size is given in pixels, taken from dip2px(7).
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.dip2px(7));
        textView.setPadding(Util.dip2px(10),Util.dip2px(10),0,Util.dip2px(10));
        textView.setVisibility(View.GONE);
        return textView;
    }
    public void setShowHeader(boolean isShowHeader) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setListAdapterType(int type) {
    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // The header always comes from page 0, whatever page is selected; a failed cast or an
        // empty page list is printed and ignored.
        try {
            DataListView lv = (DataListView) views.get(0);
            TDataAdapterTypeTwo adapter = (TDataAdapterTypeTwo) lv.getAdapter();
            staticSlideImageView = adapter.getHeaderView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The selected page's first load runs 300 ms later on the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataViews.get(position).firstLoad();
            }
        }, 300);

        if (actionBar != null) {
            // Points the action bar at the selected page's list view.
            actionBar.setListView(dataViews.get(position).getListView());
        }
    }

    @Override
    public boolean isNonLeftView() {
        boolean flag = false;
        if (getTagLayout().getPostion() == 0) {
            if (views != null && views.size() > 0) {
                DataListView lv = (DataListView) views.get(0);
                TDataAdapterTypeTwo adapter = (TDataAdapterTypeTwo) lv.getAdapter();
                View siv = adapter.getHeaderView();
                if (siv != null && siv instanceof SlideImageView) {
                    flag = ((SlideImageView) siv).getCurrentPos() == 0;
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void reinit() {
        if (staticSlideImageView != null) {
            try {
                DataListView lv = (DataListView) views.get(getTagLayout().getPostion());
                TDataAdapterTypeTwo adapter = (TDataAdapterTypeTwo) lv.getAdapter();
                adapter.getHeaderView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destory() {
        if (staticSlideImageView != null) {
        }
    }

    @Override
    public ThemeStyle getThemeStyle() {
        return null;
    }
}
