/*
 * Submits the payment password for PayPwdActivity without a card. If an SMS step is required,
 * onSmsRequired opens SmsActivity with noOrder, moneyOrder, sms_type 1 and the password. On
 * success it records SUCCESS in OrderInfo and finishes with RESULT_OK.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.request.PasswordApiTask;
import com.garvira.pay.widget.PsdEditText;

import org.json.JSONObject;

class PayPwdSubmitTask extends PasswordApiTask {
    final PayPwdActivity activity;
    final String pwd;

    PayPwdSubmitTask(PayPwdActivity payPwdActivity, Context context, int identifier, String password) {
        super(context, identifier);
        this.activity = payPwdActivity;
        this.pwd = password;
    }

    @Override
    public void onSmsRequired() {
        ((PsdEditText) this.activity.etPwd).dismissKeyboard();
        Intent intent = new Intent();
        intent.setClass(this.activity, SmsActivity.class);
        intent.putExtra("no_order", this.activity.noOrder);
        intent.putExtra("money_order", this.activity.moneyOrder);
        intent.putExtra("sms_type", 1);
        intent.putExtra("pwd_pay", this.pwd);
        // PayPwdBankCardTask also launches SmsActivity with request code 2, so the result cannot
        // tell the two paths apart by code alone.
        this.activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);
        OrderInfo.setPayResult("SUCCESS");

        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
