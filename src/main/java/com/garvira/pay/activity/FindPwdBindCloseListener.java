/*
 * Closes FindPwdBindActivity when the attached view is clicked, without setting a result.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FindPwdBindCloseListener implements OnClickListener {
	final FindPwdBindActivity activity;
	FindPwdBindCloseListener(FindPwdBindActivity findPwdBindActivity) {
		activity = findPwdBindActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
