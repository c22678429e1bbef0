/*
 * Queries the wallet user through the USER_QUERY endpoint and leaves all reply handling to
 * ApiTask.
 */
package com.garvira.pay.request;

import android.content.Context;

/** Wallet user query (stat_user, balance). */
public class SingleUserQueryTask extends ApiTask {
    public SingleUserQueryTask(Context context, int messageId) {
        super(context, messageId, PayApi.USER_QUERY);
    }
}
