package com.garvira.pay.request;

import android.content.Context;

import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;

/** Confirms a card payment with the SMS code. */
public class PayApiTask extends ApiTask {
    public PayApiTask(Context context, int messageId) {
        super(context, messageId, PayApi.CARD_PAY_CONFIRM);
    }

    /** A payment reply is what the merchant receives when the pay screens return. */
    @Override
    public void onSuccess(JSONObject result) {
        // Only the success path caches the reply; failures are left to the ApiTask defaults.
        SessionStore.setJsonCache(result);
    }
}
