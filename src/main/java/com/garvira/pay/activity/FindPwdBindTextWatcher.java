/*
 * Formats the card-number field with spacing as the user types. It then starts or resets the bank
 * lookup depending on how many digits are present.
 */
package com.garvira.pay.activity;

import android.text.Editable;

import com.garvira.pay.util.FormattedInput;
import com.garvira.pay.util.SimpleTextWatcher;
import com.garvira.pay.util.TextFormatter;

class FindPwdBindTextWatcher extends SimpleTextWatcher {
    final FindPwdBindActivity activity;

    FindPwdBindTextWatcher(FindPwdBindActivity findPwdBindActivity) {
        this.activity = findPwdBindActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher is detached while setText runs; otherwise the rewrite would call
        // afterTextChanged again and recurse.
        this.activity.cardNoEdit.removeTextChangedListener(this);
        // The cursor position is stored with the text so that applySpacing can shift
        // formatted.cursor to match the spaces it inserts.
        FormattedInput formatted = new FormattedInput(editable.toString(), this.activity.cardNoEdit.getSelectionStart());
        TextFormatter.applySpacing(formatted);
        this.activity.cardNoEdit.setText(formatted.text);
        this.activity.cardNoEdit.setSelection(formatted.cursor);
        this.activity.cardNoEdit.addTextChangedListener(this);

        // The bank is looked up once the first ten digits are entered
        String cardNo = formatted.text.replaceAll(" ", "");
        if (cardNo.length() < 10) {
            this.activity.resetForm();
        }
        if (cardNo.length() >= 10) {
            String bin = cardNo.substring(0, 10);
            this.activity.queryBank(bin, false);
        }
    }
}
