/*
 * Enables the confirm button of PayPwdActivity only while the password field holds at least six
 * characters, not counting spaces. For example, "12 34 5" has five and keeps the button disabled.
 */
package com.garvira.pay.activity;

import android.text.Editable;

import com.garvira.pay.util.SimpleTextWatcher;

class PayPwdTextWatcher extends SimpleTextWatcher {
    final PayPwdActivity activity;

    PayPwdTextWatcher(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().replace(" ", "").length() >= 6) {
            this.activity.btConfirm.setEnabled(true);
        } else {
            this.activity.btConfirm.setEnabled(false);
        }
    }
}
