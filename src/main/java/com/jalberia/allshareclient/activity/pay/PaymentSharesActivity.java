/*
 * Pays an order by balance: the pay button opens a password dialog, and the entered password goes
 * out in a pay/balance request. The reply either completes the payment, routes to an SMS
 * verification screen or shows the failure on the page. The order arrives either as a full order
 * object or only as an id. Subclasses override initData and payCategory to reuse the flow for
 * other payments. A direct success, a verified result or an EventBus payment event each end in
 * paySuccess, which posts a refresh event and closes the screen. The activity registers with
 * EventBus in initListener and unregisters in onDestroy.
 */
package com.jalberia.allshareclient.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.Verification2Activity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyPaySuccess;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.view.PayPwdView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付共享金: 订单 (data) 或只有订单号 (orderId); 输入支付密码后用钱包余额支付 (pay/balance),
 * 支付结果显示在页面上, 成功后通知订单列表刷新
 */
public class PaymentSharesActivity extends BaseActivity implements PayPwdView.InputCallBack {
    /**
     * Protected so subclasses can rewrite these lines, as the balance payment screen does with the
     * amount.
     */
    protected TextView tv_name_goods, tv_number_order, tv_money, tv_result;
    /**
     * Set only when the caller passes a whole order; null when only an orderId extra arrives.
     */
    protected MyDealBean.PageBean.ListBean data;
    protected String orderId;
    private PayFragment fragment;
    /**
     * Kept from the password step so the same values can be handed to the verification screen if
     * the server asks for an SMS check.
     */
    private String payPassword, riskItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView() {
        tv_name_goods = (TextView) findViewById(R.id.tv_name_goods);
        tv_number_order = (TextView) findViewById(R.id.tv_number_order);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_result = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_pay).setOnClickListener(this);
        // Paired with the unregister in onDestroy; onPaySuccess is the subscriber method EventBus
        // requires on a registered object.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        setTitle("支付共享金");
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        // A passed order object wins over a separate orderId extra.
        orderId = data != null ? data.getOrderId() : getIntent().getStringExtra("orderId");
        if (data != null) {
            tv_name_goods.setText(data.getProduct().getProductTitle());
            tv_number_order.setText("订单号:" + data.getOrderNum());
            tv_money.setText("共享金:" + StringUtils.NumberFormat(data.getShareAmount()));
        } else {
            // Without an order object only the id can be shown; the name and amount views keep
            // whatever the layout gives them.
            tv_number_order.setText("订单ID:" + orderId);
        }
    }

    /** 支付类别, 与充值的"6"区分: 1共享金 */
    protected String payCategory() {
        return "1";
    }

    @Override
    protected void processClick(View v) {
        // Each click builds a new password dialog; the field keeps the latest one so onInputFinish
        // can dismiss it.
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "请输入支付密码");
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    public void onInputFinish(String password) {
        // Closes the dialog before sending and records the password and risk item for a possible
        // verification step.
        fragment.dismiss();
        payPassword = password;
        riskItem = RiskItemUtils.getRiskItem(this);
        // payCategory is overridable so subclasses send their own category; the reply returns
        // through onNexts under the method pay/balance.
        api.payBalance(orderId, payPassword, payCategory(), riskItem);
    }

    @Override
    protected void onNexts(String result, String method) {
        if (method.equals("pay/balance")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            // A nonzero top-level code means the request itself failed; its message is shown and
            // the inner map is not read.
            if (baseResult.getCode() != 0) {
                showResult(baseResult.getMsg());
                return;
            }
            // The data holds a further JSON string in its map field, parsed separately to reach
            // the payment return code.
            CodeMapBean map = JSONObject.parseObject(baseResult.getData().getMap(), CodeMapBean.class);
            // 0000 is success, 8888 opens the SMS verification screen with the same order,
            // password, risk item and category, and any other code shows the returned message.
            if ("0000".equals(map.getRet_code())) {
                paySuccess();
            } else if ("8888".equals(map.getRet_code())) {
                // 需要短信验证
                Intent intent = new Intent(this, Verification2Activity.class);
                intent.putExtra("token", map.getToken());
                intent.putExtra("orderId", orderId);
                intent.putExtra("payPassword", payPassword);
                intent.putExtra("riskItem", riskItem);
                intent.putExtra("payCategory", payCategory());
                // Request code 5 is matched in onActivityResult.
                startActivityForResult(intent, 5);
            } else {
                showResult(map.getRet_msg());
            }
        }
    }

    private void showResult(String msg) {
        // Keeps the failure visible on the page as well as in a short toast.
        tv_result.setText("支付未完成: " + msg);
        toast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with payResult 999 counts as success; any other outcome leaves the screen
        // open with no message.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && "999".equals(intent.getStringExtra("payResult"))) {
            paySuccess();
        }
    }

    /** 微信支付成功 (WXPayEntryActivity) */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(NotifyPaySuccess event) {
        // A payment finished elsewhere closes this screen through the same success path.
        paySuccess();
    }

    protected void paySuccess() {
        toast("支付成功");
        // Posted before finish so subscribers can reload once the payment is done.
        EventBus.getDefault().post(new NotifyRefreshBean());
        finish();
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
