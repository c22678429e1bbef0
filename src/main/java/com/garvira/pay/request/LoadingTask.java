package com.garvira.pay.request;

import android.content.Context;

import org.json.JSONObject;

/** The init request: the merchant params go to the gateway, which answers with the user and token. */
public class LoadingTask extends ApiTask {
    public LoadingTask(Context context, int messageId) {
        super(context, messageId, PayApi.INIT);
    }

    @Override
    public void handleFailure(JSONObject result) {
        // Failures go to onFailure instead of the default toast, so the caller decides how to
        // report them.
        onFailure(result);
    }

    public void onFailure(JSONObject result) {
    }
}
