package com.garvira.pay.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input to two decimal places. For example, with dest "3.45" the dot part has length 2, so
 * diff is 1 and a "6" typed after the dot becomes empty.
 */
class DecimalInputFilter implements InputFilter {
	
	final InputEditText editText;
	
	DecimalInputFilter(InputEditText editText){
		
		this.editText = editText;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Deletions arrive as an empty source and pass through unchanged.
		if ("".equals(source.toString())) {
			return null;
		}
		String dValue = dest.toString();
		String[] splitArray = dValue.split("\\.");
		if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
			String dotValue = splitArray[1];
			int diff = (dotValue.length() + 1) - 2;
			if (diff > 0) {
				return source.subSequence(start, end - diff);
			}
		}
		return null;
	}

}
