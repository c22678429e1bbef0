/*
 * Reacts to focus changes on three FindPwdBindActivity fields. For the card-number field it
 * toggles keyboardWatchEnabled, and when focus is lost it hands the text to onCardNoChanged. For
 * the name and ID fields it keeps the real value, with spaces removed, in accountName or idCardNo.
 * The field shows a masked form while unfocused, and the real value is put back when focus
 * returns. Each branch returns, so at most one applies per event.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.widget.EditText;

import com.garvira.pay.util.CommonUtils;

class FindPwdBindFocusListener implements View.OnFocusChangeListener {
    final FindPwdBindActivity activity;

    FindPwdBindFocusListener(FindPwdBindActivity findPwdBindActivity) {
        this.activity = findPwdBindActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if ((hasFocus) && (view == this.activity.cardNoEdit)) {
            this.activity.keyboardWatchEnabled = true;
            return;
        }
        if ((!hasFocus) && (view == this.activity.cardNoEdit)) {
            this.activity.keyboardWatchEnabled = false;
            this.activity.onCardNoChanged(((EditText) view).getText().toString());
            return;
        }

        // Masked text is shown while unfocused; the plain value is restored on focus
        if ((!hasFocus) && (view == this.activity.usernameEdit)) {
            // Spaces are stripped before saving, so the value restored on focus has none.
            this.activity.accountName = this.activity.usernameEdit.getText().toString().replace(" ", "");
            this.activity.usernameEdit.setText(CommonUtils.maskFirstChar(this.activity.accountName));
            return;
        }

        if ((hasFocus) && (view == this.activity.usernameEdit)) {
            this.activity.usernameEdit.setText(this.activity.accountName);
            return;
        }
        if ((!hasFocus) && (view == this.activity.idcardEdit)) {
            this.activity.idCardNo = this.activity.idcardEdit.getText().toString().replace(" ", "");
            this.activity.idcardEdit.setText(CommonUtils.maskName(this.activity.idCardNo));
            return;
        }

        if ((hasFocus) && (view == this.activity.idcardEdit)) {
            this.activity.idcardEdit.setText(this.activity.idCardNo);
            return;
        }
    }
}
