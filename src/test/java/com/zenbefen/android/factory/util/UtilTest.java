/*
 * Checks the URL cache and read-mark helpers against a FinalDb database, the JSON validity checks
 * with their error toast, and DataRequestUtil's error path against the local test server. The
 * cache test runs its saves one after another on one database, so each assertion depends on the
 * saves before it.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.TestServer;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void cacheKeepsTheNewestRowPerUrlAndReadIds() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication());
        Util.save(fdb, DBListBean.class, "[1]", "u1");
        // A second save for the same URL is expected to leave a single row holding the newer data.
        Util.save(fdb, DBListBean.class, "[2]", "u1");
        // The apostrophe in the key checks that lookups by URL cope with quotes.
        Util.save(fdb, DBListBean.class, "[3]", "u'2");
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, "u1");
        assertEquals("[2]", bean.getData());
        // save_time is expected to hold epoch milliseconds as text, set when the row was saved.
        assertTrue(System.currentTimeMillis() - Long.parseLong(bean.getSave_time()) < 60000);
        assertEquals(1, fdb.findAllByWhere(DBListBean.class, "url = ?", "u1").size());
        assertEquals("[3]", ((DBListBean) Util.find(fdb, DBListBean.class, "u'2")).getData());
        // Each bean class keeps its own table, so the u1 row saved as DBListBean is absent from
        // DBDetailBean.
        assertNull(Util.find(fdb, DBDetailBean.class, "u1"));

        ReadedUtil.saveReaded(fdb, "news", "42");
        // Emptying the in-memory id set makes isReaded answer from the database, which proves
        // saveReaded stored the id there.
        Variable.READED_ITEM_IDS.clear();
        assertTrue(ReadedUtil.isReaded(fdb, "42"));
        assertFalse(ReadedUtil.isReaded(fdb, "43"));
    }

    @Test
    public void validDataIsJsonWithoutErrorCode() {
        assertTrue(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), "[]"));
        assertFalse(ValidateHelper.isHogeValidData(RuntimeEnvironment.getApplication(), "<html>"));
        assertFalse(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), "{\"ErrorCode\":\"1\",\"ErrorText\":\"无权限\"}"));
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestReportsTheHttpError() throws Exception {
        // The one-slot array lets the listeners hand their result to the test, which waits until
        // the slot is non-null.
        final String[] answer = new String[1];
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).request(TestServer.start() + "no_such.php?", new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                answer[0] = "ok " + response;
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                answer[0] = error;
            }
        });
        TestServer.waitFor(() -> answer[0] != null);
        // An unknown page is expected to reach the error listener with its status text, not the
        // success listener.
        assertEquals("HTTP 404", answer[0]);
    }
}
