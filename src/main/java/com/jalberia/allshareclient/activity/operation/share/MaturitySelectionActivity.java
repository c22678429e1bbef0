/*
 * At the end of a share period, the user picks buy or return for the order in the data extra.
 * initData shows the product title and buy price, and hides the buy option unless the product's
 * isBuy is "1". Submit sends orderUpdate with status 5 for buy or 6 for return. Code 0 posts
 * NotifyRefreshBean and closes the screen; other codes show the server message.
 */
package com.jalberia.allshareclient.activity.operation.share;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

/**
 * 到期选择: 到期购买 (订单状态5:待付余款) 或到期归还 (订单状态6:等退款); 商品不可购买时只能归还
 */
public class MaturitySelectionActivity extends BaseActivity {
    private TextView tv_name_goods;
    private RadioButton rb_buy, rb_return;
    private MyDealBean.PageBean.ListBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maturity_selection;
    }

    @Override
    protected void initView() {
        tv_name_goods = (TextView) findViewById(R.id.tv_name_goods);
        rb_buy = (RadioButton) findViewById(R.id.rb_buy);
        rb_return = (RadioButton) findViewById(R.id.rb_return);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("到期选择");
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        tv_name_goods.setText(data.getProduct().getProductTitle());
        rb_buy.setText("到期购买 (购买价" + StringUtils.NumberFormat(data.getProduct().getBuyValue()) + ")");
        // Any isBuy value other than "1", null included, hides the buy choice and leaves return as
        // the only option.
        rb_buy.setVisibility("1".equals(data.getProduct().getIsBuy()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void processClick(View v) {
        // If neither button is checked, the method shows a prompt and sends nothing.
        if (!rb_buy.isChecked() && !rb_return.isChecked()) {
            toast("请您选择到期购买或到期归还");
            return;
        }
        // Buy takes precedence: the status is 5 when rb_buy is checked, and otherwise 6, because
        // rb_return must be checked to reach this line.
        api.orderUpdate(data.getOrderId(), rb_buy.isChecked() ? "5" : "6");
    }

    @Override
    protected void onNexts(String result, String method) {
        BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
        });
        if (baseResult.getCode() == 0) {
            toast("提交成功");
            EventBus.getDefault().post(new NotifyRefreshBean());
            finish();
        } else {
            toast(baseResult.getMsg());
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
