package com.garvira.pay.request;

import android.content.Context;

/** The init request of the easy interface. */
public class DialogLoadingTask extends LoadingTask {
    public DialogLoadingTask(Context context, int messageId) {
        // Same init request and handling as LoadingTask.
        super(context, messageId);
    }
}
