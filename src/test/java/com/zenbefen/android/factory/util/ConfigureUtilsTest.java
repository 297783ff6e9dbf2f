/*
 * Checks the settings helpers in ConfigureUtils. toMap flattens nested JSON into slash-separated
 * keys while still holding each nested part as JSON text, and the getMulti lookups fall back from
 * a style key to a template key to the default. The URL test checks that getUrl puts the host from
 * TestServer.start in front and appends URL-encoded parameters, and that module data comes from
 * the loaded settings.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;

import com.zenbefen.android.factory.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    @Test
    public void flatMapReadsPathsAndFallsBack() {
        Map<String, String> map = ConfigureUtils.toMap("{\"sign\":\"s\",\"attrs\":{\"openColumn\":\"1\",\"box\":{\"w\":3}}}");
        assertEquals("1", map.get("attrs/openColumn"));
        assertEquals("3", map.get("attrs/box/w"));
        assertEquals("1", ConfigureUtils.toMap(map.get("attrs")).get("openColumn"));
        assertTrue(ConfigureUtils.toMap(null).isEmpty());

        Map<String, String> style = ConfigureUtils.toMap("{\"5\":{\"titleFontSize\":\"\"}}");
        Map<String, String> template = ConfigureUtils.toMap("{\"titleFontSize\":\"16\"}");
        // An empty style value falls through to the template's 16. With no template and no match
        // the default 9 comes back.
        assertEquals("16", ConfigureUtils.getMultiValue(style, template, "5/titleFontSize", "titleFontSize", "9"));
        assertEquals("9", ConfigureUtils.getMultiValue(style, null, "5/x", "x", "9"));
        // attrs/none is missing, so the second key, attrs/box/w, supplies 3 as an int.
        assertEquals(3, ConfigureUtils.getMultiNum(map, map, "attrs/none", "attrs/box/w", 7));
        // sign holds s, which is not a colour, so the default #eeeeee is parsed instead.
        assertEquals(Color.parseColor("#eeeeee"), ConfigureUtils.getMultiColor(map, "sign", "#eeeeee"));

        // setMultiValue changes the map in place and returns that same map.
        assertSame(map, ConfigureUtils.setMultiValue(map, "attrs/openColumn", "0"));
        assertEquals("0", ConfigureUtils.getMultiValue(map, "attrs/openColumn", "1"));
    }

    @Test
    public void urlsAndFragmentsComeFromTheSettings() throws Exception {
        String host = TestServer.start();
        Map<String, String> api = ConfigureUtils.toMap("{\"weibo\":\"weibo.php?\",\"item\":\"item.php\"}");
        assertEquals(host + "weibo.php?&circleid=3", ConfigureUtils.getUrl(api, "weibo") + "&circleid=3");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", "7");
        params.put("title", "a b&c");
        // LinkedHashMap keeps the parameters in insertion order. Form encoding turns the space
        // into + and & into %26.
        assertEquals(host + "item.php?&id=7&title=a+b%26c", ConfigureUtils.getUrl(api, "item", params));
        assertEquals(host + "comment.php?", ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url"));

        assertNull(ConfigureUtils.getFragment("no_such_module"));
        assertEquals("Weibo", ConfigureUtils.getModuleData("weibo").get("ui"));
    }
}
