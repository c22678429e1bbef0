/*
 * Requests an invoice for an order. initData computes the invoice amount as the shareAmount extra
 * plus the buyAmount extra and shows it. On submit, the order id, title, tax number and that
 * amount go to orderinvoiceSave. Code 0 posts NotifyRefreshBean and closes the screen; other codes
 * show the server message.
 */
package com.jalberia.allshareclient.activity.operation.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 申请发票: 发票金额为共享金加到期购买金额, 填写抬头和税号后提交 (发票状态1:已申请)
 */
public class GetInvoicesActivity extends BaseActivity {
    private TextView tv_money;
    private EditText et_title, et_taxno;
    private String orderId, money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_invoices;
    }

    @Override
    protected void initView() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        et_title = (EditText) findViewById(R.id.et_title);
        et_taxno = (EditText) findViewById(R.id.et_taxno);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("申请发票");
        orderId = getIntent().getStringExtra("orderId");
        // BigDecimal keeps the sum exact: "100.10" plus "1999.90" gives "2100.00", and
        // toPlainString avoids exponent notation. Both extras must be numeric strings, or the
        // constructor throws.
        money = new BigDecimal(getIntent().getStringExtra("shareAmount")).add(new BigDecimal(getIntent().getStringExtra("buyAmount"))).toPlainString();
        tv_money.setText("发票金额:" + StringUtils.NumberFormat(money));
    }

    @Override
    protected void processClick(View v) {
        String title = et_title.getText().toString().trim();
        // Only the title is required; the tax number is sent even when empty.
        if (TextUtils.isEmpty(title)) {
            toast("请您输入发票抬头");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("invoiceTitle", title);
        map.put("taxNumber", et_taxno.getText().toString().trim());
        // The amount sent is the unformatted sum from initData, not the NumberFormat text shown on
        // screen.
        map.put("invoiceMoney", money);
        api.orderinvoiceSave(map);
    }

    @Override
    protected void onNexts(String result, String method) {
        BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
        });
        if (baseResult.getCode() == 0) {
            toast("申请成功");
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
