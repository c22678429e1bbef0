/*
 * Shows a dialog with a caller-supplied title and message, using the same dialog_hint_text layout
 * as the other hint dialog, and its confirm label simply dismisses it. onCreate fills the views,
 * wires the dismiss, and widens the window to 80% of the screen width.
 */
package com.jalberia.allshareclient.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

public class HintTextDialog extends Dialog {
	Activity context;
	private String hintText;
	private String title;
	private TextView tv_title,tv_hint,tv_confirm;
	/**
	 * This constructor uses the default theme and leaves title and hintText null, so onCreate
	 * fills both views with null.
	 */
	public HintTextDialog(Activity context) {
		super(context);
		this.context = context;
	}
	public HintTextDialog(Activity context, String title, String hintText) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.hintText = hintText;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_hint_text);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
			
		tv_title.setText(title);
		tv_hint.setText(hintText);
		// Confirm only closes the dialog; callers receive no click callback from here.
		tv_confirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		});
		
		Window dialogWindow = this.getWindow();
		WindowManager m = context.getWindowManager();
		dialogWindow.setWindowAnimations(R.style.Animation_Dialog);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For a 720-pixel-wide display this is 576, and the cast drops any fraction.
		p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%
		dialogWindow.setAttributes(p);
		// Back can cancel; whether an outside touch cancels is left to the theme's default.
		this.setCancelable(true);
	}

}
