/*
 * Full-screen menu dialog of nine tappable items plus a close control, animated in and out in
 * three timed groups. The constructor inflates the layout and binds every view at once, so the
 * chainable setXxxBtnClickListener methods can be called before show. show() displays the window
 * and runs the entry sequence. The close control, a tap on rl_dialog, and any key press while
 * showing all run the exit sequence, which dismisses the dialog after 400 ms. One Handler owned by
 * the dialog carries every delayed step.
 */
package com.jalberia.allshareclient.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalberia.allshareclient.R;

public class PublishDialog extends Dialog {

	private Context context;
	/**
	 * The nine item layouts get click handlers only from the setters below, while ll_close is
	 * wired in init.
	 */
	private LinearLayout ll_aixin, ll_fangchan, ll_qiche, ll_jiaju, ll_dianqi, ll_shepin, ll_wanyi, ll_shebei, ll_gengduo, ll_close;
	private ImageView iv_close;
	private View blurredView, mBlurredView;
	/**
	 * Created in init with the no-argument constructor, so it posts to the looper of the thread
	 * that builds the dialog; the dialog must therefore be created on a thread with a looper,
	 * normally the main thread.
	 */
	private Handler handler;
	private LinearLayout rl_dialog;
	private int mBlurredViewHeight, mBlurredViewWidth, mVagueHeight;

	public PublishDialog(Context context, View blurredView) {
		this(context, R.style.main_publishdialog_style, blurredView);
	}

	private PublishDialog(Context context, int themeResId, View blurredView) {
		super(context, themeResId);
		this.context = context;
		this.blurredView = blurredView;
		// Content is set here rather than in onCreate so the item fields are non-null right after
		// construction.
		init();
	}

