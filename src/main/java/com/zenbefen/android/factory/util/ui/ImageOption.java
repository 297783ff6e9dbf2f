/*
 * Shared Universal Image Loader options, built once when the class loads.
 */
package com.zenbefen.android.factory.util.ui;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenbefen.android.factory.R;

/**
 * 图片加载选项：加载中、无地址和失败时显示的默认图
 */
public class ImageOption {

    public static DisplayImageOptions def_50 = build(R.drawable.default_logo_50);
    public static DisplayImageOptions def_400 = build(R.drawable.default_logo_loading_400);

    private static DisplayImageOptions build(int defaultImg) {
        // One drawable serves the loading, empty-URI and failure states, and loaded images are
        // cached in memory and on disc.
        return new DisplayImageOptions.Builder().showStubImage(defaultImg).showImageForEmptyUri(defaultImg).showImageOnFail(defaultImg)
                .cacheInMemory().cacheOnDisc().build();
    }
}
