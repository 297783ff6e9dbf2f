/*
 * Exercises the news module under Robolectric. Opening the second bottom tab builds a TagLayout of
 * column tabs, each with a WaterFallViewLayout page whose TDataAdapterTypeTwo adapter holds
 * NewsBean items. Pages are found by walking the view tree with TestServer.find, loads are awaited
 * with TestServer.waitFor, and rows are built directly through the adapter's getView. The
 * in-memory read set Variable.READED_ITEM_IDS is cleared before each test. Tests that change the
 * api host or the news module's settings restore them in finally blocks.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.factory.TestServer.find;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.BaseItemView;
import com.zenbefen.android.factory.view.TDataAdapterTypeTwo;
import com.zenbefen.android.factory.views.WaterFallViewLayout;
import com.zenbefen.android.factory.views.slide.SlideImageView;
import com.zenbefen.android.factory.views.tab.TagLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The news module as a user meets it: bottom tab 新闻, column tabs, slide header, rows, paging, read marks. */
@RunWith(RobolectricTestRunner.class)
public class NewsModuleTest {

    /**
     * The activity from the latest openNews; it is replaced when a test opens the app again.
     */
    private MainActivity main;
    private String host;

    @Before
    public void start() {
        host = TestServer.start();
        // Clears read ids left by earlier tests, so titles start in their unread colour.
        Variable.READED_ITEM_IDS.clear();
    }

