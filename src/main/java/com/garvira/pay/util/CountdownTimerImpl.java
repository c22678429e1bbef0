/*
 * Android CountDownTimer set to 60,000 ms with 500 ms ticks. It writes its owner's package-private
 * ready flag and relays events to whichever listener the owner holds at that moment.
 */
package com.garvira.pay.util;

import android.os.CountDownTimer;

/**
 * 计时器工具类
 */
class CountdownTimerImpl extends CountDownTimer {

    final CountdownController owner;

    CountdownTimerImpl(CountdownController owner) {
        super(1000 * 60, 500);

        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // Ready is reset before the listener is notified, so the listener already sees isReady()
        // as true.
        owner.ready = true;
        if (owner.listener != null) {
            owner.listener.onCountdownFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The listener is optional, and cancel clears it, so it is checked for null.
        if (owner.listener != null) {
            owner.listener.onCountdownTick(millisUntilFinished);
        }
    }
}
