/*
 * Shows one web page fragment filling the activity's content area, chosen from the configured
 * template and the "extra" bundle of the launching intent. onCreate and onNewIntent both lead into
 * getModuleDate, which reads the web view style and the url, then calls gotoChild with either
 * "outlink" or the bundle's sign. gotoChild looks up a fragment by that sign, falls back to a web
 * or out-link fragment built from the url, and swaps it in. The HomeEvent swipe callbacks are
 * passed on to whichever fragment is current, and the home and back actions both close the screen
 * through goBack.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.UmengUtil;
import com.zenbefen.android.factory.widget.CustomToast;

public class WebActivity extends BaseActivity implements HomeEvent {

    private BaseSimpleFragment mFragment;
    private String url;
    private Bundle bundle;
    private String webstyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what makes getModuleDate read the new intent's extras
        // instead of the ones the activity was first started with.
        setIntent(intent);
        mFragment = null;
        getModuleDate();
    }

    /**
     * Reads the "extra" bundle of the current intent; a missing bundle throws on the next access.
     * Runs again from onNewIntent with the new intent, replacing the shown fragment with a new one.
     */
    private void getModuleDate() {
        webstyle = ConfigureUtils.getMultiValue(ConfigureUtils.template_map, "webViewStyle", "web");
        bundle = getIntent().getBundleExtra("extra");
        url = bundle.getString("url");
        gotoChild(TextUtils.equals(webstyle, "OutLink") ? "outlink" : bundle.getString("sign"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        // Every key returns false and the superclass is never called, so back is handled only
        // through goBack and other keys get no default handling from this method.
        return false;
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
        if (mFragment != null)
            mFragment.left2Right();
    }

    @Override
    public void right2Left() {
        if (mFragment != null)
            mFragment.right2Left();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.onPause(this);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(String sign) {
        // An empty sign keeps the fragment already made; onNewIntent drops it first, so a new
        // intent never reuses the old one.
        if (!TextUtils.isEmpty(sign)) {
            mFragment = (BaseSimpleFragment) ConfigureUtils.getFragment(sign);
        }

        if (mFragment == null) {
            if (TextUtils.equals(webstyle, "OutLink"))
                mFragment = new OutLinkFragment(url);
            else
                mFragment = new WebFragment(url);
        }
        // Only these two fragment types receive arguments: the intent's own bundle, with the sign
        // (which may be "outlink") and the url added under "outLink". A fragment of any other type
        // looked up by sign gets no arguments.
        if (mFragment instanceof WebFragment || mFragment instanceof OutLinkFragment) {
            bundle.putString("sign", sign);
            bundle.putString("outLink", url);
            mFragment.setArguments(bundle);
        }
        if (mFragment == null) {
            CustomToast.showToast(mContext, "该模块未配置", 100);
            goBack();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(android.R.id.content, mFragment);
            // Allowing state loss lets the swap still run after the activity state has been saved,
            // for example when a new intent arrives while the activity is paused.
            ft.commitAllowingStateLoss();
        }
    }

}
