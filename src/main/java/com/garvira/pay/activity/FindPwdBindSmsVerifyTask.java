/*
 * Verifies the SMS step for FindPwdBindActivity. On success the response's sms_token replaces the
 * stored one and PayPwdSetActivity is opened for a result. Errors are left to the base class.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.content.Intent;

import com.garvira.pay.request.PayPwdVerifyTask;
import com.garvira.pay.util.InputValidator;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;

class FindPwdBindSmsVerifyTask extends PayPwdVerifyTask {
    final FindPwdBindActivity activity;

    FindPwdBindSmsVerifyTask(FindPwdBindActivity findPwdBindActivity, Context context, int identifier) {
        super(context, identifier);
        this.activity = findPwdBindActivity;
    }

    @Override
    public void showError(String retCode, String retMsg) {
        super.showError(retCode, retMsg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);

        String smsToken = result.optString("sms_token");
        // Without a token, only a busy-system toast is shown and no screen is opened.
        if (InputValidator.isEmptyOrNull(smsToken)) {
            ToastHelper.showToast(this.context, "系统繁忙，请稍候重试", 0);
            return;
        }
        SessionStore.saveSmsToken(this.context, smsToken);

        Intent intent = new Intent();
        intent.setClass(this.activity, PayPwdSetActivity.class);
        // Request code 1 identifies this launch when the activity's onActivityResult receives the
        // result.
        this.activity.startActivityForResult(intent, 1);
    }
}
