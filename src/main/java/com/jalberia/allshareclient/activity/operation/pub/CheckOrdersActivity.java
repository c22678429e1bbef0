/*
 * Binds the views of an order-check screen: goods thumbnail and count, order number and time,
 * goods name, delivery address, phone and name, an editable freight field, and the express company
 * and number. Apart from supplying the layout, only initView does any work. Data loading,
 * listeners, clicks and server replies are all empty here, so the views show only what the layout
 * defines.
 */
package com.jalberia.allshareclient.activity.operation.pub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class CheckOrdersActivity extends BaseActivity {


    private ImageView iv_thumb;
    private TextView tv_number_goods;
    private TextView tv_order_number;
    private TextView tv_order_time;
    private TextView tv_goods_name;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_name;
    private EditText et_freight;
    private TextView tv_express;
    private TextView tv_express_number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Each view is looked up by id in the layout returned by getLayoutId; each id must resolve to
     * the widget type it is cast to, or the cast throws.
     */
    @Override
    protected void initView() {
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_number_goods = (TextView) findViewById(R.id.tv_number_goods);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_freight = (EditText) findViewById(R.id.et_freight);
        tv_express = (TextView) findViewById(R.id.tv_express);
        tv_express_number = (TextView) findViewById(R.id.tv_express_number);

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onNexts(String response, String api) {

    }

    @Override
    public void onError(ApiException e, String api) {

    }
}
