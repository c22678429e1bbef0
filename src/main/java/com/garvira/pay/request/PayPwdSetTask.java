package com.garvira.pay.request;

import android.content.Context;

/** Sets the new pay password after the card re-check. */
public class PayPwdSetTask extends ApiTask {
    /**
     * No override here, so the reply is handled entirely by ApiTask.
     */
    public PayPwdSetTask(Context context, int messageId) {
        super(context, messageId, PayApi.PWD_SET);
    }
}
