/*
 * Reacts to focus changes on three PaySignActivity fields. Leaving the card-number field ends
 * keyboardListening and runs onCardNoChanged. Leaving the name or ID field saves its text without
 * spaces and shows a masked version. Entering either field again restores the saved unmasked text.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.garvira.pay.util.CommonUtils;

class PaySignFocusListener implements OnFocusChangeListener {
	final PaySignActivity activity;
	
	PaySignFocusListener(PaySignActivity paySignActivity) {
		this.activity = paySignActivity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && v == activity.cardNoInput) {
			activity.keyboardListening = true;
		} else if (!hasFocus && v == activity.cardNoInput) {
			activity.keyboardListening = false;
			String text = ((EditText)v).getText().toString();
			activity.onCardNoChanged(text);
		} else if (!hasFocus && v == activity.nameInput) {
			// Spaces are stripped before saving, so the restored value can differ from what was
			// typed.
			activity.holderName = activity.nameInput.getText().toString().replace(" ", "");
			String masked = CommonUtils.maskFirstChar(activity.holderName);
			activity.nameInput.setText(masked);
		} else if (hasFocus && v == activity.nameInput) {
			// Puts the unmasked name back so the user edits the real value rather than the mask.
			activity.nameInput.setText(activity.holderName);
		} else if (!hasFocus && v == activity.idNoInput) {
			activity.idNoValue = activity.idNoInput.getText().toString().replace(" ", "");
			// The ID number is masked with CommonUtils.maskName, not with maskFirstChar as the
			// name is.
			String masked = CommonUtils.maskName(activity.idNoValue);
			activity.idNoInput.setText(masked);
		} else if (hasFocus && v == activity.idNoInput) {
			activity.idNoInput.setText(activity.idNoValue);
		}
	}
}
