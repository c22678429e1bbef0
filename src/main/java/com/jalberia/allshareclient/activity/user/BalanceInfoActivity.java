/*
 * Shows one transaction's details, read from string extras of the launching Intent. It sends no
 * requests, so its response callbacks are empty.
 */
package com.jalberia.allshareclient.activity.user;

import android.view.View;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class BalanceInfoActivity extends BaseActivity {
    private TextView tv_number_order,tv_number_goods,tv_type,tv_number_money,tv_from_pay,tv_time_pay,tv_remarks_pay;
    @Override
    protected void initView() {
        tv_number_order = (TextView) findViewById(R.id.tv_number_order);
        tv_number_goods = (TextView) findViewById(R.id.tv_number_goods);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_number_money = (TextView) findViewById(R.id.tv_number_money);
        tv_from_pay = (TextView) findViewById(R.id.tv_from_pay);
        tv_time_pay = (TextView) findViewById(R.id.tv_time_pay);
        tv_remarks_pay = (TextView) findViewById(R.id.tv_remarks_pay);
    }

    @Override
    protected void initData() {
        setTitle("明细详情");
        // The caller must put extras under the keys num, time, amount, typeStr and stateStr, and
        // these keys must match exactly.
        String num=getIntent().getStringExtra("num");
        String time=getIntent().getStringExtra("time");
        String amount=getIntent().getStringExtra("amount");
        String typeStr=getIntent().getStringExtra("typeStr");
        String stateStr=getIntent().getStringExtra("stateStr");
        tv_number_order.setText(num);
        tv_time_pay.setText(time);
        tv_number_money.setText(amount);
        // stateStr is shown in the payment source field and typeStr in the remarks field, not in
        // the type field.
        tv_from_pay.setText(stateStr);
        tv_remarks_pay.setText(typeStr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_info;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * No request is sent from this screen, so there is nothing to handle here.
     */
    @Override
    public void onNexts(String s, String apiName) {

    }

    @Override
    public void onError(ApiException e, String apiName) {

    }
}
