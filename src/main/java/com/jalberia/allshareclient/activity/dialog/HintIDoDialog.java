/*
 * Shows a hint dialog with a fixed title, a caller-supplied message and a fixed confirm label
 * whose click goes to a caller-supplied listener. onCreate looks up and fills the views, then
 * sizes the window to 80% of the screen width. The back key can cancel the dialog, but a touch
 * outside it cannot.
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

public class HintIDoDialog extends Dialog {
	Activity context;
	private String hintStr;
	private View.OnClickListener onClickListener;
	private TextView tv_title,tv_hint,tv_confirm;
	/**
	 * This constructor uses the default dialog theme and leaves hintStr and onClickListener null,
	 * so onCreate gets neither hint text nor a confirm handler.
	 */
	public HintIDoDialog(Activity context) {
		super(context);
		this.context = context;
	}
	public HintIDoDialog(Activity context, String hintStr,View.OnClickListener onClickListener) {
		super(context, R.style.dialog);
		this.context = context;
		this.hintStr = hintStr;
		this.onClickListener = onClickListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_hint_text);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		
		tv_confirm.setText("我知道了");
		tv_title.setText("温馨提示");
		tv_hint.setText(hintStr);
		// The dialog does not dismiss itself on confirm; it stays open after the click unless the
		// listener dismisses it.
		tv_confirm.setOnClickListener(onClickListener);

		Window dialogWindow = this.getWindow();
		WindowManager m = context.getWindowManager();
		dialogWindow.setWindowAnimations(R.style.Animation_Dialog);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For example, a 1080-pixel-wide display gives 864; the cast truncates any fraction.
		p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%
		dialogWindow.setAttributes(p);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);
	}

}
