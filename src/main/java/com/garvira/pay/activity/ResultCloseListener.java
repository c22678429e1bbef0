package com.garvira.pay.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The title-bar close reports RESULT_OK, the same code as both buttons, but without setting an
 * environment value.
 */
class ResultCloseListener implements OnClickListener {
	final ResultActivity activity;
	ResultCloseListener(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
