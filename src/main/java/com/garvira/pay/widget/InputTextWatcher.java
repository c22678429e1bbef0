/*
 * Keeps an InputEditText's look in step with its content. Each text change refreshes its drawable,
 * and after the change the text turns bold or normal.
 */
package com.garvira.pay.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher{

	final Context context;
	final InputEditText editText;
	
	InputTextWatcher(InputEditText editText, Context context){
		
		this.editText = editText;
		this.context = context;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.setEditTextDrawable(context);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field's own text. An empty or non-focusable field shows normal weight; "12" in
		// a focusable field shows bold.
		if (TextUtils.isEmpty(editText.getText().toString())
				|| !editText.isFocusable()) {
			editText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		} else {
			editText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		}
	}

}
