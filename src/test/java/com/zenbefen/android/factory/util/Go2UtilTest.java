/*
 * Runs Go2Util.goTo under Robolectric and reads back the started intent through the application
 * shadow. A link whose second join part is empty and that carries a URL should open WebActivity. A
 * named target should either start its activity with the sign and merged extras, or only show a
 * toast.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Go2UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void outlinkOpensTheWebPage() {
        // The URL travels inside the "extra" bundle, and an outlink carries no "sign" extra.
        Go2Util.goTo(app, Go2Util.join("news", "", null), "http://example.org/a", "", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.org/a", intent.getBundleExtra("extra").getString("url"));
        assertFalse(intent.hasExtra("sign"));
    }

    @Test
    public void linkOpensTheNamedActivityOrToasts() {
        // This target is expected to start nothing, so getNextStartedActivity returns null after
        // the toast.
        Go2Util.goTo(app, Go2Util.join("live", "LiveInteractive", null), "", "", null);
        assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Bundle bundle = new Bundle();
        bundle.putString("title", "t");
        // The id value holds & and = to check that it survives the join unsplit. The title from
        // the caller's bundle should land in the same "extra" bundle as id.
        Go2Util.goTo(app, Go2Util.join("weibo", "Web", Collections.singletonMap("id", "a&b=c")), "", "", bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("weibo", intent.getStringExtra("sign"));
        Bundle extra = intent.getBundleExtra("extra");
        assertEquals("a&b=c", extra.getString("id"));
        assertEquals("t", extra.getString("title"));
    }
}
