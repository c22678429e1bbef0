package com.garvira.pay.widget;

/**
 * Receives the year and month the user confirmed in the date picker.
 */
public interface DateSelectCallback {
	void onDateSelected(int year, int month);
}
