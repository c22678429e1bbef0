package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.request.OrderQueryTask;

import org.json.JSONObject;

/**
 * Polls the order status until success or the retry limit.
 */
class PayListPollTask extends OrderQueryTask {
    final PayListActivity activity;
    final JSONObject params;

    PayListPollTask(PayListActivity payListActivity, Context context, JSONObject json) {
        super(context);
        this.activity = payListActivity;
        this.params = json;
    }

    @Override
    public void onSuccess(JSONObject result) {
        this.activity.finishWithJson(result);
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void handleFailure(JSONObject json) {
        try {
            // Retries every two seconds until the counter reaches five
            if (this.activity.pendingAction == 5) {
                this.activity.finishWithJson(json);
                this.activity.loadingDialog.dismiss();
            } else {
                // The sleep blocks whatever thread calls handleFailure for two seconds on each
                // retry.
                Thread.sleep(2000L);
                this.activity.pendingAction = (1 + this.activity.pendingAction);
                this.activity.querySignStatus(this.params);
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
