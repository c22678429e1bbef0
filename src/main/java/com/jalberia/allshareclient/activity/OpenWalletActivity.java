/*
 * Offers two ways to open the wallet. The personal ID card entry opens OpenWalletPersonActivity
 * and the business licence entry opens OpenWalletCompanyActivity. Either choice finishes this
 * screen, so backing out of the chosen form skips it. No requests are sent, so both network
 * callbacks are empty.
 */
package com.jalberia.allshareclient.activity;

import android.content.Intent;
import android.view.View;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.settings.OpenWalletCompanyActivity;
import com.jalberia.allshareclient.activity.settings.OpenWalletPersonActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/*激活钱包*/
public class OpenWalletActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_wallet;
    }

    @Override
    protected void initView() {
        // Listeners are attached here rather than in the empty initListener, with the activity
        // itself as the listener, as the other screens do.
        findViewById(R.id.tv_manage_idcard).setOnClickListener(this);
        findViewById(R.id.tv_business_license).setOnClickListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("开通钱包");
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manage_idcard:
                //个人身份证管理
                startActivity(new Intent(OpenWalletActivity.this, OpenWalletPersonActivity.class));
                finish();
                break;
            case R.id.tv_business_license:
                //企业营业执照
                startActivity(new Intent(OpenWalletActivity.this, OpenWalletCompanyActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onNexts(String resulte, String method) {

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
