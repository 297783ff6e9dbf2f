/*
 * Hosts a JavaScript-enabled WebView under the fragment's action bar and keeps the bar's title in
 * step with the page. The page loaded is the "outLink" fragment argument. The constructor's URL is
 * used when there are no arguments or when the arguments lack that key.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

/**
 * 网页：标题栏（带返回）下面是参数"outLink"的网页
 */
public class WebFragment extends BaseSimpleFragment {

    private String url;
    private WebView webView;

    public WebFragment(String url) {
        super();
        this.url = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View getContentView(LayoutInflater inflater) {
        webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在这里打开
        webView.setWebViewClient(new WebViewClient());
        // Every title the page reports replaces the action bar title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                actionBar.setTitle(title);
            }
        });
        // Arguments are checked for null first, since getArguments returns null when none were
        // set.
        webView.loadUrl(getArguments() == null ? url : getArguments().getString("outLink", url));
        return webView;
    }
}
