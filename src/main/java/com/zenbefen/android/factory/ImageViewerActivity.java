/*
 * Shows one image full screen by passing the launching bundle's "url" string and the layout's
 * image view to ConfigureUtils.loadingImg.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 大图：整屏显示 bundle 里 "url" 的图片
 */
public class ImageViewerActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_layout);
        ImageView imageView = (ImageView) findViewById(R.id.image_viewer_img);
        // Runs after setContentView, so the image view already sits in the content container.
        ConfigureUtils.loadingImg(bundle.getString("url"), imageView);
    }
}
