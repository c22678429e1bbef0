/*
 * Handles the reply to a bank lookup by card number for PaySignActivity. On success it records the
 * queried value in lastQueryNoFlag or lastQueryWithFlag, chosen by isAddingCard. It then hands the
 * JSON to applyBankInfo or parseBankList. Errors reset the activity's state, and after any result
 * the activity's queryTask reference is cleared.
 */
package com.garvira.pay.activity;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.pay.request.CardNoCheckTask;

import java.util.ArrayList;

import org.json.JSONObject;

class BankListCallback extends CardNoCheckTask {
    final PaySignActivity activity;
    final boolean isAddingCard;
    final String pendingValue;

    BankListCallback(PaySignActivity paySignActivity, Context context, boolean isAddingCard, String pendingValue) {
        super(context);
        this.activity = paySignActivity;
        this.isAddingCard = isAddingCard;
        this.pendingValue = pendingValue;
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        activity.resetState();
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A cancelled lookup leaves the activity untouched, including the remembered query value.
        if (isCancelled()) {
            return;
        }

        if (!isAddingCard) {
            // Only the non-adding path starts bankList afresh before it is refilled.
            activity.lastQueryNoFlag = pendingValue;
            activity.bankList = new ArrayList<>();
        } else {
            activity.lastQueryWithFlag = pendingValue;
        }

        // optString returns an empty string for an absent key, so a reply with no "bank_list" also
        // goes to applyBankInfo.
        if (TextUtils.isEmpty(result.optString("bank_list"))) {
            activity.applyBankInfo(result, isAddingCard);
        } else {
            activity.parseBankList(result, isAddingCard);
        }
    }

    @Override
    protected void handleResult(JSONObject result) {
        super.handleResult(result);
        // Clearing queryTask after the inherited handling lets the activity see that no lookup is
        // running.
        activity.queryTask = null;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject)result);
    }
}
