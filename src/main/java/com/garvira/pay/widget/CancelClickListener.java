/*
 * Wraps a caller's click listener. It cancels the owning CommonDialog, which also fires any cancel
 * listener, then runs the caller's listener with the clicked view.
 */
package com.garvira.pay.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CommonDialog dialog;
	final View.OnClickListener listener;
	
	CancelClickListener(CommonDialog dialog, View.OnClickListener listener){
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View paramView) {
		dialog.cancel();
		listener.onClick(paramView);
	}
}
