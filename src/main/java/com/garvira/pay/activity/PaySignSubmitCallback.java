/*
 * Completes the pay request sent from PaySignActivity. Success records "SUCCESS" in OrderInfo,
 * sets RESULT_OK and closes the activity. Every error stops the activity's countdown after the
 * inherited error handling.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Context;

import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.request.PayApiTask;

import org.json.JSONObject;

class PaySignSubmitCallback extends PayApiTask {
    final PaySignActivity activity;
    PaySignSubmitCallback(PaySignActivity activity, Context context, int messageId) {
        super(context, messageId);
        this.activity = activity;
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        activity.stopCountdown();
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);
        OrderInfo.setPayResult("SUCCESS");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
