/*
 * Base popup that inflates a layout as its content, dims the host activity while it is shown and
 * restores full opacity when it is dismissed. Each constructor lowers the activity window's alpha,
 * sets size, background and touch behaviour, and installs the dismiss listener. Only after that
 * does it hand the inflated view to the subclass through setUpPopupView.
 */
package com.jalberia.allshareclient.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class CommonPopupWindow extends PopupWindow {
	Activity context;
	public CommonPopupWindow(Activity context, int layout, int width, int height){
		this.context = context;
		View view = context.getLayoutInflater().inflate(layout, null);
		setContentView(view);
		final WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
		attributes.alpha = 0.8f;
		context.getWindow().setAttributes(attributes);
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new ColorDrawable(0xfff4f0f1));
		setOutsideTouchable(true);
		setFocusable(true);
		update();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
				attributes.alpha = 1f;
				context.getWindow().setAttributes(attributes);
			}
		});
		// This runs inside the constructor, so a subclass implementation runs before the
		// subclass's own field initializers and constructor body, and its fields still hold
		// default values there.
		setUpPopupView(view);
	}

	public CommonPopupWindow(Activity context, int layout, int width, int height, int alpha){
		this.context = context;
		View view = context.getLayoutInflater().inflate(layout, null);
		setContentView(view);
		final WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
		// This variant dims further, to 0.5 instead of 0.8, and uses a transparent background so
		// the layout's own drawing shows.
		attributes.alpha = 0.5f;
		context.getWindow().setAttributes(attributes);
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
		update();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
				attributes.alpha = 1f;
				context.getWindow().setAttributes(attributes);
			}
		});
		setUpPopupView(view);
	}

	public abstract void setUpPopupView(View view);
}
