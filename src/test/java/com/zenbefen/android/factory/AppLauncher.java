/*
 * Launches the app under Robolectric against a local content server on the configured host's port.
 * It can tap a module chosen with the "module" system property, then waits until no ProgressBar is
 * shown. It prints every visible text and writes the drawn window to target/screen.png.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): serves the sample content on the settings' host, launches the app,
 * lets the first module load, prints what the screen shows and saves target/screen.png.
 * Not part of the test run (surefire excludes it; -Dtest=AppLauncher runs it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ConfigureUtils.initConfig(RuntimeEnvironment.getApplication());
        URL host = new URL(ConfigureUtils.api_map.get("host"));
        // Serves files from stubs/server/data on the port of the configured host URL, so the app's
        // requests reach this local server.
        ContentServer.start(host.getPort(), new File("stubs/server/data"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String sign = System.getProperty("module");
        // The "module" property is matched against each module's sign, and the tab showing that
        // module's name is tapped.
        if (sign != null) {
            for (int i = 0; i < ConfigureUtils.module_list.size(); i++) {
                if (sign.equals(ConfigureUtils.module_list.get(i).get("sign"))) {
                    clickText(activity.getWindow().getDecorView(), ConfigureUtils.module_list.get(i).get("name"));
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        // the module has loaded when no loading spinner shows any more (at most 20 s)
        long start = System.currentTimeMillis();
        // Waits at least 1 s, then keeps waiting while a spinner is shown, up to 20 s in all.
        while (System.currentTimeMillis() - start < 1000
                || (loading(root) && System.currentTimeMillis() - start < 20000)) {
            // idleFor advances Robolectric's main-looper clock, while the real sleep gives
            // background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("=== screen texts ===\n" + texts);
        // The window must already have a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("=== window saved to " + png.getAbsolutePath() + " ===");
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // If the text view does not handle the click, its parent is tried, for tabs whose
            // click listener is on the container.
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean loading(View view) {
        // isShown also checks the ancestors, so a spinner inside a hidden parent does not count.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collect(View view, StringBuilder texts) {
        // Views that are hidden or have no height add no text, just as they show nothing on
        // screen.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
