/*
 * Shows the final outcome of a payment. onCreate binds the views and wires the buttons. It then
 * fills the screen from the "result_type" extra and the order number and amount held by OrderInfo.
 * Failure, processing and unknown results also record "PROCESSING" in OrderInfo. Both buttons
 * finish with RESULT_OK and differ only in the environment value stored in SessionStore.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.pay.R;
import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.session.SessionStore;

public class ResultActivity extends BaseActivity implements
        OnClickListener {

    private ImageView iconView;
    private TextView resultText;
    private TextView moneyText;
    private TextView noOrderText;
    private Button backButton;
    private Button payAgainButton;
    /**
     * Only the failure case makes this detail line visible.
     */
    private TextView failDetailText;

    /**
     * Only binds the result views to fields. Must run before
     * setListeners and showResult, which dereference these fields.
     */
    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_result_icon);
        resultText = (TextView) findViewById(R.id.tv_result);
        noOrderText = (TextView) findViewById(R.id.tv_no_order);
        moneyText = (TextView) findViewById(R.id.tv_money);
        backButton = (Button) findViewById(R.id.bt_back);
        payAgainButton = (Button) findViewById(R.id.bt_pay_again);
        failDetailText = (TextView) findViewById(R.id.tv_fail_detail);
    }

    /**
     * 显示结果
     */
    private void showResult() {
        // With no extras the screen keeps its layout defaults: no order number or amount, and
        // OrderInfo is untouched.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0) {
            return;
        }
        // A missing "result_type" reads as -1 and lands in the unknown case below.
        int resultType = getIntent().getIntExtra("result_type", -1);
        // 订单号和金额
        String no = OrderInfo.getOrderNo();
        String money = OrderInfo.getMoneyOrder();
        noOrderText.setText(no);
        moneyText.setText(money);
        switch (resultType) {
            // Failure shows ret_msg in the detail line and stores it in OrderInfo as retMsg, with
            // payResult "PROCESSING".
            case 1:// 失败
                iconView.setImageResource(R.drawable.agg_icon_fail);
                resultText.setText(R.string.agg_pay_fail);
                String ret_msg = getIntent().getStringExtra("ret_msg");
                failDetailText.setVisibility(View.VISIBLE);
                failDetailText.setText(ret_msg);
                OrderInfo.setPayResult("PROCESSING");
                OrderInfo.setRetMsg(ret_msg);
                break;
            // Cancel only changes the icon and text; OrderInfo's pay result is not set here.
            case 2:// 取消
                iconView.setImageResource(R.drawable.agg_icon_fail);
                resultText.setText(R.string.agg_pay_cancel);
                break;
            case 3:// 处理中
                iconView.setImageResource(R.drawable.agg_icon_processing);
                resultText.setText(R.string.agg_pay_processing);
                OrderInfo.setPayResult("PROCESSING");
                break;
            case -1:// 未返回
                iconView.setImageResource(R.drawable.agg_icon_processing);
                resultText.setText(R.string.agg_pay_unknown);
                OrderInfo.setPayResult("PROCESSING");
                break;
            // Other values keep the layout's icon and text; only the order number and amount are
            // filled.
            default:
                break;
        }

    }

    private void setListeners() {
        // The title-bar back action also finishes with RESULT_OK, but it sets no environment
        // value.
        setBackListener(new ResultCloseListener(this));
        backButton.setOnClickListener(this);
        payAgainButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Back stores environment 2 and pay-again stores 1; clicks from any other view return
        // without finishing.
        if (arg0 == backButton) {
            SessionStore.setEnvironment(2);
        } else if (arg0 == payAgainButton) {
            SessionStore.setEnvironment(1);
        } else {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agg_activity_result);
        // 订单支付标题
        setTitle(R.string.agg_title);
        initViews();
        setListeners();
        // 显示结果
        showResult();
    }


}
