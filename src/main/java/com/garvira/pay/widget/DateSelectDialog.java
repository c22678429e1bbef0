/*
 * Builds and shows a year and month picker inside a CommonDialog. Each value lives twice on its
 * text view, as the shown text and as an Integer tag. The step helpers read only the tag, so the
 * two setters are the one place where both are written together. The confirm button hands the tags
 * to the callback; cancel only dismisses.
 */
package com.garvira.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvira.pay.R;

@SuppressWarnings("deprecation")
public class DateSelectDialog {
	/**
	 * The defaults are shown as given, with no range check; the step helpers wrap only when the
	 * tag equals an edge value.
	 */
	public static Dialog showDateSelect(Context context, int defyear,
			int defmonth, DateSelectCallback callback) {
		CommonDialog cdialog = new CommonDialog(context);
		View v = LayoutInflater.from(context).inflate(
				R.layout.agg_dialog_date_select, null);
		TextView month = (TextView) v.findViewById(R.id.date_month_text);
		TextView year = (TextView) v.findViewById(R.id.date_year_text);
		setYearText(context, year, defyear);
		setMonthText(context, month, defmonth);
		DateClickListener listener = new DateClickListener(context, month,
				year);
		v.findViewById(R.id.date_month_plus).setOnClickListener(listener);
		v.findViewById(R.id.date_month_reduce).setOnClickListener(listener);
		v.findViewById(R.id.date_year_plus).setOnClickListener(listener);
		v.findViewById(R.id.date_year_reduce).setOnClickListener(listener);

		int buttonW = context.getResources().getDimensionPixelSize(
				R.dimen.agg_dialog_button_width);
		int buttonH = context.getResources().getDimensionPixelSize(
				R.dimen.agg_dialog_button_height);
		cdialog.addButton(new DismissClickListener(cdialog), R.string.agg_cancel,
				R.drawable.agg_button_shape, CommonDialog.createButtonParams(buttonW, buttonH));
		cdialog.addButton(new ConfirmClickListener(callback, year, month, cdialog),
				R.string.agg_ok, R.drawable.agg_button_shape,
				CommonDialog.createButtonParams(buttonW, buttonH));
		// The footer is built after both buttons are queued, giving the order cancel, then OK.
		cdialog.buildFooter();
		cdialog.setTitleResource(R.string.agg_date_select_title);
		cdialog.addBodyView(v);
		cdialog.show();
		return cdialog;
	}

	private static void setMonthText(Context context, TextView month,
			int monthInt) {
		// The text is the number followed by the month suffix, and the tag keeps the plain number.
		month.setText(monthInt + "月");
		month.setTag(Integer.valueOf(monthInt));
	}

	private static void setYearText(Context context, TextView year,
			int yearInt) {
		year.setText("" + yearInt);
		year.setTag(Integer.valueOf(yearInt));
	}

	static void nextMonth(Context context, TextView month) {
		Integer today = (Integer) month.getTag();
		// Wraps 12 to 1 and otherwise adds one, so 7 becomes 8; == unboxes the tag, so it compares
		// values.
		Integer next = (today == 12) ? Integer.valueOf(1) : today + 1;
		setMonthText(context, month, next);
	}

	static void previousMonth(Context context, TextView month) {
		Integer today = (Integer) month.getTag();
		Integer previous = today == 1 ? Integer.valueOf(12) : today - 1;
		setMonthText(context, month, previous);
	}

	static void nextYear(Context context, TextView year) {
		Integer today = (Integer) year.getTag();
		// Years run from 2016 to 2099 and wrap, so 2099 goes to 2016 and 2050 goes to 2051.
		Integer next = (today == 2099) ? Integer.valueOf(2016) : today + 1;
		setYearText(context, year, next);
	}

	static void previousYear(Context context, TextView year) {
		Integer today = (Integer) year.getTag();
		// Stepping back from 2016 wraps to 2099.
		Integer previous = (today == 2016) ? Integer.valueOf(2099) : today - 1;
		setYearText(context, year, previous);
	}
}
