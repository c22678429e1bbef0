/*
 * Click listener for FindPwdBindActivity whose onClick does nothing, so a view given it reacts to
 * clicks with no action.
 */
package com.garvira.pay.activity;

import android.view.View;

class FindPwdBindNoopClickListener implements View.OnClickListener {
    final FindPwdBindActivity activity;

    FindPwdBindNoopClickListener(FindPwdBindActivity findPwdBindActivity) {
        this.activity = findPwdBindActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
