/*
 * Centred modal dialog that shows a message over a loading layout; neither the back key nor
 * outside touches can cancel it.
 */
package com.garvira.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.garvira.pay.R;

public class LoadingDialog extends Dialog {

	private TextView messageText;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog showLoading(Context context, int messageId) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.LLDialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// show() must come before setLoadingMessage, because messageText is looked up in onCreate,
		// which runs on the first show.
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setLoadingMessage(messageId);
		return dialog;
	}

	public void setLoadingMessage(int id) {
		messageText.setText(id);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agg_dialog_loadingprogress);
		messageText = (TextView) findViewById(R.id.dialog_loading_msg);
	}
}
