/*
 * Feeds a list from mapped data rows, turning the leading slide rows of the first page into a
 * slide header and the rest into list rows whose view class is chosen by each row's cssid.
 * appendData splits the incoming list, fills the SlideImageView header through initImageView,
 * shows or removes the second header, then passes the remaining rows on to the base adapter.
 * getView and getItemViewType resolve the cssid with the same fallback, so a recycled row always
 * matches its type. The header calls use listViewLayout, which getHeaderView and
 * getSecondHeaderView copy from the inherited listView.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.listeners.AnimateFirstDisplayListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.slide.SlideImageView;
import com.zenbefen.android.factory.views.slide.SlideImageViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class TDataAdapterTypeTwo extends DataListAdapter {


    private Context mContext;
    private FinalDb fdb;
    /**
     * Holds the last value worked out by getItemViewType; nothing else here reads it.
     */
    private int item_Type = 1;
    private ViewDataMapping mapping;
    /**
     * Reported as the view type count; every type from getItemViewType is one of 1, 5, 9, 10, 16
     * or 18, so all stay below it.
     */
    private static int MAX_ITEM_COUNT = 20;
    /**
     * Only checked for being above zero in appendData: a value of 0 or less skips the slide
     * header, and the value does not cap how many slides are taken.
     */
    private int headerPagerSize = 5;

    private DataListView listViewLayout;

    /**
     * These maps, like the mapping, are handed to each item view only when getView creates it;
     * recycled views keep what they got then.
     */
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    /**
     * One listener instance shared by the setData call of every row.
     */
    private AnimateFirstDisplayListener animateFirstDisplayListener;

    public TDataAdapterTypeTwo(Context context, ItemViewCallBack back, FinalDb fdb) {
        super(back);
        this.mContext = context;
        this.fdb = fdb;
        animateFirstDisplayListener = new AnimateFirstDisplayListener();
    }

    public void setHeaderPagerSize(int headerPagerSize) {
        this.headerPagerSize = headerPagerSize;
    }

    /**
     * 显示 headerView时是否显示标题
     */
    public void setShouldShowSlideTitle(String shouldShowSlideTitle) {
        this.shouldShowSlideTitle = shouldShowSlideTitle;
    }

    private String shouldShowSlideTitle;


    public void setMapping(ViewDataMapping mapping) {
        this.mapping = mapping;
    }

    /**
     * 设置module和list模块相关数据
     */
    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /**
     * 获取headerView
     */
    public View getHeaderView() {
        // Copies the inherited listView into listViewLayout; appendData reads listViewLayout
        // before calling either getter itself, so one of them (clearData calls this one) must have
        // run first.
        listViewLayout = listView;
        return listViewLayout.getHeaderView();
    }

    /**
     * 获取第二个headerView
     */
    public View getSecondHeaderView() {
        listViewLayout = listView;
        return listViewLayout.getSecondHeaderView();
    }


    @Override
    public void clearData() {
        super.clearData();
        View headerView = getHeaderView();
        if (headerView != null) {
            // Hides the slide header on clear; appendData shows it again if the next first page
            // starts with slide rows.
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(ArrayList datas) {

        // Only the first page, while the adapter is still empty, can fill the slide header, and
        // the header view must be a SlideImageView.
        if (headerPagerSize > 0 && getCount() == 0) {
            SlideImageView slideImageView = (SlideImageView) listViewLayout.getHeaderView();
            slideImageView.setShowTitle(shouldShowSlideTitle);
            int count = 0;
            final List headerItems = new ArrayList();
            List<String> titles = new ArrayList<String>();
            // Takes rows only while they are slides and stops at the first non-slide row; rows
            // S,S,S,N,S give count 3, and the fifth row stays a list item.
            for (int i = 0; i < datas.size() && mapping.isSlide(datas.get(i)); i++) {
                headerItems.add(datas.get(i));
                // headerItems grows in step with i, so get(i) is the row just added.
                titles.add(mapping.getTitle(headerItems.get(i)));
                count = i + 1;
            }
            if (count == 0) {
                slideImageView.setVisibility(View.GONE);
            } else {
                slideImageView.setVisibility(View.VISIBLE);
                slideImageView.setTitles(titles);
                // The callback loads each page by position from headerItems, which the anonymous
                // class keeps after this method returns.
                slideImageView.setImages(count, new SlideImageView.LoadImageCallback() {

                    @Override
                    public void loadImage(final int pos, SlideImageViewItem slideItem) {
                        initImageView(headerItems, pos, slideItem);
                    }
                });
                // Copies before clearing because subList is a view of datas and cannot be read
                // after datas.clear(); the caller's list is changed in place to hold only the rows
                // after the slides, so 7 rows with 3 slides leave 4.
                ArrayList tempList = new ArrayList();
                tempList.addAll(datas);
                datas.clear();
                datas.addAll(tempList.subList(count, tempList.size()));
            }
        }

        //处理第二个header
        if (getSecondHeaderView() != null) {
            //只有有新数据的请求才显示头部
            if (!listViewLayout.getNewMsg()) {
                // When the request brought no new data the second header is taken out of the list,
                // not just hidden.
                listViewLayout.removeSecondHeaderView();
            } else {
                getSecondHeaderView().setVisibility(View.VISIBLE);
            }
        }

        // Only the non-slide rows reach the base adapter, so positions in items never include
        // header slides.
        super.appendData(datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are reused per view type, and getItemViewType gives the cssid of the built row, so
        // a recycled convertView is already of the matching ItemView class.
        String cssid = mapping.getCssid(items.get(position));
        ListViewHolder holder;
        // A null convertView means a fresh row: it is built, set up in this order and tagged with
        // its holder; otherwise the holder comes back from the tag.
        BaseItemView itemView = (BaseItemView) convertView;
        if (itemView == null) {
            holder = new ListViewHolder();
            itemView = getViewByCssid(cssid, mapping.getModuleid(items.get(position)));
            itemView.initView(holder, itemView, fdb);
            itemView.setModuleData(module_data, list_data);
            itemView.setMapping(mapping);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);

            itemView.setTag(holder);
        } else {
            holder = (ListViewHolder) itemView.getTag();
        }

        // Binding runs on every call, for new and recycled rows alike.
        itemView.setData(holder, items.get(position), animateFirstDisplayListener);
        return itemView;
    }


    public BaseItemView getViewByCssid(String cssid, String module_id) {
        BaseItemView itemView;

        if (!TextUtils.isEmpty(cssid)) {
            // Numbers without a case here, and an empty cssid below, fall back to ItemView5 when
            // the module id is "tuji" and to ItemView9 otherwise, with cssid rewritten to match;
            // cssid "7" with module "news" gives ItemView9 tagged "9".
            switch (ConvertUtils.toInt(cssid, 0)) {
                case 9:
                    itemView = ItemView9.getInstance(mContext);
                    break;
                case 5:
                    //图集
                    itemView = ItemView5.getInstance(mContext);
                    break;
                case 1:
                    itemView = ItemView1.getInstance(mContext);
                    break;
                case 16:
                    itemView = ItemView16.getInstance(mContext);
                    break;
                case 10:
                    itemView = ItemView10.getInstance(mContext);
                    break;
                case 18:
                    itemView = ItemView18.getInstance(mContext);
                    break;
                default:
                    if (TextUtils.equals("tuji", module_id)) {
                        cssid = "5";
                        itemView = ItemView5.getInstance(mContext);
                    } else {
                        cssid = "9";
                        itemView = ItemView9.getInstance(mContext);
                    }
                    break;
            }
        } else {
            if (TextUtils.equals("tuji", module_id)) {
                cssid = "5";
                itemView = ItemView5.getInstance(mContext);
            } else {
                cssid = "9";
                itemView = ItemView9.getInstance(mContext);
            }
        }
        // The view keeps the cssid of the class actually built, not the raw value from the row.
        itemView.setCssid(cssid);
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the cssid of the row that getViewByCssid builds, so any other, empty or
        // non-numeric cssid gets the type of its fallback, 5 or 9; each type stays below
        // getViewTypeCount() (20), and a recycled row is always of the matching class.
        item_Type = ConvertUtils.toInt(mapping.getCssid(items.get(position)), 0);
        if (!Arrays.asList(1, 5, 9, 10, 16, 18).contains(item_Type)) {
            item_Type = TextUtils.equals("tuji", mapping.getModuleid(items.get(position))) ? 5 : 9;
        }
        return item_Type;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }


    /**
     * 初始化图片并添加点击事件
     */
    private void initImageView(final List headerItems, final int pos, SlideImageViewItem slideItem) {

        if (slideItem.getSlider_suspend_view() != null) {
            // The overlay view is optional; when present it shows the slide's time as month and
            // day, plus its title.
            slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(mapping.getTime(headerItems.get(pos)), "MM月dd日"));
            slideItem.getSuspend_title().setText(mapping.getTitle(headerItems.get(pos)));
        }
        ImageView imageView = slideItem.getImageView();

        ImageData data = mapping.getImg(headerItems.get(pos));
        if (data != null) {
            // Requests an image as wide as the screen and 0.56 of that in height; a width of 1080
            // gives 1080 by 604 after the int cast.
            String url = Util.getImageUrlByWidthHeight(data.url, Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
            ConfigureUtils.loadingImg(url, imageView, ImageOption.def_400);
        } else {
            // Rows without image data show the bundled placeholder instead.
            imageView.setImageResource(R.drawable.default_logo_loading_400);
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map;
                // Reads the row from headerItems at click time and passes its id and title, joined
                // with its module id, together with its outlink to Go2Util.goTo.
                Object item = headerItems.get(pos);
                map = new HashMap<String, String>();
                map.put("id", mapping.getId(item));
                map.put("title", mapping.getTitle(item));
                Go2Util.goTo(mContext, Go2Util.join(mapping.getModuleid(item), "", map), mapping.getOutlink(item), "", null);
            }
        });
    }
}
