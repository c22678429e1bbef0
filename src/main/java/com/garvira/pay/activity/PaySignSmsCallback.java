package com.garvira.pay.activity;

import android.content.Context;
import android.widget.Toast;

import com.garvira.pay.request.SmsApiTask;
import com.garvira.pay.util.ToastHelper;

import org.json.JSONObject;

/**
 * Tracks smsSent for the binding screen; error code 8888 leaves the countdown and smsSent as they
 * are.
 */
class PaySignSmsCallback extends SmsApiTask {
	final PaySignActivity activity;
	
	PaySignSmsCallback(PaySignActivity paySignActivity, Context context, int messageId) {
		super(context, messageId);
		activity = paySignActivity;
	}
	
	@Override
	public void redirectOnTimeout() {
		super.redirectOnTimeout();
		activity.smsSent = true;
	}
	
	@Override
	public void showError(String errorCode, String errorMsg) {
		super.showError(errorCode, errorMsg);
		if (!errorCode.equals("8888")) {
		    activity.stopCountdown();
			activity.smsSent = false;
		}
	}

	@Override
	public void onSuccess(JSONObject result) {
		super.onSuccess(result);
		// Success here still shows a "failed to get SMS" toast and clears smsSent.
		ToastHelper.showToast(activity, "短信获取失败，请重试", Toast.LENGTH_SHORT);
		activity.smsSent = false;
	}
}
