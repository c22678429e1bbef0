package com.garvira.pay.request;

import android.content.Context;

import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;

/** Confirms a balance payment with the SMS code. */
public class SmsVerifyApiTask extends ApiTask {
    public SmsVerifyApiTask(Context context, int messageId) {
        super(context, messageId, PayApi.BALANCE_PAY_CONFIRM);
    }

    /** A payment reply is what the merchant receives when the pay screens return. */
    @Override
    public void onSuccess(JSONObject result) {
        // Same caching as the card pay tasks, so balance and card payments report back the same
        // way.
        SessionStore.setJsonCache(result);
    }
}
