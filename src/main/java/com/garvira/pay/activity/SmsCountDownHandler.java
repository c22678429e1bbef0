/*
 * Drives SmsActivity's resend button from the countdown. Ticks disable it and show the remaining
 * seconds in the divider color. The finish re-enables it with the plain resend text in blue.
 */
package com.garvira.pay.activity;

import android.content.res.Resources;

import com.garvira.pay.R;
import com.garvira.pay.util.CountdownListener;

class SmsCountDownHandler implements CountdownListener {
	final SmsActivity activity;
	SmsCountDownHandler(SmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCountdownFinished() {
		activity.getAgainButton.setEnabled(true);
		activity.getAgainButton.setText(R.string.agg_sms_get_again);
		Resources res = activity.getResources();
		activity.getAgainButton.setTextColor(res.getColor(R.color.agg_blue));
	}

	@Override
	public void onCountdownTick(long tickerTime) {
		activity.getAgainButton.setEnabled(false);
		// tickerTime is in milliseconds; 45900 divides to 45 seconds, and the fraction is dropped.
		activity.getAgainButton.setText(activity.getString(R.string.agg_sms_get_again_count_down, tickerTime / 1000));
		Resources res = activity.getResources();
		activity.getAgainButton.setTextColor(res.getColor(R.color.agg_line_divider));
	}
}
