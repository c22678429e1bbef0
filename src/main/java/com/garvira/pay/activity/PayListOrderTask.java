/*
 * Creates an order for PayListActivity and, on success, starts the payment flow chosen by
 * actionType. A value of 1 calls startWechatPay, 2 calls openAlipayWeb and 3 calls startUnionPay;
 * any other value does nothing further.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.pay.request.CreateOrderTask;

import org.json.JSONObject;

class PayListOrderTask extends CreateOrderTask {
    final PayListActivity activity;
    final int actionType;

    PayListOrderTask(PayListActivity payListActivity, Context context, int identifier, int action) {
        super(context, identifier);
        this.activity = payListActivity;
        this.actionType = action;
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);
        if (this.actionType == 1) {
            this.activity.startWechatPay(result);
        } else if (this.actionType == 3) {
            this.activity.startUnionPay(result);
        } else if (this.actionType == 2) {
            this.activity.openAlipayWeb(result);
        }
    }

    @Override
    public void handleFailure(JSONObject json) {
        // With no payType set, the failure is shown through the base showError using ret_code and
        // ret_msg. Otherwise the raw response is handed back through finishWithJson.
        if (TextUtils.isEmpty(this.activity.payType)) {
            super.showError(json.optString("ret_code"), json.optString("ret_msg"));
            return;
        }
        this.activity.finishWithJson(json);
    }
}
