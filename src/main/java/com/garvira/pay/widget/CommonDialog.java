/*
 * Alert dialog built from one inflated layout that holds a title, a body frame and a button
 * footer. The constructor inflates the layout and finds its parts at once, so the setters work
 * before show(). onCreate later installs the layout as content. addButton only queues buttons, so
 * buildFooter must be called after the last one to place them.
 */
package com.garvira.pay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.pay.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CommonDialog extends AlertDialog {
	private View rootView;

	private FrameLayout bodyLayout;
	private LinearLayout footLayout;
	private ImageView footDivider;
	private TextView titleText;

	/**
	 * Queued buttons, in the order they were added; only buildFooter puts them on screen.
	 */
	private final List<Button> buttons = new ArrayList<Button>();

	private final Context context;

	public CommonDialog(Context context) {
		super(context);
		this.context = context;
		bindViews();
	}

	public static LinearLayout.LayoutParams createButtonParams(int width,
			int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * A zero-size view with weight 1: the spacers split the leftover width equally between and
	 * around the buttons.
	 */
	private void addSpacer(LinearLayout footer) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		params.weight = 1.0f;
		footer.addView(new View(context), params);
	}

	/**
	 * Buttons without layout params get wrap-content on both axes; buttons given params in
	 * addButton keep them.
	 */
	private void attachButton(LinearLayout footer, Button child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			footer.addView(child,
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			footer.addView(child);
		}
	}

	private void bindViews() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.agg_comm_dialog, null);

		titleText = (TextView) rootView.findViewById(R.id.dialog_title_text);
		footLayout = (LinearLayout) rootView.findViewById(R.id.dialog_foot);
		footDivider = (ImageView) rootView.findViewById(R.id.iv_foot_divider);
		bodyLayout = (FrameLayout) rootView.findViewById(R.id.dialog_body);
	}

	/**
	 * Lays out spacer, button, spacer for the first button, then button, spacer for each one after
	 * it, so two buttons give three equal gaps. With no buttons the footer's visibility is left
	 * untouched and nothing is added.
	 */
	public CommonDialog buildFooter() {
		if (buttons != null && buttons.size() > 0) {
			footLayout.setVisibility(View.VISIBLE);
			footDivider.setVisibility(View.VISIBLE);
			for (int i = 0; i < buttons.size(); i++) {
				if (i == 0) {
					addSpacer(footLayout);
				}
				Button button = buttons.get(i);
				attachButton(footLayout, button);
				addSpacer(footLayout);
			}
		}
		return this;
	}

	public CommonDialog setTitleResource(int titleId) {
		titleText.setText(titleId);
		return this;
	}

	public CommonDialog addButton(View.OnClickListener listener, int textId,
			int buttonId, LinearLayout.LayoutParams params) {
		Button b = new Button(context);
		b.setText(textId);
		b.setTextColor(Color.WHITE);
		// Unit 0 is pixels, so the dimension is applied as an already converted size.
		b.setTextSize(0, context.getResources().getDimensionPixelSize(
				R.dimen.agg_dialog_button_text_size));
		b.setOnClickListener(listener);
		b.setBackgroundResource(buttonId);
		if (params != null) {
			b.setLayoutParams(params);
		}
		buttons.add(b);
		return this;
	}

	public void addBodyView(View childView) {
		bodyLayout.addView(childView);
	}

	public void setTitleBackground(int backgroundId) {
		titleText.setBackgroundResource(backgroundId);
	}

	public void setMessageResource(int messageId) {
		// The body is passed only for layout params; each call appends one more message view to
		// the body.
		View v = LayoutInflater.from(context).inflate(
				R.layout.agg_comm_dialog_message, bodyLayout, false);
		((TextView) v.findViewById(R.id.message)).setText(messageId);
		bodyLayout.addView(v);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs on the first show; the root view replaces the default content at full width and
		// wrap-content height.
		super.onCreate(savedInstanceState);
		setContentView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
