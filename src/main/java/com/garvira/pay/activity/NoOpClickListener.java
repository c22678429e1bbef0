/*
 * Click listener for PaySignActivity whose onClick does nothing, so clicks on its view have no
 * effect.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	final PaySignActivity activity;
	NoOpClickListener(PaySignActivity paySignActivity) {
		activity = paySignActivity;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
