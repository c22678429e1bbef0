/*
 * Requests an SMS code for FindPwdBindActivity. On success it saves the returned sms_token to
 * SessionStore and sets smsSent. On failure it calls cancelPending and clears smsSent.
 */
package com.garvira.pay.activity;

import android.content.Context;

import com.garvira.pay.request.SmsSendTask;
import com.garvira.pay.util.InputValidator;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;

class FindPwdBindSmsTask extends SmsSendTask {
    final FindPwdBindActivity activity;

    FindPwdBindSmsTask(FindPwdBindActivity findPwdBindActivity, Context context, int identifier) {
        super(context, identifier);
        this.activity = findPwdBindActivity;
    }

    @Override
    public void showError(String retCode, String retMsg) {
        super.showError(retCode, retMsg);

        activity.cancelPending();
        activity.smsSent = false;
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);

        String token = result.optString("sms_token");
        // If the success response has no token, only a busy-system toast is shown. The token is
        // not saved and smsSent is left as it was.
        if (InputValidator.isEmptyOrNull(token)) {
            ToastHelper.showToast(this.context, "系统繁忙，请稍候重试", 0);
            return;
        }
        SessionStore.saveSmsToken(this.context, token);
        activity.smsSent = true;
    }
}
