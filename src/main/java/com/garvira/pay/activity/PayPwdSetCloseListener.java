/*
 * Click listener that closes PayPwdSetActivity with finish and sets no result of its own.
 */
package com.garvira.pay.activity;

import android.view.View;

class PayPwdSetCloseListener implements View.OnClickListener {
    final PayPwdSetActivity activity;

    PayPwdSetCloseListener(PayPwdSetActivity payPwdSetActivity) {
        this.activity = payPwdSetActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
