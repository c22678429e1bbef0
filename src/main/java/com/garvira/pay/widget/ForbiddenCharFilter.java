/*
 * Input filter that drops listed characters such as slashes, quotes, wildcards, newline, tab and
 * space.
 */
package com.garvira.pay.widget;

import android.text.InputFilter;
import android.text.Spanned;

class ForbiddenCharFilter implements InputFilter {

	final InputEditText editText;

	ForbiddenCharFilter(InputEditText editText) {

		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The whole inserted text is looked up as a substring of the list, so a typed listed
		// character or a run such as ":*" becomes empty.
		if ("/\\:*?<>|\"\n\t ".indexOf(source.toString()) >= 0) {
			return "";
		}
		return null;
	}

}
