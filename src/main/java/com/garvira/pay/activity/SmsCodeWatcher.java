/*
 * Enables SmsActivity's confirm button only while the trimmed code has at least four characters.
 * For example, " 123 " trims to length 3 and keeps the button disabled.
 */
package com.garvira.pay.activity;

import android.text.Editable;

import com.garvira.pay.util.SimpleTextWatcher;

class SmsCodeWatcher extends SimpleTextWatcher {
	final SmsActivity activity;
	SmsCodeWatcher(SmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		String text = s.toString().trim();
		if (text.length() < 4) {
			activity.confirmButton.setEnabled(false);
		} else {
			activity.confirmButton.setEnabled(true);
		}
	}
}
