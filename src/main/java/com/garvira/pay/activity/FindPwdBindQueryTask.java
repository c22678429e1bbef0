/*
 * Looks up the bank for a card number entered in FindPwdBindActivity. On success it records which
 * number was queried, then either shows a single bank result or parses a bank list. On error it
 * resets the form, and handleResult clears the activity's queryTask reference.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.pay.request.CardNoCheckTask;

import java.util.ArrayList;

import org.json.JSONObject;

class FindPwdBindQueryTask extends CardNoCheckTask {
    final boolean isFirst;
    final FindPwdBindActivity activity;
    final String cardNumber;

    FindPwdBindQueryTask(FindPwdBindActivity findPwdBindActivity, Context context, boolean first, String number) {
        super(context);
        this.activity = findPwdBindActivity;
        this.isFirst = first;
        this.cardNumber = number;
    }

    @Override
    public void showError(String retCode, String retMsg) {
        super.showError(retCode, retMsg);
        this.activity.resetForm();
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Results of a cancelled task are dropped so they leave the activity unchanged.
        if (isCancelled()) {
            return;
        }
        if (!this.isFirst) {
            this.activity.lastQueryCardNo = this.cardNumber;
            this.activity.bankList = new ArrayList<>();
        } else {
            this.activity.lastQueryCardNoAlt = this.cardNumber;
        }
        // optString gives an empty string when bank_list is absent. Either case means the response
        // describes one bank, which showBankInfo handles.
        if (TextUtils.isEmpty(result.optString("bank_list"))) {
            this.activity.showBankInfo(result, this.isFirst, this.cardNumber);
        } else {
            this.activity.parseBankList(result, this.isFirst);
        }
    }

    @Override
    protected void handleResult(JSONObject result) {
        super.handleResult(result);
        this.activity.queryTask = null;
    }
}
