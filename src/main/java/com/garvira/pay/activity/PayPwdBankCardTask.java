/*
 * Submits a password payment with a chosen bank card for PayPwdActivity. When the server asks for
 * an SMS step, onSmsRequired opens SmsActivity with the order, card and password. On success it
 * marks the order result SUCCESS and finishes the activity with RESULT_OK.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.model.BankCard;
import com.garvira.pay.request.SmsApiTask;
import com.garvira.pay.widget.PsdEditText;

import org.json.JSONObject;

class PayPwdBankCardTask extends SmsApiTask {
    final BankCard bankCard;
    final PayPwdActivity activity;
    final String pwd;

    PayPwdBankCardTask(PayPwdActivity payPwdActivity, Context context, int identifier, BankCard card, String password) {
        super(context, identifier);
        this.activity = payPwdActivity;
        this.bankCard = card;
        this.pwd = password;
    }


    @Override
    public void onSmsRequired() {
        ((PsdEditText) this.activity.etPwd).dismissKeyboard();
        Intent intent = new Intent();
        intent.setClass(this.activity, SmsActivity.class);
        intent.putExtra("no_order", this.activity.noOrder);
        intent.putExtra("money_order", this.activity.moneyOrder);
        intent.putExtra("bankcard", this.bankCard);
        // sms_type 2 marks this card path; PayPwdSubmitTask sends 1 for the path without a card.
        intent.putExtra("sms_type", 2);
        intent.putExtra("pwd_pay", this.pwd);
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
