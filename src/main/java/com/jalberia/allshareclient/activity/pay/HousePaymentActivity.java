/*
 * Collects the service fee for an offline viewing. initData creates the fee order through
 * userservicecharge/save, and its reply supplies the serviceChargeNum and the amount shown.
 * Tapping pay sends that number to servicechargepay/alipay. A successful payment books the viewing
 * again through userofflinemanage/save, and a successful booking opens a dialog leading either to
 * the offline management list or to home. All three replies arrive in onNexts and are told apart
 * by the method string.
 */
package com.jalberia.allshareclient.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.order.LineBellowManageActivity;
import com.jalberia.allshareclient.activity.popup.PaySuccess2Dialog;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.UserserviceCharge;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 线下看房/看车服务费 (userofflinemanage/save 返回10时进入): 生成服务费单后支付, 成功后再次预约并提示
 */
public class HousePaymentActivity extends BaseActivity {
    private TextView tv_number_order, tv_money, tv_result;
    /**
     * serviceChargeNum stays null until the fee-order reply succeeds; processClick checks it so
     * that payment cannot start before then.
     */
    private String productId, categoryId, serviceChargeNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView() {
        tv_number_order = (TextView) findViewById(R.id.tv_number_order);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_result = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("线下看房服务费");
        productId = getIntent().getStringExtra("productId");
        categoryId = getIntent().getStringExtra("categoryId");
        // productId and categoryId are kept for the booking call after payment; productNum is only
        // displayed.
        tv_number_order.setText("商品编号:" + getIntent().getStringExtra("productNum"));
        api.userservicechargeSave(categoryId);
    }

    @Override
    protected void processClick(View v) {
        // A tap before the fee order returns, or after it has failed, does nothing and shows no
        // message.
        if (serviceChargeNum != null) {
            api.servicechargepayAlipay(serviceChargeNum);
        }
    }

    @Override
    protected void onNexts(String result, String method) {
        if (method.equals("userservicecharge/save")) {
            BaseResult<UserserviceCharge> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<UserserviceCharge>>() {
            });
            if (baseResult.getCode() == 0) {
                serviceChargeNum = baseResult.getData().getServiceChargeNum();
                tv_money.setText("服务费:" + StringUtils.NumberFormat(baseResult.getData().getServiceCharge()));
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("servicechargepay/alipay")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                // The booking is sent again only after a payment reply with code 0, using the same
                // product and category as the first attempt.
                api.userofflinemanageSave(productId, categoryId);
            } else {
                // A failed payment keeps the screen open with the message in tv_result, and
                // another tap pays the same serviceChargeNum again.
                tv_result.setText("支付未完成: " + baseResult.getMsg());
                toast(baseResult.getMsg());
            }
        } else if (method.equals("userofflinemanage/save")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            // A booking failure only shows a toast, even though the payment reply was already code
            // 0 by this point.
            if (baseResult.getCode() != 0) {
                toast(baseResult.getMsg());
                return;
            }
            new PaySuccess2Dialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btn_left opens the offline management list. Any other click in the dialog
                    // goes to MainActivity with home set to "home", which MainActivity checks in
                    // onNewIntent to select its home tab. Both paths finish this screen.
                    if (v.getId() == R.id.btn_left) {
                        startActivity(new Intent(HousePaymentActivity.this, LineBellowManageActivity.class));
                    } else {
                        startActivity(new Intent(HousePaymentActivity.this, MainActivity.class).putExtra("home", "home"));
                    }
                    finish();
                }
            }, "服务期内线下看房", "线下管理", "返回首页").show();
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
