package com.zenbefen.android.factory;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub content server once per JVM and points the settings' api host at it; also
 * the tests' shared waiting and view lookup.
 */
public class TestServer {

    /**
     * Set once per JVM and shared by every test class.
     */
    private static String host;

    /**
     * synchronized so two callers cannot start two servers.
     */
    public static synchronized String start() {
        if (host == null) {
            try {
                // Port 0 lets the system pick a free port, and the real port is read back for the
                // host.
                HttpServer server = ContentServer.start(0, new File("stubs/server/data"));
                host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The settings load once, so changes tests make to module maps persist unless they restore
        // them.
        if (ConfigureUtils.module_list == null) {
            ConfigureUtils.initConfig(RuntimeEnvironment.getApplication());
        }
        // Set on every call, so a test that left another host behind still starts on the stub.
        ConfigureUtils.api_map.put("host", host);
        return host;
    }

    /** Runs the main looper, its clock moving on, until cond holds; fails after about 10 s. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        // A wall-clock deadline, because the server answers on its own threads and looper time
        // alone would not wait for it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper clock 20 ms, so posted delays also run out while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The views of type cls in view's tree, view itself first, in layout order. */
    public static <T> List<T> find(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        // Pre-order: a parent comes before its children, which come in child order.
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), cls));
            }
        }
        return found;
    }
}
