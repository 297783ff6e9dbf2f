/*
 * Shows a web page the way WebFragment does, but hides the action bar instead of putting the page
 * title in it.
 */
package com.zenbefen.android.factory;

import android.view.View;

/**
 * 外链网页：整页显示，不要标题栏
 */
public class OutLinkFragment extends WebFragment {

    public OutLinkFragment(String url) {
        super(url);
    }

    @Override
    protected void initActionBar() {
        actionBar.setVisibility(View.GONE);
    }
}

