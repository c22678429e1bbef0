/*
 * Screen for sending goods back. It shows the product title and order number of the order passed
 * as the data extra. On submit it sends the courier name and tracking number to orderreturnUpdate
 * with returnStatus 2. A reply with code 0 posts NotifyRefreshBean on EventBus so subscribed
 * screens can reload, then closes; any other code shows the server message.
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
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 去退货: 填写退货快递公司和单号 (退货状态2:退货中)
 */
public class BackGoodsActivity extends BaseActivity {
    private TextView tv_name_goods, tv_number_order;
    private EditText et_express, et_expressno;
    private MyDealBean.PageBean.ListBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_goods;
    }

    @Override
    protected void initView() {
        tv_name_goods = (TextView) findViewById(R.id.tv_name_goods);
        tv_number_order = (TextView) findViewById(R.id.tv_number_order);
        et_express = (EditText) findViewById(R.id.et_express);
        et_expressno = (EditText) findViewById(R.id.et_expressno);
    }

    @Override
    protected void initListener() {
        // processClick handles any click without checking which view fired it, so the submit
        // button must stay the only view registered here.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("去退货");
        // The data extra must be present, because the next lines dereference it at once for the
        // title and order number.
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        tv_name_goods.setText(data.getProduct().getProductTitle());
        tv_number_order.setText(data.getOrderNum());
    }

    @Override
    protected void processClick(View v) {
        // Both fields are trimmed first, so input made only of spaces counts as empty and is
        // rejected by the checks below.
        String logisticsType = et_express.getText().toString().trim();
        String expressNo = et_expressno.getText().toString().trim();
        if (TextUtils.isEmpty(logisticsType)) {
            toast("请您输入快递公司名称");
            return;
        }
        if (TextUtils.isEmpty(expressNo)) {
            toast("请您输入单号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", data.getOrderId());
        map.put("logisticsType", logisticsType);
        map.put("expressNo", expressNo);
        // Status 2 marks the return as in transit. RefundActivity uses the same endpoint with
        // status 1 for the initial request.
        map.put("returnStatus", "2");
        api.orderreturnUpdate(map);
    }

    @Override
    protected void onNexts(String result, String method) {
        // The reply is parsed as BaseResult<String>, and only code 0 counts as success.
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
