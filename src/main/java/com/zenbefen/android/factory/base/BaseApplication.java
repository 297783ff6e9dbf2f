package com.zenbefen.android.factory.base;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 全局共用的初始化：屏幕尺寸、图片加载器
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private boolean isExitApp = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public FragmentActivity getActivity() {
        return null;
    }

    public void exitApp() {
        isExitApp = true;
    }

    public boolean isExitApp() {
        return isExitApp;
    }
}
