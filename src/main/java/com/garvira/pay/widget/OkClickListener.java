/*
 * Wraps a caller's click listener. It dismisses the owning CommonDialog without the cancel
 * notification, then runs the caller's listener with the clicked view.
 */
package com.garvira.pay.widget;

import android.view.View;

final class OkClickListener implements View.OnClickListener {

	final CommonDialog dialog;
	final View.OnClickListener listener;
	
	OkClickListener(CommonDialog dialog, View.OnClickListener listener){
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View paramView) {
		dialog.dismiss();
		listener.onClick(paramView);
	}
}
