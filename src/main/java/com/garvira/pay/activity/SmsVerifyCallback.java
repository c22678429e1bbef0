/*
 * Handles the sms_type 2 verification from SmsActivity. Every error cancels the SMS timer after
 * the inherited handling. Success records "SUCCESS" in OrderInfo and closes the screen with
 * RESULT_OK.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;

import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.request.PayApiTask;

import org.json.JSONObject;

class SmsVerifyCallback extends PayApiTask {
	final SmsActivity activity;
	SmsVerifyCallback(SmsActivity smsActivity, Context context, int messageId) {
		super(context, messageId);
		activity = smsActivity;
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
