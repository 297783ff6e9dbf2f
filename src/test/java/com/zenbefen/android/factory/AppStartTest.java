/*
 * Checks what a user meets from MainActivity: the bottom tab row and the fragment each tab shows,
 * the two exit styles, and detail web pages opened through Go2Util. A detail page is checked for
 * how it closes, how it handles a new intent, and which page style it uses. Each test starts a
 * TestServer and a fresh MainActivity. Tests that change the shared ConfigureUtils maps put the
 * old value back in finally, so the next tests see the original settings.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.factory.TestServer.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start, exit, closing detail screens and web pages, from MainActivity as the user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private MainActivity main;

    @Before
    public void startApp() {
        // The server must be running before the activity is set up, because the activity loads its
        // content from it.
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as fragment transactions and posted
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LinearLayout tabs() {
        return (LinearLayout) main.findViewById(R.id.main_tab_layout);
    }

    private Fragment shownModule() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * The key event goes straight to onKeyDown, so the activity's own back handling runs.
     */
    private void back(android.app.Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void bottomRowShowsEveryModuleAndEachTabItsFragment() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs().getChildCount(); i++) {
            names.add(((TextView) tabs().getChildAt(i)).getText().toString());
        }
        // The names and their order come from the module list served by the test configuration.
        assertEquals("[微博, 新闻, 直播, 点播]", names.toString());
        for (int i = 0; i < names.size(); i++) {
            // A null result means the module has no fragment, so the tap should only show a toast
            // and keep the current page.
            Object expected = ConfigureUtils.getFragment(ConfigureUtils.module_list.get(i).get("sign"));
            Fragment before = shownModule();
            tabs().getChildAt(i).performClick();
            idle();
            if (expected == null) {
                assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
                assertSame(before, shownModule());
            } else {
                assertEquals(expected.getClass(), shownModule().getClass());
            }
        }
    }

    @Test
    public void moduleWithoutFragmentClassToastsAndKeepsThePage() {
        // Index 1 is the news tab; its ui is replaced to make getFragment fail.
        Map<String, String> news = ConfigureUtils.module_list.get(1);
        String ui = news.get("ui");
        news.put("ui", "NoSuchModule");
        try {
            Fragment before = shownModule();
            tabs().getChildAt(1).performClick();
            idle();
            assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
            assertSame(before, shownModule());
        } finally {
            // module_list is shared static state, so the original ui is put back even when an
            // assertion fails.
            news.put("ui", ui);
        }
    }

    @Test
    public void pressTwoBackShowsToastFirst() {
        // A precondition on the test configuration; with another exit type the toast below would
        // not appear.
        assertEquals("pressTwo", ConfigureUtils.template_map.get("exitType"));
        back(main);
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        // The first back press only warns and does not close the app.
        assertFalse(main.isFinishing());
    }

    @Test
    public void otherExitTypeAsksInADialog() {
        // put returns the previous value, which finally restores.
        String type = ConfigureUtils.template_map.put("exitType", "other");
        try {
            back(main);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertFalse(main.isFinishing());
        } finally {
            ConfigureUtils.template_map.put("exitType", type);
        }
    }

    private WebActivity openWebPage(String url) {
        Go2Util.goTo(main, "", url, "", null);
        // Robolectric only records the start request, so the test builds WebActivity itself from
        // that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idle();
        return web;
    }

    @Test
    public void clearAllBroadcastFinishesDetailScreensOnly() {
        WebActivity web = openWebPage("http://127.0.0.1/page.html");
        // Sent through the application, as the app would send it; only the web screen is expected
        // to close.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zenbefen.android.app.clearall"));
        idle();
        assertTrue(web.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void outlinkOpensWebFragmentAndBackLeaves() {
        String url = "http://127.0.0.1/page.html";
        WebActivity web = openWebPage(url);
        Fragment page = web.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(WebFragment.class, page.getClass());
        WebView webView = find(page.getView(), WebView.class).get(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The default web style keeps the app's action bar visible.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.hoge_action_bar).getVisibility());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aNewIntentShowsItsOwnPage() {
        WebActivity web = openWebPage("http://127.0.0.1/page.html");
        Go2Util.goTo(main, "", "http://127.0.0.1/other.html", "", null);
        // Passes the second intent to the screen that is already open, as the system does for a
        // running single-instance activity.
        web.onNewIntent(shadowOf(main).getNextStartedActivity());
        idle();
        Fragment page = web.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("http://127.0.0.1/other.html", shadowOf(find(page.getView(), WebView.class).get(0)).getLastLoadedUrl());
    }

    @Test
    public void outLinkStyleShowsFullPage() {
        String style = ConfigureUtils.template_map.put("webViewStyle", "OutLink");
        try {
            Fragment page = openWebPage("http://127.0.0.1/other.html").getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
            assertEquals(OutLinkFragment.class, page.getClass());
            // The OutLink style hides the action bar, so the page fills the screen.
            assertEquals(View.GONE, page.getView().findViewById(R.id.hoge_action_bar).getVisibility());
        } finally {
            ConfigureUtils.template_map.put("webViewStyle", style);
        }
    }
}
