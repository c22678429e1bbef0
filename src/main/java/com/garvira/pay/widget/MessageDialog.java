/*
 * Shows a CommonDialog with a title, a message and up to two buttons. There is a cancel button
 * when a cancel listener is given and an OK button when a sure listener is given; each closes the
 * dialog before running its listener.
 */
package com.garvira.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garvira.pay.R;

public class MessageDialog {

	public static Dialog showMessageDialog(Context context, int messageId,
			View.OnClickListener cancelClickListener,
			View.OnClickListener sureClickListener, int titleId) {
		CommonDialog cdialog = new CommonDialog(context);

		int buttonW = context.getResources().getDimensionPixelSize(
				R.dimen.agg_dialog_button_width);
		int buttonH = context.getResources().getDimensionPixelSize(
				R.dimen.agg_dialog_button_height);
		// Cancel is queued before OK, so it comes first in the footer.
		if (cancelClickListener != null) {
			cdialog.addButton(new CancelClickListener(cdialog, cancelClickListener),
					R.string.agg_cancel, R.drawable.agg_button_shape,
					CommonDialog.createButtonParams(buttonW, buttonH));
		}
		if (sureClickListener != null) {
			cdialog.addButton(new OkClickListener(cdialog, sureClickListener),
					R.string.agg_ok, R.drawable.agg_button_shape,
					CommonDialog.createButtonParams(buttonW, buttonH));
		}
		// With neither listener no button was queued, and the dialog shows only the title and
		// message.
		if (sureClickListener != null || cancelClickListener != null) {
			cdialog.buildFooter();
		}

		cdialog.setTitleResource(titleId);
		cdialog.setMessageResource(messageId);
		cdialog.show();
		return cdialog;
	}
}
