/*
 * Passes the card-number text to FindPwdBindActivity.onCardNoChanged when the keyboard's done or
 * next action fires.
 */
package com.garvira.pay.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FindPwdBindEditorActionListener implements TextView.OnEditorActionListener {
    final FindPwdBindActivity activity;

    FindPwdBindEditorActionListener(FindPwdBindActivity findPwdBindActivity) {
        this.activity = findPwdBindActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (EditorInfo.IME_ACTION_DONE == actionId) {
            this.activity.onCardNoChanged(v.getText().toString());
            // Returning true for done stops the default handling from running. Next returns false
            // below, so focus still moves on to the following field.
            return true;
        } else if (EditorInfo.IME_ACTION_NEXT == actionId) {
            this.activity.onCardNoChanged(v.getText().toString());
        }
        return false;
    }
}
