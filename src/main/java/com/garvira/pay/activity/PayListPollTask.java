/*
 * Polls the status for PayListActivity. On success it returns the response through finishWithJson
 * and closes loadingDialog. On failure it schedules another querySignStatus call with the same
 * params and counts the attempts in pendingAction.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvira.pay.request.OrderQueryTask;

import org.json.JSONObject;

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
    public void handleFailure(final JSONObject json) {
        // Retries every two seconds until the counter reaches five
        if (this.activity.pendingAction == 5) {
            this.activity.finishWithJson(json);
            this.activity.loadingDialog.dismiss();
        } else {
            // The retry is posted two seconds later, so the main thread is not blocked meanwhile.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The count is incremented inside the delayed run, so it changes only when the
                    // retry actually starts.
                    activity.pendingAction = (1 + activity.pendingAction);
                    activity.querySignStatus(params);
                }
            }, 2000L);
        }
    }
}
