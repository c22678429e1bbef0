package com.garvira.pay.request;

import android.content.Context;

/** Sends the SMS code for the password reset. */
public class SmsSendTask extends ApiTask {
    /**
     * Reply handling is left to ApiTask, and nothing is cached here.
     */
    public SmsSendTask(Context context, int messageId) {
        super(context, messageId, PayApi.FPWD_SMS);
    }
}
