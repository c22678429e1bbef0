package com.garvira.pay.request;

import android.content.Context;

/** Creates the channel order (WeChat, Alipay, UnionPay); the reply carries payload. */
public class CreateOrderTask extends ApiTask {
    public CreateOrderTask(Context context, int messageId) {
        // A messageId of 0 means no dialog; any other value shows one while the order is created.
        super(context, messageId, PayApi.CREATE_ORDER);
    }
}