    /** Starts the app and chooses the bottom tab 新闻. */
    private void openNews() {
        // Child 1 of the bottom tab layout is the news tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_tab_layout)).getChildAt(1).performClick();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** The page of the column tab with this title, once its first load has shown rows. */
    private WaterFallViewLayout page(String title) throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        WaterFallViewLayout[] page = new WaterFallViewLayout[1];
        TestServer.waitFor(() -> {
            for (WaterFallViewLayout p : find(root(), WaterFallViewLayout.class)) {
                // A page counts only once its list is visible, that is once its first load has
                // shown rows; if several pages match, the last one found wins.
                if (title.equals(p.getTab().getTitle()) && p.getListView().getVisibility() == View.VISIBLE) {
                    page[0] = p;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static TDataAdapterTypeTwo adapter(WaterFallViewLayout page) {
        return (TDataAdapterTypeTwo) page.getAdapter();
    }

    private static List<String> titles(WaterFallViewLayout page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter(page).getCount(); i++) {
            // Titles come out in adapter order, so an index in this list is also an adapter
            // position.
            titles.add(((NewsBean) adapter(page).getItem(i)).getTitle());
        }
        return titles;
    }

    /** The row view the list makes for the item with this title. */
    private static BaseItemView row(WaterFallViewLayout page, String title) {
        int i = titles(page).indexOf(title);
        // A null convertView gives a fresh row, whose class shows the layout that the item's cssid
        // picked.
        return (BaseItemView) adapter(page).getView(i, null, page.getListView());
    }

    private static int titleColor(BaseItemView row) {
        return ((TextView) row.findViewById(R.id.title_tv)).getCurrentTextColor();
    }

    @Test
    public void columnsAreTabsAndAPageShowsSlidesThenRowsStyledByCssid() throws Exception {
        openNews();
        WaterFallViewLayout page = page("要闻");
        List<String> tabs = new ArrayList<>();
        // The tab TextViews sit in the TagLayout's first child.
        ViewGroup strip = (ViewGroup) find(root(), TagLayout.class).get(0).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals("[要闻, 本地, 图集]", tabs.toString());

        SlideImageView slide = (SlideImageView) page.getHeaderView();
        assertEquals(View.VISIBLE, slide.getVisibility());
        assertEquals(3, find(slide, ViewPager.class).get(0).getAdapter().getCount());
        assertEquals("滚动：城市新貌", ((TextView) slide.findViewById(R.id.slide_title)).getText().toString());
        assertEquals("1/3", ((TextView) slide.findViewById(R.id.slide_position)).getText().toString());
        // Turning the slide pager updates the title and the position text at once.
        find(slide, ViewPager.class).get(0).setCurrentItem(1);
        assertEquals("滚动：春季花展开幕", ((TextView) slide.findViewById(R.id.slide_title)).getText().toString());
        assertEquals("2/3", ((TextView) slide.findViewById(R.id.slide_position)).getText().toString());
        // 20 a page: the 3 slides go to the header, 17 rows stay
        assertEquals(17, adapter(page).getCount());
        assertFalse(titles(page).contains("滚动：城市新貌"));

        String[][] styles = {{"市政府召开常务会议", "ItemView1"}, {"外链：天气预报一周看", "ItemView9"},
                {"左文右图：新能源公交上线", "ItemView10"}, {"大图：夜景灯光秀", "ItemView16"},
                {"横幅：马拉松报名开启", "ItemView18"}, {"图集：老街印象", "ItemView5"}, {"未知样式回落为9", "ItemView9"}};
        for (String[] style : styles) {
            // The title is passed as the failure message, so a mismatch names the item.
            assertEquals(style[0], style[1], row(page, style[0]).getClass().getSimpleName());
        }
        // the _listStyleSet colour of cssid 10
        assertEquals(0xff1a4f8a, titleColor(row(page, "左文右图：新能源公交上线")));
    }

    @Test
    public void rowsAreRecycledOnlyIntoTheirOwnKindAndShowOnlyTheNewItem() throws Exception {
        openNews();
        WaterFallViewLayout page = page("要闻");
        TDataAdapterTypeTwo a = adapter(page);
        // an empty, unknown (7) or too high (21) cssid takes the type of the row built for it
        Map<Integer, Class<?>> kinds = new HashMap<>();
        for (int i = 0; i < a.getCount(); i++) {
            int type = a.getItemViewType(i);
            // ListView needs every type to be below getViewTypeCount, or recycling breaks.
            assertTrue(type < a.getViewTypeCount());
            Class<?> kind = a.getView(i, null, page.getListView()).getClass();
            // The first row seen with a type records its class; every later row with that type
            // must have the same class, so a recycled view always fits.
            assertEquals(titles(page).get(i), kinds.getOrDefault(type, kind), kind);
            kinds.put(type, kind);
        }
        // a recycled row keeps nothing of its earlier item: no brief, no pictures
        View special = a.getView(titles(page).indexOf("专题：城市更新"), row(page, "外链：天气预报一周看"), page.getListView());
        assertEquals("", ((TextView) special.findViewById(R.id.brief_tv)).getText().toString());
        // A picture-set row is recycled for an item without pictures, and its first picture must
        // be hidden.
        View noPictures = a.getView(titles(page).indexOf("要闻第5条"), row(page, "图集：老街印象"), page.getListView());
        assertEquals(View.INVISIBLE, noPictures.findViewById(R.id.pic_1).getVisibility());
    }

    @Test
    public void tappingASlideOpensItsOutlink() throws Exception {
        openNews();
        SlideImageView slide = (SlideImageView) page("要闻").getHeaderView();
        // Slide images are added asynchronously, so the test waits before clicking.
        TestServer.waitFor(() -> !find(slide, ImageView.class).isEmpty());
        find(slide, ImageView.class).get(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.example.com/news/slide1.html", intent.getBundleExtra("extra").getString("url"));
    }

    @Test
    public void loadMoreAppendsTheNextOffsetAndRefreshStartsAgain() throws Exception {
        openNews();
        WaterFallViewLayout page = page("要闻");
        page.onLoadMore();
        TestServer.waitFor(() -> adapter(page).getCount() > 17);
        List<String> titles = titles(page);
        // 17 + 5 = 22 titles, all distinct, so the second page does not overlap the first; it ends
        // with 要闻第12条.
        assertEquals(22, titles.size());
        assertEquals(22, new HashSet<>(titles).size());
        assertEquals("要闻第12条", titles.get(21));

        page.onRefresh();
        // Refresh goes back to the first page: 17 rows with the slide header shown again.
        TestServer.waitFor(() -> adapter(page).getCount() == 17);
        assertEquals(View.VISIBLE, page.getHeaderView().getVisibility());
    }

    @Test
    public void tappedRowsOpenAndStayReadOnTheNextVisit() throws Exception {
        openNews();
        WaterFallViewLayout page = page("要闻");
        int readColor = main.getResources().getColor(R.color.list_item_after_click);
        BaseItemView outlinkRow = row(page, "外链：天气预报一周看");
        // Before the tap, the row is not in the read colour.
        assertTrue(titleColor(outlinkRow) != readColor);
        outlinkRow.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.example.com/weather.html", intent.getBundleExtra("extra").getString("url"));
        // The tapped row view itself turns to the read colour, without being rebuilt.
        assertEquals(readColor, titleColor(outlinkRow));

        // no outlink: Go2Util looks for the module's screen; none in this part of the app
        BaseItemView moduleRow = row(page, "市政府召开常务会议");
        moduleRow.performClick();
        // Go2Util reports the missing screen with this toast, and the row is still marked read.
        assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
        assertEquals(readColor, titleColor(moduleRow));

        // With the in-memory set cleared, the read colour on the second visit has to come from
        // storage kept outside it.
        Variable.READED_ITEM_IDS.clear();
        openNews();
        WaterFallViewLayout again = page("要闻");
        assertEquals(readColor, titleColor(row(again, "外链：天气预报一周看")));
        assertEquals(readColor, titleColor(row(again, "市政府召开常务会议")));
        // Untapped rows keep their normal colour.
        assertTrue(titleColor(row(again, "大图：夜景灯光秀")) != readColor);
    }

    @Test
    public void secondLevelColumnsShowAndChoosingOneLoadsIt() throws Exception {
        openNews();
        page("要闻");
        ViewGroup strip = (ViewGroup) find(root(), TagLayout.class).get(0).getChildAt(0);
        // Tab 1 of the strip is the 本地 column.
        strip.getChildAt(1).performClick();
        WaterFallViewLayout page = page("本地");
        assertEquals("[本地：社区活动周, 本地：公园改造完工]", titles(page).toString());
        TextView[] sub = new TextView[1];
        // The sub-column label appears only after the column has loaded, so the test waits for it.
        TestServer.waitFor(() -> {
            for (TextView tv : find(page, TextView.class)) {
                if ("城区".equals(tv.getText().toString())) {
                    sub[0] = tv;
                }
            }
            return sub[0] != null;
        });
        sub[0].performClick();
        TestServer.waitFor(() -> titles(page).contains("城区：道路维修通告"));
        assertEquals("[城区：道路维修通告, 城区：新图书馆开放]", titles(page).toString());
        // choosing it again goes back to the column itself
        sub[0].performClick();
        TestServer.waitFor(() -> titles(page).contains("本地：社区活动周"));
    }

    @Test
    public void failedColumnsShowFailureAndATapRetries() throws Exception {
        // A dead host makes the column request fail, so the failure layout must show.
        ConfigureUtils.api_map.put("host", "http://127.0.0.1:1/");
        try {
            openNews();
            TestServer.waitFor(() -> main.findViewById(R.id.loading_failure_layout) != null
                    && main.findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);
        } finally {
            ConfigureUtils.api_map.put("host", host);
        }
        // The host is already back, so this tap retries and the first column loads its 17 rows.
        main.findViewById(R.id.loading_failure_layout).performClick();
        assertEquals(17, adapter(page("要闻")).getCount());
    }

    @Test
    public void withoutColumnsOnePageLoadsAllNewsAndAFailedPageRetriesOnTap() throws Exception {
        Map<String, String> news = ConfigureUtils.getModuleData("news");
        // openColumn "0" drops the column tabs and gives a single page.
        news.put("attrs/openColumn", "0");
        ConfigureUtils.api_map.put("host", "http://127.0.0.1:1/");
        try {
            openNews();
            WaterFallViewLayout[] only = new WaterFallViewLayout[1];
            TestServer.waitFor(() -> {
                List<WaterFallViewLayout> pages = find(root(), WaterFallViewLayout.class);
                // The wait ends only when exactly one page exists and its load has failed.
                only[0] = pages.size() == 1 ? pages.get(0) : null;
                return only[0] != null && only[0].getmFailureLayout().getVisibility() == View.VISIBLE;
            });
            assertEquals(View.GONE, find(root(), TagLayout.class).get(0).getVisibility());
            // The host is restored before the tap, so the retry reaches the stub.
            ConfigureUtils.api_map.put("host", host);
            only[0].getmFailureLayout().performClick();
            TestServer.waitFor(() -> adapter(only[0]).getCount() > 0);
            // all columns' news, paged: 20 less the 3 leading slides
            assertEquals(17, adapter(only[0]).getCount());
        } finally {
            news.put("attrs/openColumn", "1");
            ConfigureUtils.api_map.put("host", host);
        }
    }

    @Test
    public void aColumnWithoutSubColumnsGivesOnePageOfThatColumn() throws Exception {
        Map<String, String> news = ConfigureUtils.getModuleData("news");
        // Column 3 has no sub-columns, so the app shows a single page of that column.
        news.put("column_id", "3");
        try {
            openNews();
            TestServer.waitFor(() -> find(root(), WaterFallViewLayout.class).size() == 1
                    && adapter(find(root(), WaterFallViewLayout.class).get(0)).getCount() > 0);
            // the three picture sets of column 3
            assertEquals(3, adapter(find(root(), WaterFallViewLayout.class).get(0)).getCount());
        } finally {
            // Removing the key returns the news module to its column tabs.
            news.remove("column_id");
        }
    }
}
