/*
 * Linear interpolator that runs at 1.25 times speed and holds at 1 for the last fifth, keeping the
 * last value in progress.
 */
package com.garvira.pay.widget;

import android.view.animation.LinearInterpolator;

public class ProgressInterpolator extends LinearInterpolator {

	private float progress = 0.0f;

	public float getProgress() {
		return progress;
	}

	public float getInterpolation(float t) {
		if (t <= 0.8f) {
			// For example, t = 0.4 gives 0.5 and t = 0.8 reaches 1.
			progress = super.getInterpolation(t * 1.25f);
		} else {
			progress = 1.0f;
		}
		return progress;
	}
}
