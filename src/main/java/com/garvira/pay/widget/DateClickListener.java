/*
 * Routes the four stepper buttons of the date picker, by view id, to the DateSelectDialog helpers.
 * Each helper steps the month or year stored on the matching text view.
 */
package com.garvira.pay.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvira.pay.R;

final class DateClickListener implements View.OnClickListener {
	final Context context;
	final TextView month;
	final TextView year;

	DateClickListener(Context paramContext, TextView paramMonthView,
			TextView paramTextView) {
		this.context = paramContext;
		this.month = paramMonthView;
		this.year = paramTextView;
	}

	public void onClick(View paramView) {
		int id = paramView.getId();
		// Ids are compared in an if chain; clicks from any other view are ignored.
		if (id == R.id.date_month_plus) {
			DateSelectDialog.nextMonth(this.context, this.month);
		} else if (id == R.id.date_month_reduce) {
			DateSelectDialog.previousMonth(this.context, this.month);
		} else if (id == R.id.date_year_plus) {
			DateSelectDialog.nextYear(this.context, this.year);
		} else if (id == R.id.date_year_reduce) {
			DateSelectDialog.previousYear(this.context, this.year);
		}
	}
}
