package com.garvira.pay.request;

import android.content.Context;
import android.os.AsyncTask;

import com.garvira.pay.config.PayConfig;
import com.garvira.pay.net.PayRequest;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * Base of the gateway requests: posts params[0] to the task's path through PayRequest off the
 * main thread (with a loading dialog when a message id is given), then sorts the reply by
 * ret_code: "0000" onSuccess, "8888" SMS sent (the sms_token is kept) onSmsRequired, else
 * handleFailure, which shows ret_msg.
 */
public abstract class ApiTask extends AsyncTask<JSONObject, Void, Object> {
    protected Context context;
    private final int messageId;
    private final PayApi api;
    private LoadingDialog dialog;

    ApiTask(Context context, int messageId, PayApi api) {
        this.context = context;
        this.messageId = messageId;
        this.api = api;
    }

    @Override
    protected void onPreExecute() {
        // A messageId of 0 means no dialog.
        if (messageId != 0) {
            dialog = LoadingDialog.showLoading(context, messageId);
        }
    }

    @Override
    protected Object doInBackground(JSONObject... params) {
        // Only params[0] is sent; any extra params are ignored.
        return PayRequest.postRequest(params[0], api.path, PayConfig.getPrivateKey(), false);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, so the callbacks may touch views.
        handleResult((JSONObject) result);
    }

    protected void handleResult(JSONObject result) {
        // Dismissed before any callback runs, so a callback can open its own dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String code = result.optString("ret_code");
        if ("0000".equals(code)) {
            onSuccess(result);
        } else if ("8888".equals(code)) {
            // Saved before onSmsRequired, so the confirm step can read the token.
            SessionStore.saveSmsToken(context, result.optString("sms_token"));
            showError(code, result.optString("ret_msg"));
            onSmsRequired();
        } else {
            handleFailure(result);
        }
    }

    /**
     * Default no-ops; subclasses override the ones they need.
     */
    public void onSuccess(JSONObject result) {
    }

    public void onSmsRequired() {
    }

    public void handleFailure(JSONObject result) {
        showError(result.optString("ret_code"), result.optString("ret_msg"));
    }

    public void showError(String errorCode, String errorMsg) {
        ToastHelper.showToast(context, errorMsg, 0);
    }
}
