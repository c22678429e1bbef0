/*
 * Handles the sms_type 1 verification from SmsActivity. Every error, including "8888", cancels the
 * SMS timer after the inherited handling. Success records "SUCCESS" in OrderInfo and closes the
 * screen with RESULT_OK.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;

import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.request.SmsVerifyApiTask;

import org.json.JSONObject;

class SmsConfirmCallback extends SmsVerifyApiTask {
	final SmsActivity activity;
	SmsConfirmCallback(SmsActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}
	@Override
	public void showError(String errorCode, String errorMsg) {
		super.showError(errorCode, errorMsg);
		activity.smsTimer.cancel();
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		super.onSuccess(result);
		OrderInfo.setPayResult("SUCCESS");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
