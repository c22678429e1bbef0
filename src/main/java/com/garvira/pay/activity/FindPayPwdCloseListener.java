/*
 * Closes FindPayPwdActivity when the attached view is clicked, without setting a result.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FindPayPwdCloseListener implements OnClickListener {
	final FindPayPwdActivity activity;
	FindPayPwdCloseListener(FindPayPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
