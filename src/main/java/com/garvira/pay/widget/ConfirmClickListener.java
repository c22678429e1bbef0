/*
 * Confirm button of the date picker. It passes the year and month, held as Integer tags on the two
 * text views, to the callback, then dismisses the dialog.
 */
package com.garvira.pay.widget;

import android.view.View;
import android.widget.TextView;

final class ConfirmClickListener implements View.OnClickListener {
	final TextView year;
	final TextView month;
	final CommonDialog dialog;
	final DateSelectCallback callback;

	ConfirmClickListener(DateSelectCallback dsc, TextView year, TextView month,
			CommonDialog dialog) {
		this.callback = dsc;
		this.year = year;
		this.month = month;
		this.dialog = dialog;
	}

	public void onClick(View paramView) {
		// With no callback the click does nothing and the dialog stays open.
		if (this.callback != null) {
			this.callback.onDateSelected(
					(Integer) ConfirmClickListener.this.year.getTag(),
					(Integer) ConfirmClickListener.this.month.getTag());
			dialog.dismiss();
		}
	}
}
