package com.garvira.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garvira.pay.util.ToastHelper;

class PayListWebViewClient extends WebViewClient {
    final PayListActivity activity;

    PayListWebViewClient(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e("DMTEST", url);
        if (url.startsWith("alipays://")) {
            // If launching fails, for example because no app handles the scheme, the user gets a
            // toast when payType is empty. Otherwise the activity finishes with code LE1020. In
            // both cases webPaying is cleared.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                if (TextUtils.isEmpty(this.activity.payType)) {
                    ToastHelper.showToast(this.activity, "调起该支付方式失败", Toast.LENGTH_SHORT);
                } else {
                    this.activity.finishWithResult("LE1020", "调起该支付方式失败");
                }
                this.activity.webPaying = false;
            }
            return true;
        }

        webView.loadUrl(url);
        return true;
    }
}
