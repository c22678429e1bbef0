package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvira.pay.model.BankCard;
import com.garvira.pay.request.SmsApiTask;
import com.garvira.pay.core.order.OrderInfo;

import org.json.JSONObject;

/**
 * Handles the SMS request raised from PaySelectActivity; when an SMS code is sent it opens
 * SmsActivity in card mode (sms_type 2) with request code 3; paid without SMS, it returns RESULT_OK.
 */
class PaySelectSmsCallback extends SmsApiTask {
	final PaySelectActivity activity;
	final String orderNo;
	final String moneyOrder;
	final BankCard bankCard;
	PaySelectSmsCallback(PaySelectActivity activity, Context context, int messageId, String orderNo, String moneyOrder, BankCard bankCard) {
		super(context, messageId);
		this.activity = activity;
		this.orderNo = orderNo;
		this.moneyOrder = moneyOrder;
		this.bankCard = bankCard;
	}
	
	@Override
	public void onSmsRequired() {
		Intent intent = new Intent();
		intent.putExtra("no_order", orderNo);
		intent.putExtra("money_order", moneyOrder);
		intent.putExtra("bankcard", bankCard);
		intent.putExtra("sms_type", 2);
		intent.setClass(activity, SmsActivity.class);
		activity.startActivityForResult(intent, 3);
	}

	@Override
	public void showError(String errorCode, String errorMsg) {
		super.showError(errorCode, errorMsg);
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		super.onSuccess(result);
		OrderInfo.setPayResult("SUCCESS");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
