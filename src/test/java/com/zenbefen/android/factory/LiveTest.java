/*
 * Drives the live TV screens under Robolectric against the stub content server, and setUp points
 * the configured api host at that server. The channel-list tests click the main screen's third
 * bottom tab and inspect the row views that the list's adapter builds. The channel-page tests
 * start LiveVideoDetailActivity through Go2Util, then poll with TestServer.waitFor, which idles
 * the main looper until the page's content appears. Several tests change the static ConfigureUtils
 * api host or the live module's attributes, and each restores them in a finally block. The
 * activity's private list map and channel handler are read by reflection.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveProgramBean;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.VideoViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Live TV: the channel list and the channel page with its day schedule, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * The Robolectric application, used as the context for Go2Util and FinalDb, and whose shadow
     * yields the intent that Go2Util starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String host;

    @Before
    public void setUp() {
        // TestServer.start creates the server only on the first call, but every call puts its
        // address back as the api host, so each test begins against the stub.
        host = TestServer.start();
    }

    /** Opens the live tab of the main screen and waits for the channel rows (row views made by its list). */
    private List<View> openChannelList(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        // Runs the work posted by the tab switch, so the live list exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView lv = (ListView) main.findViewById(R.id.list_view);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list is wrapped in a HeaderViewListAdapter, so the count is taken from the
                // wrapped adapter, which must hold the four channels the tests index into.
                return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 4;
            }
        });
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Positions are shifted by the header count because the wrapping adapter counts
            // headers first; with one header, channel 0 is at position 1. A null convertView
            // always gives a fresh row.
            rows.add(lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv).findViewById(R.id.live_list_item_main_layout));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a channel page as the list does (Go2Util with go/LiveDetail) and waits for the channel's answer. */
    private ActivityController<LiveVideoDetailActivity> openChannel(String id, final String name) throws Exception {
        // The started intent is taken from the application's shadow and given to buildActivity, so
        // the page is created with the extras Go2Util put on it.
        Go2Util.goTo(app, Go2Util.join("live", "LiveDetail", Collections.singletonMap("id", id)), "", "LiveVideoDetail", null);
        final ActivityController<LiveVideoDetailActivity> c =
                Robolectric.buildActivity(LiveVideoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The channel's name appearing in any view of the window is the sign that the
                // channel request has answered.
                return has(c.get().getWindow().getDecorView(), name);
            }
        });
        return c;
    }

    /** Lets the pager turn to today's page (posted 100 ms, then loaded 500 ms later) and waits for its programmes. */
    private static void waitForToday(final LiveVideoDetailActivity a) throws Exception {
        // 600 ms covers both delays in turn (100 + 500), so today's page has begun loading before
        // the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        waitForDay(a, 0);
    }

    /**
     * zone is the key in the activity's list map: 0 is today, and the tests use 1 for the
     * following day. The wait ends once that day's list has an adapter.
     */
    private static void waitForDay(final LiveVideoDetailActivity a, final int zone) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lists(a).get(zone).getAdapter() != null;
            }
        });
    }

    private static SparseArray<XListView> lists(LiveVideoDetailActivity a) {
        // The private field mListMap is read by reflection, so renaming it in the activity breaks
        // these tests at run time, not at compile time.
        return ReflectionHelpers.getField(a, "mListMap");
    }

    private static VideoViewLayout video(LiveVideoDetailActivity a) {
        return (VideoViewLayout) a.findViewById(R.id.live_video_detail_video_layout);
    }

    private static String playing(LiveVideoDetailActivity a) {
        // The path last given to the shadowed VideoView; it stays null until playback starts.
        return shadowOf(video(a).getVideoView()).getVideoPath();
    }

    @Test
    public void channelListShowsChannelsAndOpensPageOrOutlink() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<View> rows = openChannelList(main);
        View news = rows.get(0), radio = rows.get(2);
        assertEquals("新闻综合", text(news, R.id.live_list_item_name));
        assertEquals("19:00", text(news, R.id.live_list_item_time_content));
        assertEquals("新闻联播", text(news, R.id.live_list_item_current_program));
        // style "2": each row carries its kind's icon, the audio one for the radio channel
        GifView radioIcon = (GifView) ((ViewGroup) radio.findViewById(R.id.live_list_item_right_layout)).getChildAt(0);
        // Drawables are compared by the resource they were created from, since the GifView holds a
        // drawable and not an id.
        assertEquals(R.drawable.live_icon_live_interactive, shadowOf(radioIcon.getDrawable()).getCreatedFromResId());
        GifView videoIcon = (GifView) ((ViewGroup) news.findViewById(R.id.live_list_item_right_layout)).getChildAt(0);
        assertEquals(R.drawable.live_icon_live_video_interactive, shadowOf(videoIcon.getDrawable()).getCreatedFromResId());

        news.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent must be the next one started after the click; the channel id travels inside
        // the "extra" bundle, not as a top-level extra.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveVideoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("live", page.getStringExtra("sign"));
        assertEquals("1", page.getBundleExtra("extra").getString("id"));

        // Row 3 carries an outlink, so tapping it opens WebActivity with its url in place of a
        // channel page.
        rows.get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/live", web.getBundleExtra("extra").getString("url"));
    }

    private static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so a
        // title that only includes the name still counts.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static SimplePagerView pager(LiveVideoDetailActivity a) {
        // The pager view is the first child of the pager layout.
        return (SimplePagerView) ((ViewGroup) a.findViewById(R.id.live_video_detail_pager_layout)).getChildAt(0);
    }

    private static Map<String, String> live() {
        // The live module's settings map; tests put attributes into it and put the default back in
        // finally.
        return ConfigureUtils.getModuleData("live");
    }

    @Test
    public void channelPageShowsStartAdThenPlaysChannelAtItsAspect() throws Exception {
        LiveVideoDetailActivity a = openChannel("1", "新闻综合").get(); // title
        VideoViewLayout v = video(a);
        assertTrue(has(v, "新闻联播")); // programme on air
        // Channel 1 plays at 16:9: with Variable.WIDTH 720 the height is 720 * 9 / 16 = 405, in
        // integer arithmetic.
        assertEquals(Variable.WIDTH * 9 / 16, v.getLayoutParams().height);
        assertEquals(View.VISIBLE, v.getChildAt(1).getVisibility()); // channel logo
        assertTrue(v.isStartAd());
        // While the start ad shows, no stream has been given to the video view.
        assertNull(playing(a));
        // Three seconds of looper time are enough for the ad to end and for channel 1's stream to
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(v.isStartAd());
        assertEquals(host + "live/1.m3u8", playing(a));

        // no ad and no aspect: plays at once at 4:3
        LiveVideoDetailActivity b = openChannel("2", "都市频道").get();
        assertEquals(host + "live/2.m3u8", playing(b));
        // 4:3 gives 720 * 3 / 4 = 540 when the width is 720.
        assertEquals(Variable.WIDTH * 3 / 4, video(b).getLayoutParams().height);
    }

    @Test
    public void dayTabsOpenOnTodayWithTheProgrammeOnAirMarked() throws Exception {
        LiveVideoDetailActivity a = openChannel("1", "新闻综合").get();
        waitForToday(a);
        // save_time 120 hours: five days, the last three named
        for (String day : new String[]{"昨天", "今天", "明天"}) {
            assertTrue(has(pager(a).getTagLayout(), day));
        }
        assertEquals(5, pager(a).getViewPager().getAdapter().getCount());
        // 120 / 24 = 5 pages, with today second-last at index 3, after the two unnamed days and
        // 昨天.
        assertEquals(3, pager(a).getViewPager().getCurrentItem());

        // the programme on air: the last one whose start has passed
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String[] starts = {"00:00", "06:00", "08:00", "12:00", "18:00", "19:00", "21:00", "23:00"};
        int onAir = 0;
        // Zero-padded HH:mm strings sort like times, so compareTo finds the last start not after
        // now. At 20:15 onAir is 5 (19:00); 00:00 always qualifies, so onAir is never below 0.
        for (int i = 0; i < starts.length; i++) if (starts[i].compareTo(now) <= 0) onAir = i;
        XListView today = lists(a).get(0);
        for (int i = 0; i < starts.length; i++) {
            // Programme i sits at adapter position i + 2, which matches getItem(2) being the first
            // programme in the other tests.
            ImageView icon = (ImageView) today.getAdapter().getView(i + 2, null, today).findViewById(R.id.list_item_icon);
            if (i == onAir) {
                assertEquals(R.drawable.live_item_play_now_2x, shadowOf(icon.getDrawable()).getCreatedFromResId());
            } else {
                // Rows that are not on air either hide the icon or show the plain play icon.
                assertTrue(icon.getVisibility() != View.VISIBLE
                        || shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.live_item_play_2x);
            }
        }
    }

    @Test
    public void aChannelWithNothingOnAirStillGetsItsTitleAndAllItsDays() throws Exception {
        // Port 1 refuses connections, so the channel's data is injected through the handler rather
        // than fetched.
        ConfigureUtils.api_map.put("host", "http://127.0.0.1:1/");
        try {
            Go2Util.goTo(app, Go2Util.join("live", "LiveDetail", Collections.singletonMap("id", "9")), "", "LiveVideoDetail", null);
            LiveVideoDetailActivity a = Robolectric.buildActivity(LiveVideoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // no cur_program, and as many days as put the first tab on a Saturday eight days back
            int days = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + 10;
            Handler channel = ReflectionHelpers.getField(a, "channel_handler");
            // save_time is in hours, so 13 days are sent as "312"; message 0 carries the channel
            // JSON as its obj.
            channel.obtainMessage(0, "[{\"name\":\"夜间频道\",\"save_time\":\"" + 24 * days + "\"}]").sendToTarget();
            // Delivers the message, so the title and the day tabs are built before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(has(a.getWindow().getDecorView(), "夜间频道"));
            assertEquals(days, pager(a).getViewPager().getAdapter().getCount());
            // The first tab's label is the first child of the tab strip's first child.
            assertEquals("周六", ((TextView) ((ViewGroup) pager(a).getTagLayout().getChildAt(0)).getChildAt(0)).getText().toString());
        } finally {
            ConfigureUtils.api_map.put("host", host);
        }
    }

    @Test
    public void programmesShowFromTheCacheWhenTheNetworkFails() throws Exception {
        LiveVideoDetailActivity a = openChannel("2", "都市频道").get();
        // The host is switched only after the page has opened, so only the programme requests
        // fail.
        ConfigureUtils.api_map.put("host", "http://127.0.0.1:1/");
        try {
            // Util.save stores the JSON in FinalDb keyed by this url; the test depends on the page
            // looking up its cache under the same url for channel 2, zone 0.
            String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(live().get("api")), "program") + "&channel_id=2&zone=0";
            Util.save(FinalDb.create(app), DBListBean.class,
                    "[{\"theme\":\"缓存节目\",\"start_time\":\"2000-01-01 00:00\",\"stime\":1,\"display\":\"1\"}]", url);
            waitForToday(a);
            final XListView today = lists(a).get(0);
            // One cached programme plus three positions that are not programmes; the programme
            // sits at item 2.
            assertEquals(1 + 3, today.getAdapter().getCount());
            assertEquals("缓存节目", ((LiveProgramBean) today.getAdapter().getItem(2)).getTheme());
        } finally {
            ConfigureUtils.api_map.put("host", host);
        }
    }

    @Test
    public void tappingAPlayableProgrammePlaysItButNotAComingOne() throws Exception {
        LiveVideoDetailActivity a = openChannel("2", "都市频道").get();
        waitForToday(a);
        XListView today = lists(a).get(0);
        // Position 0 + 2 is today's first programme; its stream path adds the programme's suffix
        // to the channel's.
        today.performItemClick(null, 0 + 2, 0);
        assertEquals(host + "live/2_0000.m3u8", playing(a));
        ImageView icon = (ImageView) today.getAdapter().getView(2, null, today).findViewById(R.id.list_item_icon);
        assertEquals(R.drawable.live_item_play_now_2x, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // tomorrow: every programme is still to come (display "0")
        pager(a).getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        waitForDay(a, 1);
        XListView tomorrow = lists(a).get(1);
        assertEquals("0", ((LiveProgramBean) tomorrow.getAdapter().getItem(2)).getDisplay());
        tomorrow.performItemClick(null, 2, 0);
        // A programme whose display is "0" is not played, so the stream stays the one started
        // earlier.
        assertEquals(host + "live/2_0000.m3u8", playing(a));
    }

    @Test
    public void secondDetailStyleBoxesTheProgrammeOnAir() throws Exception {
        // Style "1" switches the programme rows to the boxed layout; the finally block puts back
        // "0".
        live().put("attrs/liveDetailStyle", "1");
        try {
            LiveVideoDetailActivity a = openChannel("3", "交通广播").get();
            waitForToday(a);
            XListView today = lists(a).get(0);
            int shown = 0;
            for (int i = 0; i < 4; i++) {
                if (today.getAdapter().getView(i + 2, null, today).findViewById(R.id.list_item_isliving).getVisibility() == View.VISIBLE) shown++;
            }
            // Exactly one of the first four programme rows shows the on-air box.
            assertEquals(1, shown);
        } finally {
            live().put("attrs/liveDetailStyle", "0");
        }
    }

    @Test
    public void fullScreenTurnsLandscapeWithShareAndBackReturnsToPortraitThenCloses() throws Exception {
        ActivityController<LiveVideoDetailActivity> c = openChannel("2", "都市频道");
        LiveVideoDetailActivity a = c.get();
        click(video(a), "全屏");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // The requested orientation alone does not change the configuration here, so the test sets
        // the landscape qualifier and delivers the change itself.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(a.getResources().getConfiguration());
        assertTrue(video(a).isFull());
        assertEquals(View.GONE, a.findViewById(R.id.live_video_detail_pager_layout).getVisibility());

        click(video(a), "分享"); // attrs/isOpenShare "1"
        // Share goes through a chooser, whose EXTRA_INTENT holds the send intent with the text.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("都市频道") && text.contains("都市报道"));

        // The first Back in full screen only asks for portrait and leaves the activity running.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(a.getResources().getConfiguration());
        assertFalse(video(a).isFull());
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_video_detail_pager_layout).getVisibility());

        // Once in portrait, Back finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the string; an empty result throws.
        found.get(0).performClick();
    }

    @Test
    public void plainStyleListsChannelsWithoutIcons() throws Exception {
        // Style "1" lists channels as plain rows; the finally block puts back style "2".
        live().put("attrs/listStyle", "1");
        try {
            List<View> rows = openChannelList(Robolectric.setupActivity(MainActivity.class));
            assertEquals("交通广播", text(rows.get(2), R.id.live_list_item_name));
            assertNotNull(rows.get(2).findViewById(R.id.h_line_cb));
            // Plain rows have the separator line but no icon layout.
            assertNull(rows.get(2).findViewById(R.id.live_list_item_right_layout));
        } finally {
            live().put("attrs/listStyle", "2");
        }
    }

    @Test
    public void channelListShowsFailureWhenTheServerIsDownAndNothingIsCached() throws Exception {
        // With a dead host and no cached list, the live tab has to show its failure layout.
        ConfigureUtils.api_map.put("host", "http://127.0.0.1:1/");
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final View failure = main.findViewById(R.id.loading_failure_layout);
            TestServer.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return failure.getVisibility() == View.VISIBLE;
                }
            });
        } finally {
            ConfigureUtils.api_map.put("host", host);
        }
    }
}
