package com.garvira.pay.request;

import android.content.Context;

/** Verifies the SMS code of the password reset; the reply carries a new sms_token. */
public class PayPwdVerifyTask extends ApiTask {
    /**
     * The reply, sms_token included, goes through ApiTask without parsing here.
     */
    public PayPwdVerifyTask(Context context, int messageId) {
        super(context, messageId, PayApi.FPWD_VERIFY);
    }
}
