/*
 * Closes PaySignActivity when the attached view is clicked, without setting a result.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PaySignCloseListener implements OnClickListener {
	final PaySignActivity activity;
	PaySignCloseListener(PaySignActivity paySignActivity) {
		activity = paySignActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
