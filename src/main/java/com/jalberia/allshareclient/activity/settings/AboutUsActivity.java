/*
 * Shows the app name and the installed version name; it sends no requests and handles no clicks,
 * so the other callbacks are empty.
 */
package com.jalberia.allshareclient.activity.settings;

import android.view.View;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.utils.APKVersionCodeUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 关于我们: 应用名称与当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The version line joins the app name string and the package's version name with one
        // space.
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + APKVersionCodeUtils.getVerName(this));
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onNexts(String result, String method) {
    }

    @Override
    public void onError(ApiException e, String method) {
    }
}
