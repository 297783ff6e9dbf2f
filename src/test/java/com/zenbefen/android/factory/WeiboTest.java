/*
 * Drives the Weibo module through MainActivity, whose content fragment must be a WeiboFragment.
 * From its WeiboDataList it goes on to the post detail, comment, user and large-image screens, all
 * against the stub server. setUp keeps the host and a copy of the weibo module's settings, and
 * restore writes both back, since several tests point the host at DEAD_HOST or rewrite the
 * module's api entry in maps ConfigureUtils holds for every test. Each page of the data list is a
 * WeiboListView with two XListViews: tag_listView1 for posts and tag_listView2 for users. Helpers
 * count rows through the wrapped adapter, so header and footer views never add to the count.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.factory.TestServer.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.WeiboDataList;
import com.zenbefen.android.factory.views.WeiboListView;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The Weibo module as a user meets it: tabs, timeline, user list, post detail, comment, user page, large image. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
    /**
     * Port 1 on the loopback address, where the tests expect requests to fail; this drives the
     * network-failure paths.
     */
    private static final String DEAD_HOST = "http://127.0.0.1:1/";
    private String host;
    private Map<String, String> savedModule;
    private MainActivity main;
    private WeiboDataList data;

    @Before
    public void setUp() {
        host = TestServer.start();
        // A copy is needed because tests change the live module map in place. restore writes it
        // back with putAll, which overwrites changed keys but keeps any keys a test added.
        savedModule = new HashMap<>(ConfigureUtils.getModuleData("weibo"));
    }

    @After
    public void restore() {
        ConfigureUtils.api_map.put("host", host);
        ConfigureUtils.getModuleData("weibo").putAll(savedModule);
    }

    private void openModule() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment must be in place before the WeiboDataList is looked up inside its view; its
        // first instance is kept in data.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof WeiboFragment);
        data = find(fragmentView(), WeiboDataList.class).get(0);
    }

    private View fragmentView() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    private XListView list(int page, int id) {
        // weiboViews holds one WeiboListView per group tab; id picks its post list or its user
        // list.
        return (XListView) data.weiboViews.get(page).getView().findViewById(id);
    }

    private boolean shows(int page, int id, int rows) {
        // The size check comes first, so a page not yet built gives false instead of throwing.
        // That lets this serve as a waitFor condition while pages are still being made.
        return data.weiboViews.size() > page && rows(list(page, id)) == rows;
    }

    static int rows(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // Counts only the wrapped adapter's rows, and gives 0 while there is no adapter or no
        // wrapped adapter, as before the first answer.
        return a == null || a.getWrappedAdapter() == null ? 0 : a.getWrappedAdapter().getCount();
    }

    static View row(XListView list, int i) {
        // Builds a fresh row view from the wrapped adapter with no view to reuse, so the row need
        // not be scrolled into view.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /** The list's "加载更多" footer text, which loads the next page when tapped. */
    static TextView footer(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // The first footer sits at position count minus footer count. With one header, 20 rows and
        // one footer the count is 22, so the footer is at 21; its first child is the label.
        return (TextView) ((ViewGroup) a.getView(a.getCount() - a.getFootersCount(), null, list)).getChildAt(0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean hasText(View v, String text) {
        // Depth-first search for an exact text match. Unlike a visibility check, hidden views
        // match too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void clickMenu(View screen, int id) {
        // Clicks the view with this id inside the first HogeActionBar of screen; the tests use id
        // 5 as the style switch and id 4 as the comment action.
        find(screen, HogeActionBar.class).get(0).findViewById(id).performClick();
    }

    private WeiboDetailActivity openFirstPost() throws Exception {
        openModule();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        // Taps a freshly built first post row and builds the detail screen from the Intent that
        // the tap started.
        row(list(0, R.id.tag_listView1), 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WeiboDetailActivity.class, intent).setup().get();
    }

    @Test
    public void groupsBecomeTabsAndTimelineLoadsMoreByOffset() throws Exception {
        openModule();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        // The three groups in the stub answer become three pages, and each group's name shows as a
        // tab.
        assertEquals(3, data.weiboViews.size());
        assertTrue(hasText(data, "政务") && hasText(data, "媒体") && hasText(data, "生活"));
        XListView list = list(0, R.id.tag_listView1);
        footer(list).performClick();
        TestServer.waitFor(() -> rows(list) == 23);
        // The second page adds only 3 rows, and the footer is hidden after it.
        assertEquals(View.GONE, footer(list).getVisibility());
        // a refresh's full first page brings 加载更多 back
        data.weiboViews.get(0).onRefresh();
        TestServer.waitFor(() -> rows(list) == 20);
        // a failed load-more stops loading and says so; a tap then tries again
        ConfigureUtils.api_map.put("host", DEAD_HOST);
        footer(list).performClick();
        // Both the failure toast and the footer text going back to its label show that loading
        // stopped.
        TestServer.waitFor(() -> ShadowToast.showedToast("网络连接失败") && "加载更多".equals(footer(list).getText().toString()));
        ConfigureUtils.api_map.put("host", host);
        footer(list).performClick();
        TestServer.waitFor(() -> rows(list) == 23);
    }

    @Test
    public void cachedTimelineShowsAtOnceAndRefreshBringsTheNetworkPage() throws Exception {
        // With the host dead from the start, only the database can supply data.
        ConfigureUtils.api_map.put("host", DEAD_HOST);
        Map<String, String> api = ConfigureUtils.toMap(savedModule.get("api"));
        // Rows are saved under the URLs the app builds for its requests: the group URL, and the
        // timeline URL with &circleid= and the saved group's id 11.
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
        Util.save(db, DBListBean.class, "[{\"id\":\"11\",\"name\":\"政务\"}]", ConfigureUtils.getUrl(api, "weibo_group"));
        Util.save(db, DBListBean.class, "[{\"weibo_id\":\"9\",\"nick\":\"缓存\",\"text\":\"缓存的微博\"}]",
                ConfigureUtils.getUrl(api, "weibo") + "&circleid=11");
        openModule();
        // One cached row together with the failure toast shows the cache filled the page while the
        // network failed.
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 1) && ShadowToast.showedToast("网络连接失败"));
        WeiboListView page = data.weiboViews.get(0);
        assertEquals("缓存的微博", text(row(list(0, R.id.tag_listView1), 0), R.id.weibo_content));
        // A page shown from the cache keeps the failure layout hidden.
        assertEquals(View.GONE, page.getView().findViewById(R.id.loading_failure_layout).getVisibility());

        ConfigureUtils.api_map.put("host", host);
        page.onRefresh();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
    }

    @Test
    public void failedGroupRequestShowsFailureLayoutWhoseTapRetries() throws Exception {
        ConfigureUtils.api_map.put("host", DEAD_HOST);
        openModule();
        // The failure layout is a sibling of the data list, found by id among the parent's direct
        // children.
        ViewGroup content = (ViewGroup) data.getParent();
        View failure = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.loading_failure_layout) {
                failure = content.getChildAt(i);
            }
        }
        // Copied into a final local so the waitFor lambda can use it.
        View failureLayout = failure;
        TestServer.waitFor(() -> failureLayout.getVisibility() == View.VISIBLE);
        assertTrue(data.weiboViews.isEmpty());
        // the style switch, tapped before there is any page, flips nothing that is not there
        clickMenu(fragmentView(), 5);
        // Two seconds of idling runs any delayed work the switch posted, which must complete
        // without an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ConfigureUtils.api_map.put("host", host);
        failureLayout.performClick();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        assertEquals(View.GONE, failureLayout.getVisibility());
    }

    @Test
    public void switchButtonTurnsThePagesToTheUserListAndBack() throws Exception {
        openModule();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        clickMenu(fragmentView(), 5);
        // 长春交通 has no avatar: it and the users after it still show
        TestServer.waitFor(() -> shows(0, R.id.tag_listView2, 3));
        // While the user list shows, the post list is gone; a second tap on the switch reverses
        // both.
        assertEquals(View.GONE, list(0, R.id.tag_listView1).getVisibility());
        assertEquals("长春交通", text(row(list(0, R.id.tag_listView2), 1), R.id.user_name));

        clickMenu(fragmentView(), 5);
        TestServer.waitFor(() -> list(0, R.id.tag_listView1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(0, R.id.tag_listView2).getVisibility());
    }

    @Test
    public void anAnswerComingAfterAStyleSwitchGoesToTheListThatAskedForIt() throws Exception {
        openModule();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        WeiboListView page = data.weiboViews.get(0);
        page.onRefresh();
        // 250 ms lets the refresh send its timeline request before the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(500); // the timeline's answer waits until the switch has asked for the user list
        // The user-list request then goes to the dead host and fails, showing the failure layout.
        // The late timeline answer must not fill tag_listView2, whose adapter stays null.
        ConfigureUtils.api_map.put("host", DEAD_HOST);
        page.switchWeiboStyle(false);
        page.loadDataFromDB();
        View failure = page.getView().findViewById(R.id.loading_failure_layout);
        TestServer.waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertNull(list(0, R.id.tag_listView2).getAdapter());
    }

    @Test
    public void emptyGroupListGivesOnePageFromTheColumnId() throws Exception {
        // a group list answer with no groups in it
        ConfigureUtils.getModuleData("weibo").put("api", savedModule.get("api")
                .replace("\"weibo_group.php?\"", "\"weibo_group_user.php?circle_id=none\""));
        openModule();
        // With no groups, a single page is built from the column id and shows 2 posts.
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 2));
        assertEquals(1, data.weiboViews.size());
        assertEquals("全市要闻：城市建设稳步推进。", text(row(list(0, R.id.tag_listView1), 0), R.id.weibo_content));
    }

    @Test
    public void postDetailShowsThePostAndItsCommentsWithLoadMore() throws Exception {
        WeiboDetailActivity detail = openFirstPost();
        View screen = detail.getWindow().getDecorView();
        assertEquals("长春发布", text(screen, R.id.user_name));
        assertEquals("来自:微博 weibo.com", text(screen, R.id.from_plat));
        assertEquals("5", text(screen, R.id.repost_num));
        assertEquals("22", text(screen, R.id.comment_num));
        // the topic, the @name and the link are marked; the link also carries its address
        Spanned content = (Spanned) ((TextView) screen.findViewById(R.id.weibo_content)).getText();
        assertTrue(content.toString().startsWith("#春城早知道#"));
        // Three coloured spans mark the topic, the name and the link. The single URLSpan gives the
        // link's address.
        assertEquals(3, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
        assertEquals("http://t.cn/cc001", content.getSpans(0, content.length(), URLSpan.class)[0].getURL());
        assertTrue(text(screen, R.id.forward_content).startsWith("@长春气象:#天气预报#"));
        XListView comments = (XListView) detail.findViewById(R.id.weibo_comment_listView);
        // the second comment's user has no avatar: it and the comments after it still show
        TestServer.waitFor(() -> rows(comments) == 20);
        // The comment list pages 20 rows, then 22 after one load-more.
        footer(comments).performClick();
        TestServer.waitFor(() -> rows(comments) == 22);
        // only the last comment row shows its bottom line
        assertEquals(View.GONE, row(comments, 20).findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.VISIBLE, row(comments, 21).findViewById(R.id.bottom_line).getVisibility());
    }

    @Test
    public void tappingAPictureOpensTheLargeImage() throws Exception {
        openModule();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        row(list(0, R.id.tag_listView1), 0).findViewById(R.id.content_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The large-image URL is the stub host plus the image's path.
        assertEquals(host + "img/weibo_large_p1.png", intent.getBundleExtra("extra").getString("url"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertTrue(viewer.findViewById(R.id.image_viewer_img).isShown());
    }

    @Test
    public void withATokenTheCommentMenuOpensTheCommentScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token is stored before the detail screen is built, so the comment action finds it.
        AccessTokenKeeper.writeAccessToken(app, new Oauth2AccessToken("token-1", "3600"));
        WeiboDetailActivity detail = openFirstPost();
        clickMenu(detail.getWindow().getDecorView(), 4);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The comment screen gets the first post's id and the stored token.
        assertEquals("3700001", intent.getStringExtra("weibo_id"));
        assertEquals("token-1", intent.getStringExtra("token"));
        WeiboCommentActivity comment = Robolectric.buildActivity(WeiboCommentActivity.class, intent).setup().get();

        View submit = comment.findViewById(R.id.comment_submit);
        submit.performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // the tests' hosts file points api.weibo.com at this machine, where nothing answers: the post fails and says so
        ((EditText) comment.findViewById(R.id.comment_edit_input)).setText("不错");
        // One second of idling between filling the text and the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        submit.performClick();
        TestServer.waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen still finishes, and the shared comment result flag stays false.
        assertTrue(comment.isFinishing());
        assertFalse(Variable.COMMENT_RESULT);
    }

    @Test
    public void withoutATokenTheSignInRefusalIsShown() throws Exception {
        WeiboDetailActivity detail = openFirstPost();
        clickMenu(detail.getWindow().getDecorView(), 4);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // Without a token only the refusal toast appears and nothing is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void tappingAUserOpensTheUserPageWithTimelineAndLoadMore() throws Exception {
        openModule();
        TestServer.waitFor(() -> shows(0, R.id.tag_listView1, 20));
        clickMenu(fragmentView(), 5);
        TestServer.waitFor(() -> shows(0, R.id.tag_listView2, 3));
        // Tapping the first user row opens WeiboUserActivity for that user.
        row(list(0, R.id.tag_listView2), 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WeiboUserActivity user = Robolectric.buildActivity(WeiboUserActivity.class, intent).setup().get();
        View screen = user.getWindow().getDecorView();
        assertEquals("长春发布", text(screen, R.id.user_name));
        assertEquals("120345", text(screen, R.id.fans_num));
        XListView timeline = (XListView) user.findViewById(R.id.weibo_user_listView);
        TestServer.waitFor(() -> rows(timeline) == 20);
        footer(timeline).performClick();
        TestServer.waitFor(() -> rows(timeline) == 22);
        // The user timeline is 20 posts plus a 2-post second page, after which the footer hides. A
        // refresh resets it to 20, and load-more works again.
        assertEquals(View.GONE, footer(timeline).getVisibility());
        user.onRefresh();
        TestServer.waitFor(() -> rows(timeline) == 20);
        footer(timeline).performClick();
        TestServer.waitFor(() -> rows(timeline) == 22);
    }
}
