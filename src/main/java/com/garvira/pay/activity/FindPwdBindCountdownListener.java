/*
 * Drives the SMS button of FindPwdBindActivity during a countdown. Each tick disables the button
 * and shows the whole seconds left, and the finish re-enables it with the obtain-again text.
 */
package com.garvira.pay.activity;

import com.garvira.pay.R;
import com.garvira.pay.util.CountdownListener;

class FindPwdBindCountdownListener implements CountdownListener {
    final FindPwdBindActivity activity;

    FindPwdBindCountdownListener(FindPwdBindActivity findPwdBindActivity) {
        this.activity = findPwdBindActivity;
    }

    @Override
    public void onCountdownFinished() {
        this.activity.obtainSmsButton.setEnabled(true);
        this.activity.obtainSmsButton.setText(R.string.agg_obtain_again);
    }

    @Override
    public void onCountdownTick(long remainingMillis) {
        this.activity.obtainSmsButton.setEnabled(false);
        // Integer division truncates, so 2999 ms left shows as 2秒.
        this.activity.obtainSmsButton.setText(remainingMillis / 1000L + "秒");
    }
}
