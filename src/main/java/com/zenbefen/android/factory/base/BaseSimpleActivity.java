/*
 * Base for module detail activities. onCreate reads the intent's "sign" and "extra" bundle, looks
 * up the module configuration and its "api" map, and prepares the FinalDb, the request helper and
 * the status bar tint manager. Both setContentView overloads wrap the subclass content in a
 * vertical root, with a HogeActionBar on top and layout_2 filling the rest, and then call
 * initActionBar. Back clicks and left-to-right swipes both end in goBack.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;

import net.tsz.afinal.FinalDb;

import java.util.Map;

/**
 * 模块详情页的基类：读取intent里的"sign"和"extra"，内容放在标题栏下面
 */
public class BaseSimpleActivity extends BaseActivity implements HogeActionBar.ActionBarOwner {

    /**
     * Holds the intent's "extra" bundle. It is null when the intent carries none, yet subclasses
     * read it directly.
     */
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected LinearLayout mRequestLayout, mLoadingFailureLayout;
    protected DataRequestUtil mDataRequestUtil;
    protected FinalDb fdb;
    protected SystemBarTintManager tintManager;
    /** 标题栏下面的内容容器 */
    protected FrameLayout layout_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs inside super.onCreate, so sign, bundle and module data are ready as soon as a
        // subclass's call to super.onCreate returns.
        getModuleData();
        fdb = FinalDb.create(this);
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        tintManager = new SystemBarTintManager(this);
    }

    /** 从当前intent读取sign、bundle和模块配置 */
    protected void getModuleData() {
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        module_data = ConfigureUtils.getModuleData(sign);
        // When no module matches the sign, module_data and api_data are both null, and the action
        // bar keeps an empty title.
        api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content inflates into layout_2 under the action bar rather than straight into the
        // window. findViewById still reaches it because the root becomes the window content.
        initContainer();
        getLayoutInflater().inflate(layoutResID, layout_2, true);
    }

    @Override
    public void setContentView(View view) {
        initContainer();
        layout_2.addView(view);
    }

    private void initContainer() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new HogeActionBar(this, this, true);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_2 = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content take whatever height the action bar leaves.
        root.addView(layout_2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Runs only once actionBar exists, so overrides such as OutLinkFragment-style hiding can
        // use it.
        initActionBar();
    }

    protected void initActionBar() {
        if (module_data != null) {
            actionBar.setTitle(module_data.get("name"));
        }
    }

    /** 找到内容里的加载中和加载失败布局 */
    protected void initBaseViews() {
        // Must run after setContentView, so both ids can be found in the inflated content.
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
    }

    /** 请求url，成功时把返回内容作为msg.obj、what作为msg.what发给handler */
    protected void loadData(String url, final Handler handler, final int what) {
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The response reaches the handler's thread as msg.obj with the given what. A
                // failure only shows a connection-error toast and sends no message.
                handler.obtainMessage(what, response).sendToTarget();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(R.string.error_connection, 0);
            }
        });
    }

    /** 从左往右滑动时返回 */
    @Override
    protected void left2Right() {
        goBack();
    }

    @Override
    protected void right2Left() {
    }

    @Override
    public void onMenuClick(int id, View v) {
    }

    @Override
    public void back() {
        goBack();
    }
}