	private void init() {
		View contentView = View.inflate(context, R.layout.main_dialog_publish, null);
		handler = new Handler();
		setContentView(contentView);
		rl_dialog = (LinearLayout) findViewById(R.id.rl_dialog);
		ll_aixin = (LinearLayout) findViewById(R.id.ll_aixin);
		ll_fangchan = (LinearLayout) findViewById(R.id.ll_fangchan);
		ll_qiche = (LinearLayout) findViewById(R.id.ll_qiche);
		ll_jiaju = (LinearLayout) findViewById(R.id.ll_jiaju);
		ll_dianqi = (LinearLayout) findViewById(R.id.ll_dianqi);
		ll_shepin = (LinearLayout) findViewById(R.id.ll_shepin);
		ll_wanyi = (LinearLayout) findViewById(R.id.ll_wanyi);
		ll_shebei = (LinearLayout) findViewById(R.id.ll_shebei);
		ll_gengduo = (LinearLayout) findViewById(R.id.ll_gengduo);
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		iv_close = (ImageView) findViewById(R.id.iv_close);

		ll_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				outputDialog();
			}
		});

		// A tap on rl_dialog that no child handles also closes the menu, like the close control.
		rl_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				outputDialog();
			}
		});
	}

	public void setBlurredView(View view, int blurredViewHeight) {
		mBlurredView = view;
		mVagueHeight = blurredViewHeight;
	}

	/**
	 * Entry sequence: all nine items are hidden first so none appear before their group's turn.
	 * The container then fades in and the close icon rotates right while the three groups slide up
	 * at 100, 200 and 300 ms.
	 */
	private void inputDialog() {
		ll_aixin.setVisibility(View.INVISIBLE);
		ll_jiaju.setVisibility(View.INVISIBLE);
		ll_wanyi.setVisibility(View.INVISIBLE);
		ll_fangchan.setVisibility(View.INVISIBLE);
		ll_dianqi.setVisibility(View.INVISIBLE);
		ll_shebei.setVisibility(View.INVISIBLE);
		ll_qiche.setVisibility(View.INVISIBLE);
		ll_shepin.setVisibility(View.INVISIBLE);
		ll_gengduo.setVisibility(View.INVISIBLE);

		rl_dialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
		iv_close.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_rotate_right));

		// Each item is made VISIBLE before its animation starts so the slide-in is drawn.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ll_aixin.setVisibility(View.VISIBLE);
				ll_aixin.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
				ll_jiaju.setVisibility(View.VISIBLE);
				ll_jiaju.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
				ll_wanyi.setVisibility(View.VISIBLE);
				ll_wanyi.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 100);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ll_fangchan.setVisibility(View.VISIBLE);
				ll_fangchan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
				ll_dianqi.setVisibility(View.VISIBLE);
				ll_dianqi.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
				ll_shebei.setVisibility(View.VISIBLE);
				ll_shebei.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 200);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ll_qiche.setVisibility(View.VISIBLE);
				ll_qiche.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
				ll_shepin.setVisibility(View.VISIBLE);
				ll_shepin.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
				ll_gengduo.setVisibility(View.VISIBLE);
				ll_gengduo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 300);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, is consumed while showing and starts the animated exit instead
		// of an immediate dismiss.
		if (isShowing()) {
			outputDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Exit sequence reverses the entry order: the first group leaves at once, the second at 50 ms
	 * and the third at 100 ms, with dismiss following at 400 ms.
	 */
	private void outputDialog() {
		rl_dialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out));
		iv_close.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_rotate_left));

		// Dismiss is deferred so the window stays up while the exit animations play; calling it
		// directly would remove the window mid-animation.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dismiss();
			}
		}, 400);

		// Hiding right after starting the animation still lets the slide-out draw, since a parent
		// draws a child with a running animation even when it is INVISIBLE; the item then stays
		// hidden.
		ll_aixin.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
		ll_aixin.setVisibility(View.INVISIBLE);
		ll_jiaju.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
		ll_jiaju.setVisibility(View.INVISIBLE);
		ll_wanyi.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
		ll_wanyi.setVisibility(View.INVISIBLE);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ll_fangchan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				ll_fangchan.setVisibility(View.INVISIBLE);
				ll_dianqi.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				ll_dianqi.setVisibility(View.INVISIBLE);
				ll_shebei.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				ll_shebei.setVisibility(View.INVISIBLE);
			}
		}, 50);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ll_qiche.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				ll_qiche.setVisibility(View.INVISIBLE);
				ll_shepin.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				ll_shepin.setVisibility(View.INVISIBLE);
				ll_gengduo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				ll_gengduo.setVisibility(View.INVISIBLE);
			}
		}, 100);
	}

	/**
	 * super.show runs onCreate on first display, so the window is full-screen before inputDialog
	 * starts its animations.
	 */
	public void show() {
		super.show();
		inputDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both dimensions set to MATCH_PARENT make the dialog window fill the screen instead of
		// wrapping its content.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(params);
	}

	/**
	 * Each setter returns this for chaining and replaces any earlier listener on that item; a null
	 * listener removes it.
	 */
	public PublishDialog setAixinBtnClickListener(android.view.View.OnClickListener listener) {
		ll_aixin.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setFangchanBtnClickListener(android.view.View.OnClickListener listener) {
		ll_fangchan.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setQicheBtnClickListener(android.view.View.OnClickListener listener) {
		ll_qiche.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setJiajuBtnClickListener(android.view.View.OnClickListener listener) {
		ll_jiaju.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setDianqiBtnClickListener(android.view.View.OnClickListener listener) {
		ll_dianqi.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setShepinBtnClickListener(android.view.View.OnClickListener listener) {
		ll_shepin.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setWanyiBtnClickListener(android.view.View.OnClickListener listener) {
		ll_wanyi.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setShebeiBtnClickListener(android.view.View.OnClickListener listener) {
		ll_shebei.setOnClickListener(listener);
		return this;
	}

	public PublishDialog setGengduoBtnClickListener(android.view.View.OnClickListener listener) {
		ll_gengduo.setOnClickListener(listener);
		return this;
	}


}
