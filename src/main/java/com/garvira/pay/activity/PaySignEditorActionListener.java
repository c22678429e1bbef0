/*
 * Passes the card-number field's text to PaySignActivity.onCardNoChanged when the keyboard's Done
 * or Next action fires.
 */
package com.garvira.pay.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class PaySignEditorActionListener implements OnEditorActionListener {
	final PaySignActivity activity;
	PaySignEditorActionListener(PaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			String text = v.getText().toString();
			activity.onCardNoChanged(text);
			// Returning true marks Done as consumed. Next falls through to false, so the default
			// focus move still happens.
			return true;
		} else if (EditorInfo.IME_ACTION_NEXT == actionId) {
			String text = v.getText().toString();
			activity.onCardNoChanged(text);
		}
		return false;
	}
}
