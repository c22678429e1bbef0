/*
 * Handles the password-pay request that SmsActivity sends when a code is resent. An error other
 * than "8888" cancels the SMS timer. Success only runs the inherited handling and leaves the
 * screen open.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.request.PasswordApiTask;

import org.json.JSONObject;

class PwdPaySmsCallback extends PasswordApiTask {
	final SmsActivity activity;
	PwdPaySmsCallback(SmsActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}
	@Override
	public void showError(String errorCode, String errorMsg) {
		super.showError(errorCode, errorMsg);
		if (!errorCode.equals("8888")) {
			activity.smsTimer.cancel();
		}
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		super.onSuccess(result);
	}
}
