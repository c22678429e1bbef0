/*
 * Shows the details of one service charge, passed in the launching Intent as a serialized
 * ServiceChargeBean.PageBean.ListBean. It formats the amount, shows the payment time and turns the
 * charge type code into a payment method label. No request is made, so the callbacks are empty.
 */
package com.jalberia.allshareclient.activity.user;

import android.view.View;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.entity.ServiceChargeBean;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class CostInfoActivity extends BaseActivity {
    private TextView tv_type,tv_number_money,tv_from_pay,tv_time_pay,tv_remarks_pay;
    @Override
    protected void initView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_number_money = (TextView) findViewById(R.id.tv_number_money);
        tv_from_pay = (TextView) findViewById(R.id.tv_from_pay);
        tv_time_pay = (TextView) findViewById(R.id.tv_time_pay);
        tv_remarks_pay = (TextView) findViewById(R.id.tv_remarks_pay);
    }

    @Override
    protected void initData() {
        setTitle("服务费详情");
        // Precondition: the caller must put a ListBean under the "data" key. The value is cast and
        // used with no null check.
        ServiceChargeBean.PageBean.ListBean serviceChargeBean= (ServiceChargeBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        // The amount passes through StringUtils.NumberFormat before it is shown.
        tv_number_money.setText(StringUtils.NumberFormat(serviceChargeBean.getServiceCharge()));
        tv_time_pay.setText(serviceChargeBean.getPayTime());
        // With the constant first, a null type code cannot throw. "0" shows Alipay, "1" shows
        // WeChat Pay, and null or any other value falls through to the "other" label.
        if ("0".equals(serviceChargeBean.getServiceChargeType())){
            tv_from_pay.setText("支付宝");
        }else if ("1".equals(serviceChargeBean.getServiceChargeType())){
            tv_from_pay.setText("微信支付");
        }else {
            tv_from_pay.setText("其他");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_info;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onNexts(String s, String apiName) {
    }

    @Override
    public void onError(ApiException e, String apiName) {
    }
}
