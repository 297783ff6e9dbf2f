/*
 * Home screen that builds one bottom tab per configured module and shows the selected module's
 * fragment in main_content. onCreate loads the configuration if it is missing, registers this
 * activity with the application, creates the tabs and opens the first module. The back key goes to
 * the current fragment when it implements ModuleBackEvent. Otherwise it goes to goBack, which asks
 * the user whether to exit the app.
 */
package com.zenbefen.android.factory.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.widget.CustomToast;

import java.util.Map;

/**
 * 首页：底部每个模块一个标签，上面显示选中模块的页面
 */
public class MainActivity extends BaseActivity {

    private LinearLayout mTabLayout;
    /**
     * The fragment currently on screen; onKeyDown checks it for ModuleBackEvent.
     */
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration is loaded only while module_list is still null, so later creations of
        // this activity reuse it.
        if (ConfigureUtils.module_list == null) {
            ConfigureUtils.initConfig(this);
        }
        MainApplication.getInstance().setActivity(this);
        setContentView(R.layout.main_tabbed_layout);
        mTabLayout = (LinearLayout) findViewById(R.id.main_tab_layout);
        for (int i = 0; i < ConfigureUtils.module_list.size(); i++) {
            // Copied into a final local variable so each click listener captures its own module
            // index.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(ConfigureUtils.module_list.get(i).get("name"));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#666666"));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModule(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly; with 4 modules, each tab takes a
            // quarter of the width.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // With no modules, no tabs are created and no page is shown.
        if (!ConfigureUtils.module_list.isEmpty()) {
            showModule(0);
        }
    }

    /** 显示第index个模块的页面；没有对应页面时提示并保留当前页面 */
    private void showModule(int index) {
        Map<String, String> module = ConfigureUtils.module_list.get(index);
        Fragment fragment = ConfigureUtils.getFragment(module.get("sign"));
        // In this case mFragment and the tab colours stay unchanged, so the previous tab remains
        // highlighted.
        if (fragment == null) {
            CustomToast.showToast(this, "该模块未配置", 0);
            return;
        }
        mFragment = fragment;
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but that switch may be lost if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitAllowingStateLoss();
        // This loop assumes mTabLayout holds only the TextViews added in onCreate, in module
        // order, so child i matches module i.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            ((TextView) mTabLayout.getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#3F8FD2" : "#666666"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 模块自己处理返回时先交给模块
            if (mFragment instanceof ModuleBackEvent) {
                ((ModuleBackEvent) mFragment).back();
            } else {
                goBack();
            }
            // Returning true consumes the back key, so the activity never finishes through the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack() {
        // The %s in the prompt is filled in with the app name.
        MainApplication.getInstance().exitApp(this, "确定要退出%s吗？", getString(R.string.app_name));
    }
}
