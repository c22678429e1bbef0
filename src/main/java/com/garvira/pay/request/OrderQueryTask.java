package com.garvira.pay.request;

import android.content.Context;

/** Queries the order's pay result; 0000 is paid, anything else not (yet). No dialog of its own. */
public class OrderQueryTask extends ApiTask {
    public OrderQueryTask(Context context) {
        // A failure still shows ret_msg as a toast through the default handleFailure.
        super(context, 0, PayApi.ORDER_QUERY);
    }
}
