/*
 * Drives PaySignActivity's SMS button from a countdown. Each tick disables the button and shows
 * the remaining whole seconds. The finish re-enables it with the obtain-again text.
 */
package com.garvira.pay.activity;

import com.garvira.pay.R;
import com.garvira.pay.util.CountdownListener;

class PaySignCountDownHandler implements CountdownListener {
    final PaySignActivity activity;

    PaySignCountDownHandler(PaySignActivity paySignActivity) {
        activity = paySignActivity;
    }

    @Override
    public void onCountdownFinished() {
        activity.smsButton.setEnabled(true);
        activity.smsButton.setText(R.string.agg_obtain_again);
    }

    @Override
    public void onCountdownTick(long tickerTime) {
        activity.smsButton.setEnabled(false);
        // Integer division truncates: 59500 ms shows as "59秒".
        activity.smsButton.setText(tickerTime / 1000 + "秒");
    }
}
