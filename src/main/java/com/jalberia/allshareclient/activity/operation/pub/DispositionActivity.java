/*
 * Sets up a disposition-request screen. It supplies the layout, sets the title, and binds text
 * views for the item's title, transaction time, type, amount, date, state, expiry time, break time
 * and break amount, along with three checkboxes and a submit button. No data is loaded and no
 * listener is attached here, so the views show only what the layout defines.
 */
package com.jalberia.allshareclient.activity.operation.pub;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 申请处置
 */

public class DispositionActivity extends BaseActivity {


    private TextView tv_title;
    private TextView tv_time_transaction;
    private TextView tv_type;
    private TextView tv_money;
    private TextView tv_date;
    private TextView tv_state;
    private TextView tv_time_expire;
    private TextView tv_time_breke;
    private TextView tv_money_break;
    private CheckBox cb_01;
    private CheckBox cb_02;
    private CheckBox cb_03;
    private Button btn_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disposition;
    }

    @Override
    protected void initData() {

        // initData only sets the title 申请处置 (apply for disposition) and writes no values into the
        // bound views.
        setTitle("申请处置");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Binds each view by id from the layout given by getLayoutId. The three checkboxes cb_01 to
     * cb_03 are kept as separate fields, and nothing here links them, so more than one can be
     * checked at once.
     */
    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_transaction = (TextView) findViewById(R.id.tv_time_transaction);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time_expire = (TextView) findViewById(R.id.tv_time_expire);
        tv_time_breke = (TextView) findViewById(R.id.tv_time_breke);
        tv_money_break = (TextView) findViewById(R.id.tv_money_break);
        cb_01 = (CheckBox) findViewById(R.id.cb_01);
        cb_02 = (CheckBox) findViewById(R.id.cb_02);
        cb_03 = (CheckBox) findViewById(R.id.cb_03);
        btn_submit = (Button) findViewById(R.id.btn_submit);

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
