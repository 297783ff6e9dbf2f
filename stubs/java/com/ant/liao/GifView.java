/*
 * Stand-in for com.ant.liao.GifView, the animated-GIF view of an outside library that no package
 * registry serves. It is a plain ImageView: setGifImage shows the given resource (its first frame,
 * not animated) and destroy clears it.
 */
package com.ant.liao;

import android.content.Context;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
    }

    public void destroy() {
        setImageDrawable(null);
    }
}
