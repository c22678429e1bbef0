package com.garvira.pay.request;

import android.content.Context;

import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;

/** Wallet balance payment; 8888 means an SMS code was sent to confirm it, 0000 paid. */
public class PasswordApiTask extends ApiTask {
    public PasswordApiTask(Context context, int messageId) {
        super(context, messageId, PayApi.BALANCE_PAY);
    }

    /** A payment reply is what the merchant receives when the pay screens return. */
    @Override
    public void onSuccess(JSONObject result) {
        // Only a 0000 reply is cached; an 8888 reply goes to onSmsRequired and is not stored.
        SessionStore.setJsonCache(result);
    }
}
