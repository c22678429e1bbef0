/*
 * Click listener that finishes PaySelectActivity when its view is clicked.
 */
package com.garvira.pay.activity;

import android.view.View;

class PaySelectCloseListener implements View.OnClickListener {
    final PaySelectActivity activity;

    PaySelectCloseListener(PaySelectActivity paySelectActivity) {
        this.activity = paySelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
