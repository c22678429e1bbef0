/*
 * Stores the picked validity month and year on FindPwdBindActivity and shows them in its validity
 * field.
 */
package com.garvira.pay.activity;

import com.garvira.pay.widget.DateSelectCallback;

class FindPwdBindDateListener implements DateSelectCallback {
    final FindPwdBindActivity activity;

    FindPwdBindDateListener(FindPwdBindActivity findPwdBindActivity) {
        this.activity = findPwdBindActivity;
    }

    @Override
    public void onDateSelected(int year, int month) {
        this.activity.month = month;
        this.activity.year = year;
        // The month is always shown before the year, whatever order the arguments arrive in.
        this.activity.validityText.setText(activity.month + "月/" + activity.year + "年");
    }
}
