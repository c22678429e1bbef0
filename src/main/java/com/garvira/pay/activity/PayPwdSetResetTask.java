/*
 * Submits a new payment password for PayPwdSetActivity. On success it shows a reset-succeeded
 * toast and finishes with result -1, which equals Activity.RESULT_OK. Errors are left to the base
 * class.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.request.PayPwdSetTask;
import com.garvira.pay.util.ToastHelper;

import org.json.JSONObject;

class PayPwdSetResetTask extends PayPwdSetTask {
    final PayPwdSetActivity activity;

    PayPwdSetResetTask(PayPwdSetActivity payPwdSetActivity, Context context, int identifier) {
        super(context, identifier);
        this.activity = payPwdSetActivity;
    }

    @Override
    public void showError(String retCode, String retMsg) {
        super.showError(retCode, retMsg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);

        ToastHelper.showToast(this.activity, "支付密码重置成功", 0);
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
