/*
 * Runs once at app start to record the screen width, height and density into Variable and to
 * initialise the shared ImageLoader with its default configuration. It exposes itself as a static
 * instance and declares the activity and exit hooks that subclasses must provide.
 */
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
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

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

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract FragmentActivity getActivity();

    public abstract void exitApp();

    public abstract boolean isExitApp();
}
