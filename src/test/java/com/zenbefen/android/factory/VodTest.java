/*
 * Drives the vod module end to end under Robolectric against the stub content server. The vod tab
 * of MainActivity is opened and its list paged, and a row tap yields the Intent that starts
 * VodDetailsTypeTwoPlayerActivity. That activity is then built from the Intent and checked for
 * ads, related videos, details, comments, praise, sharing and rotation. The helpers chain in
 * order: vodTab feeds videoIntent, videoIntent feeds open, and open sets the player and page
 * fields that video, related, comments and commentsTab read. Posted UI work runs only when later
 * idles the main looper, so each test chooses when timers and delayed posts fire.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.factory.TestServer.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.VodDetailBean;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommentListItemLayout;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.VideoViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.ContentServer;

/** The vod module as a user meets it: video list, player page, related videos, details, comments. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {
    /**
     * Controller and activity of the player page, both set by open. The controller is kept for the
     * lifecycle and configuration calls some tests make (pause, newIntent, resume,
     * configurationChange).
     */
    private ActivityController<VodDetailsTypeTwoPlayerActivity> player;
    private VodDetailsTypeTwoPlayerActivity page;

    @Before
    public void setUp() {
        // Every test needs the stub server up before any activity is built, since the list, detail
        // and comment screens all load from it.
        TestServer.start();
    }

    /**
     * Advances the main looper's clock by ms milliseconds, running every posted task that falls
     * due in that span, such as the start ad's timer.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first view of the given type under v, in the order TestServer.find lists them.
     * It throws IndexOutOfBoundsException when there is none.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        return find(v, type).get(0);
    }

    /**
     * Hidden TextViews with the same text don't count, so this checks what the user actually sees,
     * not just what the layout holds.
     */
    private static boolean shows(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            if (t.isShown() && t.getText().toString().equals(text)) return true;
        }
        return false;
    }

    /**
     * The tests compare this with page sizes from the stub data: 20 for a first page, and 23 after
     * one load-more on the video list.
     */
    private static int count(ListViewLayout list) {
        return list.getAdapter().getCount();
    }

    /** The vod tab of a freshly started app. */
    private static ListViewLayout vodTab() {
        // Each call builds a new MainActivity through create, start and resume, so the tab loads
        // its data anew, or from the saved page when the server is down.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(3).performClick();
        // Taps the tab at index 3. The 10 ms idle lets the posted fragment switch run before the
        // list is looked up in main_content.
        later(10);
        return first(main.findViewById(R.id.main_content), ListViewLayout.class);
    }

    /** Taps the row of adapter index i (the list has two header views, plus extra headers) and returns what it starts. */
    private static Intent tapRow(ListViewLayout list, int i, int extraHeaders) {
        XListView lv = list.getListView();
        // The list has two header views ahead of the adapter rows, so adapter row 1 with no extra
        // headers sits at list position 1 + 2 + 0 = 3.
        int position = i + 2 + extraHeaders;
        // getChildAt only reaches rows that are laid out, so the row is scrolled into view first
        // and given 10 ms to lay out.
        lv.setSelection(position);
        later(10);
        // Child indexes count from the first visible position: if position 3 ends up first
        // visible, the tapped child is index 0.
        lv.getChildAt(position - lv.getFirstVisiblePosition()).performClick();
        // Takes the Intent the tap started. If the tap started nothing this is null, and callers
        // reading its component would throw.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private Intent videoIntent(int i) throws Exception {
        final ListViewLayout list = vodTab();
        // The first page holds 20 videos. Indexes 20 and up need the second page, which brings the
        // total to 23, so open(22) reaches the last video.
        TestServer.waitFor(() -> count(list) == 20);
        if (i >= 20) {
            list.onLoadMore();
            TestServer.waitFor(() -> count(list) == 23);
        }
        return tapRow(list, i, 0);
    }

    private void open(int i) throws Exception {
        // setup runs the whole start-up lifecycle with the Intent from the list tap. The 200 ms
        // idle lets the page's posted work send its requests.
        player = Robolectric.buildActivity(VodDetailsTypeTwoPlayerActivity.class, videoIntent(i)).setup();
        page = player.get();
        later(200);
    }

    private VideoViewLayout video() {
        return (VideoViewLayout) page.findViewById(R.id.video_layout);
    }

    private View adLayer() {
        // The ad layer is taken to be the last child of the video layout; any child added after it
        // would make the ad checks read the wrong view.
        return video().getChildAt(video().getChildCount() - 1);
    }

    private ListViewLayout related() {
        // Takes the first ListViewLayout in the whole window, so the related list must stay ahead
        // of the comments list in view order.
        return first(page.getWindow().getDecorView(), ListViewLayout.class);
    }

    private ListViewLayout comments() {
        return first(page.findViewById(R.id.list_layout), ListViewLayout.class);
    }

    private void commentsTab() throws Exception {
        TextView tab = null;
        // Every TextView in the window is scanned and the last one with the tab label wins. If
        // none matches, tab stays null and the click throws NullPointerException.
        for (TextView t : find(page.getWindow().getDecorView(), TextView.class)) {
            if ("详情·评论".equals(t.getText().toString())) tab = t;
        }
        tab.performClick();
        // 200 ms lets the tab switch and the comment request it starts get going before callers
        // wait on the rows.
        later(200);
    }

    @Test
    public void videoListPagesAndTapOpensPlayer() throws Exception {
        final ListViewLayout list = vodTab();
        TestServer.waitFor(() -> count(list) == 20);
        assertTrue(shows(list, "城市晨曦"));
        assertTrue(shows(list, "107次播放"));
        list.onLoadMore();
        TestServer.waitFor(() -> count(list) == 23);
        // The tap comes after the second page has loaded, which shows that paging keeps the
        // earlier rows at their indexes.
        Intent intent = tapRow(list, 1, 0);
        assertEquals(VodDetailsTypeTwoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vod", intent.getStringExtra("sign"));
        assertEquals("松花江畔", intent.getBundleExtra("extra").getString("title"));
        assertEquals("2", intent.getBundleExtra("extra").getString("content_fromid"));
    }

    @Test
    public void listFailsRetriesAndKeepsCachedPage() throws Exception {
        // A ContentServer bound to port 0 gets a free port only so its number is known; stopping
        // it at once leaves a port where requests fail.
        HttpServer own = ContentServer.start(0, new File("stubs/server/data"));
        String host = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
        own.stop(0);
        // With the configured host on the dead port, the first list load fails and the failure
        // view shows.
        ConfigureUtils.api_map.put("host", host);
        final ListViewLayout list = vodTab();
        final View failure = list.findViewById(R.id.loading_failure_layout);
        TestServer.waitFor(() -> failure.getVisibility() == View.VISIBLE);
        // The server restarts on the same port, so the retry triggered by tapping the failure view
        // reaches a live server.
        own = ContentServer.start(own.getAddress().getPort(), new File("stubs/server/data"));
        failure.performClick();
        // 600 ms lets the retry's posted work run before waiting for the 20 rows.
        later(600);
        TestServer.waitFor(() -> count(list) == 20);
        own.stop(0);
        // server gone: a new start shows the saved first page, not the failure view
        final ListViewLayout again = vodTab();
        // The count is read before any idling, so the 20 rows must come from the page saved by the
        // earlier load, not from the network.
        assertEquals(20, count(again));
        later(300);
        TestServer.waitFor(() -> shows(again, "城市晨曦"));
        assertEquals(View.GONE, again.findViewById(R.id.loading_failure_layout).getVisibility());
    }

    @Test
    public void playerShowsStartAdThenVideoAndEndAdAtCompletion() throws Exception {
        open(0);
        // Video 0 has a start ad. The video height is 9/16 of the screen width: a width of 1080
        // gives 607 by integer division.
        TestServer.waitFor(() -> video().isStartAd());
        assertTrue(shows(video(), "城市晨曦"));
        assertEquals(Variable.WIDTH * 9 / 16, video().getLayoutParams().height);
        assertEquals(View.VISIBLE, adLayer().getVisibility());
        // Idling 3100 ms runs past the start ad's timer, as the test expects; after that the start
        // ad is off and the ad layer is gone.
        later(3100);
        assertFalse(video().isStartAd());
        assertEquals(View.GONE, adLayer().getVisibility());
        // Calling the VideoView's completion listener directly stands in for playback ending. A
        // video with an end ad shows the ad layer again.
        shadowOf(video().getVideoView()).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, adLayer().getVisibility());
    }

    @Test
    public void videoWithoutAdsPlaysAtOnceWithoutEndAd() throws Exception {
        open(1);
        // Related rows arriving are taken as the sign that the page has finished loading.
        TestServer.waitFor(() -> count(related()) > 0);
        assertFalse(video().isStartAd());
        // Without ads the height is 3/4 of the width: a width of 1080 gives 810.
        assertEquals(Variable.WIDTH * 3 / 4, video().getLayoutParams().height);
        shadowOf(video().getVideoView()).getOnCompletionListener().onCompletion(null);
        // With no end ad, completion leaves the ad layer hidden.
        assertEquals(View.GONE, adLayer().getVisibility());
    }

    @Test
    public void relatedTabPagesAndTapPlaysInSamePage() throws Exception {
        open(0);
        // The related list pages 20 rows, then 21 after one load-more.
        TestServer.waitFor(() -> count(related()) == 20);
        related().onLoadMore();
        TestServer.waitFor(() -> count(related()) == 21);
        // Comments for video 0 load first, so the later same-page play has to replace them.
        commentsTab();
        TestServer.waitFor(() -> count(comments()) == 20);
        // Going back to pager page 0 lays out the related rows again so tapRow can click one.
        first(page.getWindow().getDecorView(), ViewPager.class).setCurrentItem(0);
        later(200);
        Intent intent = tapRow(related(), 0, 0);
        assertEquals(VodDetailsTypeTwoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // singleTop: the running page gets the intent between pause and resume
        player.pause().newIntent(intent).resume();
        later(200);
        // The running page shows the new title and play count. Its related list reloads to 20 rows
        // with the first video at the head.
        TestServer.waitFor(() -> shows(video(), "松花江畔"));
        assertTrue(shows(page.findViewById(R.id.play_num), "207次播放"));
        TestServer.waitFor(() -> count(related()) == 20 && "城市晨曦".equals(((VodDetailBean) related().getAdapter().getItem(0)).getTitle()));
        // 松花江畔 has no comments: the refresh empties 城市晨曦's rows
        commentsTab();
        TestServer.waitFor(() -> comments().findViewById(R.id.emptyView).isShown());
    }

    @Test
    public void videoAloneInItsColumnHasNoRelated() throws Exception {
        // Index 22 is the last row of the second page, a video with no related videos and no
        // comments.
        open(22);
        TestServer.waitFor(() -> related().findViewById(R.id.emptyView).isShown());
        assertEquals("没有相关信息", ((TextView) related().findViewById(R.id.emptyView)).getText().toString());
    }

    @Test
    public void detailsShowInfoAndBriefTogglesAboveComments() throws Exception {
        open(0);
        commentsTab();
        TestServer.waitFor(() -> count(comments()) == 20);
        assertEquals("地区：长春", ((TextView) page.findViewById(R.id.vod_detail_area)).getText().toString());
        assertEquals("年份：2011", ((TextView) page.findViewById(R.id.vod_detail_year)).getText().toString());
        assertEquals("类型：电影", ((TextView) page.findViewById(R.id.vod_detail_type)).getText().toString());
        assertEquals("播放次数：107", ((TextView) page.findViewById(R.id.vod_detail_playernum)).getText().toString());
        ExpandableTextView brief = (ExpandableTextView) page.findViewById(R.id.vod_detail_brief);
        ImageView arrow = (ImageView) page.findViewById(R.id.vod_detail_expandimage);
        assertTrue(brief.getText().toString().startsWith("简介：这是一部"));
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // Tapping the brief expands it to unlimited lines and swaps the arrow image. Tapping the
        // arrow then collapses it back to 3 lines and the first image.
        brief.performClick();
        assertEquals(Integer.MAX_VALUE, brief.getMaxLines());
        assertEquals(R.drawable.vod_newdetail_topview_arraw2, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(3, brief.getMaxLines());
        assertEquals(R.drawable.vod_newdetail_topview_arraw, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        comments().onLoadMore();
        // One comment load-more adds 2 rows to the first 20.
        TestServer.waitFor(() -> count(comments()) == 22);
    }

    @Test
    public void shortBriefHasNoArrowAndNoCommentsSaysSo() throws Exception {
        open(1);
        commentsTab();
        TestServer.waitFor(() -> comments().findViewById(R.id.emptyView).isShown());
        assertEquals("没有相关评论", ((TextView) comments().findViewById(R.id.emptyView)).getText().toString());
        // The arrow is INVISIBLE rather than GONE, so it keeps its space in the layout while the
        // short brief shows in full.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.vod_detail_expandimage).getVisibility());
        assertTrue(page.findViewById(R.id.vod_detail_brief).isShown());
    }

    @Test
    public void praiseRaisesCountOnce() throws Exception {
        open(0);
        commentsTab();
        TestServer.waitFor(() -> count(comments()) == 20);
        later(200); // the refresh's own scroll to the top comes first
        // Scrolls the comment list so firstRow and zan read a laid-out comment row.
        comments().getListView().setSelection(3);
        later(10);
        // The expected count is worked out from the shown text before the tap, so 12 becomes 13.
        // Non-numeric text would throw NumberFormatException here.
        final String after = String.valueOf(Integer.parseInt(zan()) + 1);
        firstRow().findViewById(R.id.comment_item_zan_layout).performClick();
        TestServer.waitFor(() -> after.equals(zan()));
        later(600);
        // A second tap on the same row must only raise the already-praised toast and leave the
        // count as it was.
        firstRow().findViewById(R.id.comment_item_zan_layout).performClick();
        later(300);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(after, zan());
    }

    private CommentListItemLayout firstRow() {
        // The first comment row among the list's laid-out children, so which comment this is
        // depends on where the list is scrolled.
        return first(comments().getListView(), CommentListItemLayout.class);
    }

    private String zan() {
        return firstRow().getCommentZan().getText().toString();
    }

    @Test
    public void postedCommentShowsWhenPageComesBack() throws Exception {
        // Video 22 has no comments, so the posted comment is the only row afterwards.
        open(22);
        commentsTab();
        TestServer.waitFor(() -> comments().findViewById(R.id.emptyView).isShown());
        page.findViewById(R.id.comment_img).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        final CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // An empty send must only raise a toast and keep the comment screen open.
        screen.findViewById(R.id.comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.comment_edit)).setText("雪景拍得真美");
        later(600);
        screen.findViewById(R.id.comment_send).performClick();
        // A successful send finishes the comment screen.
        TestServer.waitFor(() -> screen.isFinishing());
        // Pausing and resuming the page stands in for coming back from the comment screen. The
        // page's comments are expected to reload then and show the new one.
        player.pause().resume();
        later(200);
        TestServer.waitFor(() -> count(comments()) == 1 && "雪景拍得真美".equals(((CommentBean) comments().getAdapter().getItem(0)).getContent()));
        assertFalse(comments().findViewById(R.id.emptyView).isShown());
        assertTrue(page.findViewById(R.id.vod_detail_area).isShown());
    }

    @Test
    public void shareButtonOpensShareSheet() throws Exception {
        open(0);
        page.findViewById(R.id.share_buttom).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The share button starts a chooser that wraps the real share Intent. That inner Intent's
        // text must name the video and its vod_1.html page.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text doubles as the assertion message, so a failure shows what was actually shared.
        assertTrue(text, text.contains("城市晨曦") && text.contains("vod_1.html"));
    }

    @Test
    public void fullScreenTurnsLandscapeBackReturnsPortraitThenLeaves() throws Exception {
        open(1);
        TextView full = null, back = null;
        // Both buttons are found by their labels inside the video layout. The same back button
        // first leaves full screen and only finishes the page from portrait.
        for (TextView t : find(video(), TextView.class)) {
            if ("全屏".equals(t.getText().toString())) full = t;
            if ("返回".equals(t.getText().toString())) back = t;
        }
        full.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // Requesting an orientation doesn't deliver a configuration change here, so the test sends
        // the matching one itself through turn.
        turn(Configuration.ORIENTATION_LANDSCAPE);
        assertTrue(video().isFull());
        assertEquals(View.GONE, page.findViewById(R.id.video_detail_layout).getVisibility());
        back.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        turn(Configuration.ORIENTATION_PORTRAIT);
        assertFalse(video().isFull());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_detail_layout).getVisibility());
        assertFalse(page.isFinishing());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    private void turn(int orientation) {
        // Copies the current configuration and changes only the orientation, so every other
        // setting stays as the page had it.
        Configuration c = new Configuration(page.getResources().getConfiguration());
        c.orientation = orientation;
        player.configurationChange(c);
    }
}
