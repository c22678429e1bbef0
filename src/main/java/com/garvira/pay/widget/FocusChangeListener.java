/*
 * Hides the keyboard through the PsdEditText when the view loses focus; gaining focus does
 * nothing.
 */
package com.garvira.pay.widget;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

	final PsdEditText editText;

	FocusChangeListener(PsdEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			editText.dismissKeyboard();
		}
	}

}
