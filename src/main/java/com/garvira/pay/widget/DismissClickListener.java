/*
 * Closes the given CommonDialog on click with no other action; the date picker uses it for cancel.
 */
package com.garvira.pay.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final CommonDialog dialog;

	DismissClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		dialog.dismiss();
	}
}
