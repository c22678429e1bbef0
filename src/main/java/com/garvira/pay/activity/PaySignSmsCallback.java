/*
 * Handles the SMS request made from PaySignActivity. When a code is required, it sets smsSent. On
 * success it records "SUCCESS" in OrderInfo and finishes with RESULT_OK. An error other than code
 * "8888" stops the countdown and clears smsSent.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;

import com.garvira.pay.request.SmsApiTask;
import com.garvira.pay.core.order.OrderInfo;

import org.json.JSONObject;

class PaySignSmsCallback extends SmsApiTask {
	final PaySignActivity activity;
	
	PaySignSmsCallback(PaySignActivity paySignActivity, Context context, int messageId) {
		super(context, messageId);
		activity = paySignActivity;
	}
	
	@Override
	public void onSmsRequired() {
		super.onSmsRequired();
		activity.smsSent = true;
	}
	
	@Override
	public void showError(String errorCode, String errorMsg) {
		super.showError(errorCode, errorMsg);
		// Error "8888" leaves the countdown running and smsSent as it was.
		if (!errorCode.equals("8888")) {
		    activity.stopCountdown();
			activity.smsSent = false;
		}
	}

	@Override
	public void onSuccess(JSONObject result) {
		super.onSuccess(result);
		OrderInfo.setPayResult("SUCCESS");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
