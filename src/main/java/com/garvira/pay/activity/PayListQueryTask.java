/*
 * Queries the user's wallet status for PayListActivity and passes a successful response to
 * handleWalletStatus.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.pay.request.SingleUserQueryTask;

import org.json.JSONObject;

class PayListQueryTask extends SingleUserQueryTask {
    final PayListActivity activity;

    PayListQueryTask(PayListActivity payListActivity, Context context, int identifier) {
        super(context, identifier);
        this.activity = payListActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);
        this.activity.handleWalletStatus(result);
    }

    @Override
    public void handleFailure(JSONObject json) {
        // Without payType, the base showError reports ret_code and ret_msg. With payType, the
        // failure response is handed back through finishWithJson.
        if (TextUtils.isEmpty(this.activity.payType)) {
            super.showError(json.optString("ret_code"), json.optString("ret_msg"));
            return;
        }
        this.activity.finishWithJson(json);
    }
}
