/*
 * Closes ProtocolActivity when the attached view is clicked, without setting a result.
 */
package com.garvira.pay.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ProtocolCloseListener implements OnClickListener {

	final ProtocolActivity activity;
	ProtocolCloseListener(ProtocolActivity protocolActivity) {
		activity = protocolActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
