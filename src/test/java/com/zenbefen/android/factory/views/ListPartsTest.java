/*
 * Builds the list and pager views on the Robolectric application context and drives them through
 * adapters, listeners and clicks, asserting counts, positions and callback tallies. One-element
 * int arrays let the listeners bump a counter. The stale-list test flips the static
 * Variable.NEWS_CAN_CHECKREFRESH flag and restores it afterwards.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.ui.views.xlistview.XMultiColumnListView;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The shared list and pager parts: header offset, load-more, columns, tab taps, stale-list check. */
@RunWith(RobolectricTestRunner.class)
public class ListPartsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Copies the items into an ArrayList because Arrays.asList is fixed-size, and the adapter.add
     * call in the column test would throw on it.
     */
    private ArrayAdapter<String> items(String... s) {
        return new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(s)));
    }

    @Test
    public void clickedPositionIsAdapterIndexPlusTwo() {
        XListView lv = new XListView(ctx, null);
        lv.init(30, 0);
        lv.setAdapter(items("a", "b"));
        // Two header rows sit ahead of the adapter's items, so adapter index 1 ("b") is list
        // position 1 + 2.
        assertEquals(2, lv.getHeaderViewsCount());
        assertEquals("b", lv.getItemAtPosition(1 + 2));
    }

    @Test
    public void footerLoadsMoreOnlyWhilePullLoadIsOn() {
        XListView lv = new XListView(ctx, null);
        lv.init(0, 0);
        lv.setAdapter(items("a"));
        final int[] loads = {0};
        lv.setXListViewListener(new IXListViewListener() {
            public void onRefresh() {
            }

            public void onLoadMore() {
                loads[0]++;
            }
        });
        // The footer is the last list row, and its first child is the view whose click asks for
        // more.
        View footer = ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
        lv.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(0, loads[0]);
        lv.setPullLoadEnable(true);
        footer.performClick();
        footer.performClick(); // still loading: no second request
        assertEquals(1, loads[0]);
        // stopLoadMore clears the loading state, so the next click requests again and the tally
        // reaches 2.
        lv.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads[0]);
    }

    @Test
    public void multiColumnListPutsColumnNumItemsInARow() {
        XMultiColumnListView lv = new XMultiColumnListView(ctx, null);
        lv.init(0, 0);
        lv.setColumnNum(2);
        ArrayAdapter<String> adapter = items("a", "b", "c");
        lv.setAdapter(adapter);
        // Two columns turn three items into two rows (a b, then c). With two headers and one more
        // row, the count is 5.
        assertEquals(2 + 2 + 1, lv.getCount());
        // Position 2 is the first item row, and its children are that row's cells, so child 1
        // shows b.
        ViewGroup first = (ViewGroup) lv.getAdapter().getView(2, null, lv);
        assertEquals("b", ((TextView) first.getChildAt(1)).getText().toString());
        adapter.add("d");
        assertEquals(5, lv.getCount());
        // Adding d fills the second row instead of adding a new one, so the count stays 5 and
        // position 3 now ends with d.
        ViewGroup last = (ViewGroup) lv.getAdapter().getView(3, null, lv);
        assertEquals("d", ((TextView) last.getChildAt(1)).getText().toString());
    }

    @Test
    public void tappingATabSelectsItsPage() {
        SimplePagerView pager = new SimplePagerView(ctx, R.layout.default_tag_pager_layout, new HashMap<String, String>(), null);
        List<TabData> tabs = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (String t : new String[] {"一", "二", "三"}) {
            tabs.add(new TabData(t, t));
            views.add(new TextView(ctx));
        }
        pager.getTagLayout().setTags(tabs);
        pager.setViews(views);
        ((ViewGroup) pager.getTagLayout().getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getViewPager().getCurrentItem());
        assertEquals(2, pager.getTagLayout().getPostion());
    }

    @Test
    public void staleListIsReloadedOnlyWhileTheCheckFlagIsOn() {
        WaterFallViewLayout list = new WaterFallViewLayout(ctx, null, 0, 0);
        final int[] loads = {0};
        list.setListLoadCall((view, isRefresh) -> loads[0]++);
        list.firstLoad();
        // Backdates the last refresh to a minute past NEWS_CHECKREFRESH_TIME, so the list is
        // stale, yet with the flag off this second call must not reload.
        list.setRefreshTime("" + (System.currentTimeMillis() - Variable.NEWS_CHECKREFRESH_TIME - 60000));
        list.firstLoad();
        assertEquals(1, loads[0]);
        Variable.NEWS_CAN_CHECKREFRESH = true;
        try {
            list.firstLoad();
        } finally {
            // The flag is static and shared between tests, so finally resets it even if firstLoad
            // throws.
            Variable.NEWS_CAN_CHECKREFRESH = false;
        }
        assertEquals(2, loads[0]);
    }
}
