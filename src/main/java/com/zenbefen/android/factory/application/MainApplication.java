/*
 * Sets up the app process at startup and handles how it closes. onCreate stores the singleton,
 * then starts the map SDK, the crash handler and one push service chosen from the config's
 * template. It then registers a broadcast receiver that finishes secondary activities. Leaving
 * goes through exitApp, which needs either two back presses within two seconds or a dialog choice.
 * Both paths end in killProcess, which unregisters that receiver before stopping the service and
 * the process.
 */
package com.zenbefen.android.factory.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.changchun.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.CustomToast;

import java.lang.reflect.Method;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends BaseApplication {

    private Activity mActivity;
    private boolean mIsExitApp = false;
    private ClearAllSecondActivityReceiver mClearAllSecondActivityReceiver;

    private static MainApplication mInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, which pass mInstance to the SDKs as their Context;
        // until this runs, getInstance returns null.
        mInstance = this;
        initBaiduMap();
        CrashHandler.getInstance().init(getApplicationContext());

        initPush();

        // Registered last; killProcess unregisters it before ending the process.
        registerClearReceiver();

    }

    public static MainApplication getInstance() {
        return mInstance;
    }


    private void initPush() {
        try {
            // Push setup runs only while ConfigureUtils.module_list is null; otherwise the method
            // does nothing.
            if (ConfigureUtils.module_list == null) {
                String configString = ConfigureUtils.readConfig(mInstance);
                JSONObject object = new JSONObject(configString);
                // If the config has no template object, getJSONObject throws JSONException, the
                // catch prints it, and no push service starts.
                JSONObject templateJs = object.getJSONObject("template");
                String push_type = JsonUtil.parseJsonBykey(templateJs, "push_type");
                // Only the exact value jpush picks JPush; any other value starts AVOS, and so does
                // a null push_type, since TextUtils.equals accepts null.
                if (TextUtils.equals("jpush", push_type)) {
                    initJPush();
                } else {
                    initAVOS();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图
     */
    private void initBaiduMap() {
        try {
            // Reached by reflection, so there is no compile-time dependency on the map SDK; if the
            // class or method is missing, the empty catch ignores it and startup goes on.
            Class clazz = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method m = clazz.getMethod("initialize", new Class[]{Context.class});
            m.invoke(null, new Object[]{mInstance});
        } catch (Exception e) {
        }
    }

    /**
     * 极光推送初始化
     */
    private void initJPush() {
        try {
            Class clazz = Class.forName("com.zenbefen.android.factory.JPushInitUtil");
            Method m = clazz.getMethod("initJPush", new Class[]{Context.class});
            m.invoke(null, new Object[]{mInstance});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * avos初始化
     */
    private void initAVOS() {
        try {
            Class clazz = Class.forName("com.zenbefen.android.factory.AvosInitUtil");
            Method m = clazz.getMethod("initAVOS", new Class[]{Context.class, String.class, String.class});
            // The app id and key come from string resources and are passed in the order the
            // looked-up signature declares: Context, id, key.
            m.invoke(null, new Object[]{mInstance, getResources().getString(R.string.avos_appid), getResources().getString(R.string.avos_appkey)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return (FragmentActivity) mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Time of the last press that showed the toast; it starts at 0, so the first press always
     * shows it.
     */
    long preTime;
    public static final long TWO_SECOND = 2000;

    public void exitApp(final Activity mContext, String confirm, final String appName) {
        // With no exitType in the template the default other applies, which takes the dialog path.
        String exitType = ConvertUtils.toString(ConfigureUtils.getSingleValue(ConfigureUtils.template_map, "exitType", "other"), "other");
        if ("pressTwo".equals(exitType)) {
            long currentTime = new Date().getTime();
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 is
            // 1500 ms later, not over TWO_SECOND, so the app is killed; a press at 12500 instead
            // would show the toast again and reset preTime.
            if ((currentTime - preTime) > TWO_SECOND) {
                CustomToast.showToast(getApplicationContext(), "再按一次退出" + appName, 0, 0);
                preTime = currentTime;
            } else {
                killProcess(mContext);
            }
        } else {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setImage(com.zenbefen.android.factory.R.drawable.appexit_pic);
            dialog.setTitle(String.format(confirm, appName));
            dialog.addButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    killProcess(mContext);
                }
            });
            dialog.addButton("取消", null);
            dialog.show();
        }
    }

    public void killProcess(Activity mContext) {
        // Steps run in order: drop the receiver, stop the service through the application context,
        // finish the calling activity, then end the process.
        unregisterClearReceiver();
        com.zenbefen.android.factory.util.Util.stopService(mContext.getApplicationContext());
        mContext.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void exitApp() {
        mIsExitApp = true;
    }

    @Override
    public boolean isExitApp() {
        return mIsExitApp;
    }

    public int getDrawable(String img) {

        // Resolves a drawable id from its name at run time; getIdentifier returns 0 when no
        // drawable has that name.
        return getResources().getIdentifier(img, "drawable", getPackageName());

    }

    public void unregisterClearReceiver() {
        if (mClearAllSecondActivityReceiver != null)
            unregisterReceiver(mClearAllSecondActivityReceiver);
    }

    private void registerClearReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.zenbefen.android.app.clearall");
        mClearAllSecondActivityReceiver = new ClearAllSecondActivityReceiver();
        registerReceiver(mClearAllSecondActivityReceiver, mFilter);
    }

    public class ClearAllSecondActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zenbefen.android.app.clearall")) {
                clearDetailActivity();
            }
        }
    }

    private static void clearDetailActivity() {
        // Finishes every non-null activity in the shared list except MainActivity and
        // BaseSlidingActivity instances, subclasses included, so those screens stay open.
        for (Activity activity : Variable.ACTIVITY_LIST) {
            if (activity != null) {
                if (!(activity instanceof MainActivity) && !(activity instanceof BaseSlidingActivity)) {
                    activity.finish();
                }
            }
        }
    }
}
