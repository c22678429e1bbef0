/*
 * Reformats PaySignActivity's card-number field with spacing as the user types. Once at least ten
 * digits are present, it asks the activity to look up the bank for the first ten. Fewer digits
 * clear fieldFlags and reset the activity state.
 */
package com.garvira.pay.activity;

import android.text.Editable;

import com.garvira.pay.util.FormattedInput;
import com.garvira.pay.util.SimpleTextWatcher;
import com.garvira.pay.util.TextFormatter;

class CardNumberWatcher extends SimpleTextWatcher {
	final PaySignActivity activity;
	
	CardNumberWatcher(PaySignActivity paySignActivity) {
		activity = paySignActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The watcher is detached while the text is replaced, because setText would otherwise call
		// afterTextChanged again.
		activity.cardNoInput.removeTextChangedListener(this);
		FormattedInput input = new FormattedInput(s.toString(), activity.cardNoInput.getSelectionStart());
		TextFormatter.applySpacing(input);
		activity.cardNoInput.setText(input.text);
		activity.cardNoInput.setSelection(input.cursor);
		activity.cardNoInput.addTextChangedListener(this);
		
		// Example: "6222 0212 34" becomes "6222021234", length 10, and all of it is the lookup
		// key.
		String input2 = input.text.replaceAll(" ", "");
		if (input2.length() < 10) {
			activity.fieldFlags = "";
			activity.resetState();
		}
		
		if (input2.length() >= 10) {
			String key = input2.substring(0, 10);
			activity.queryBankIfChanged(key, false);
		}
	}
}
