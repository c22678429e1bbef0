/*
 * Shows a completed recharge from the CodeMapBean passed as the "mapBean" extra: the order number
 * and the formatted order amount. The "完成" text in the title bar closes the screen; no server
 * calls are made, so both response callbacks are empty.
 */
package com.jalberia.allshareclient.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

//充值成功
public class SuccessRechargeActivity extends BaseActivity {

    private TextView tv_state;
    private TextView tv_money;
    private TextView tv_from;
    private TextView tv_money_number;
    private TextView tv_right;

    @Override
    protected void initView() {
        setTitle("");
        ImageView images = (ImageView) findViewById(R.id.iv_back);
        images.setVisibility(View.GONE);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("完成");
        images.setVisibility(View.VISIBLE);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_money_number = (TextView) findViewById(R.id.tv_money_number);
    }

    @Override
    protected void initListener() {
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Recharge1Activity puts this extra from either the prepay reply or the verification
        // result; if it is absent, mapBean is null and the next line throws.
        CodeMapBean mapBean = (CodeMapBean) getIntent().getSerializableExtra("mapBean");

        tv_from.setText("订单号" + mapBean.getNo_order());
        tv_money_number.setText(StringUtils.NumberFormat(mapBean.getMoney_order()));
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                finish();
                break;
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    public void onNexts(String result, String method) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_recharge;
    }
}
