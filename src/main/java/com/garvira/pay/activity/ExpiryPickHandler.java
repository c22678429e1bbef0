/*
 * Stores the picked expiry year and month on PaySignActivity. It shows them in the validity field
 * as month first, then year, each unpadded and followed by its unit character.
 */
package com.garvira.pay.activity;

import com.garvira.pay.widget.DateSelectCallback;

class ExpiryPickHandler implements DateSelectCallback {
	final PaySignActivity activity;
	ExpiryPickHandler(PaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(int year, int month) {
		activity.expiryMonth = month;
		activity.expiryYear = year;
		String date =  activity.expiryMonth + "月" + "/" +  activity.expiryYear + "年";
		activity.validityText.setText(date);
	}
}
