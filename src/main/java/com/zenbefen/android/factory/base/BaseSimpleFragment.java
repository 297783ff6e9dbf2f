/*
 * Builds the common frame for a module page. onCreate reads the "sign" argument, looks up that
 * module's configuration and its "api" map, and opens the database and request helper that
 * subclasses use. onCreateView then asks the subclass for its content and lets initActionBar set
 * the title. It stacks the title bar over or above that content inside a RelativeLayout. A back
 * press from the title bar goes to the host's goBack, or finishes the activity when the host is
 * not a BaseActivity.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;

import net.tsz.afinal.FinalDb;

import java.util.Map;

/**
 * 模块页面的基类：参数里的"sign"对应模块配置，页面由标题栏和getContentView组成
 */
public abstract class BaseSimpleFragment extends Fragment implements HogeActionBar.ActionBarOwner {

    /**
     * mContext is the same object as mActivity and is set in onCreate, so both are null before
     * that call.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    /**
     * module_data and api_data stay null when no configuration is found, and each use below checks
     * module_data first.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;
    /**
     * Both layouts stay null until a subclass calls initBaseViews with its own content view.
     */
    protected LinearLayout mRequestLayout, mLoadingFailureLayout;
    protected DataRequestUtil mDataRequestUtil;
    protected FinalDb fdb;

    public BaseSimpleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        // Without arguments sign is null, and that null is still passed to the configuration
        // lookup.
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // The "api" entry is read only when the module configuration exists; otherwise api_data is
        // null.
        api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
        fdb = FinalDb.create(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 首页的模块没有返回按钮
        actionBar = new HogeActionBar(mContext, this, !(mActivity instanceof MainActivity));
        // The id has to be set before layout so that the BELOW rule on the content can point at
        // this bar.
        actionBar.setId(R.id.hoge_action_bar);
        // getContentView runs before initActionBar, so an overridden initActionBar can use views
        // or fields the subclass created while building its content.
        View content = getContentView(inflater);
        initActionBar();
        RelativeLayout root = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 不在标题栏下面时，内容从顶部开始，标题栏盖在上面
        if (isBelowActionBar()) {
            lp.addRule(RelativeLayout.BELOW, R.id.hoge_action_bar);
        }
        // Content is added before the bar, and RelativeLayout draws later children on top, so the
        // bar covers the content when they overlap.
        root.addView(content, lp);
        root.addView(actionBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * Subclasses return false to let their content start at the very top, beneath the title bar.
     */
    protected boolean isBelowActionBar() {
        return true;
    }

    protected void initActionBar() {
        if (module_data != null) {
            // The title comes from the module's "name"; with no configuration the bar keeps
            // whatever title it starts with.
            actionBar.setTitle(module_data.get("name"));
        }
    }

    /** 找到内容里的加载中和加载失败布局 */
    protected void initBaseViews(View view) {
        mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
        // This must run on a view that contains request_layout; the loading animation is put into
        // that layout.
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
    }

    /**
     * Does nothing here; subclasses override it to react to title bar menu items by mid.
     */
    @Override
    public void onMenuClick(int mid, View v) {
    }

    /** 离开模块：交给所在页面的goBack */
    @Override
    public void back() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).goBack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void left2Right() {
    }

    public void right2Left() {
    }
}
