/*
 * Handles the bound-card pay request resent from SmsActivity. Errors other than "8888" cancel the
 * SMS timer. Success only runs the inherited handling, so the screen stays open for the code to be
 * confirmed.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.request.SmsApiTask;

import org.json.JSONObject;

class SmsPayCallback extends SmsApiTask {
    final SmsActivity activity;
    SmsPayCallback(SmsActivity activity, Context context, int messageId) {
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
