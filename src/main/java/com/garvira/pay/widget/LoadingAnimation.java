/*
 * Animation subclass that holds its LoadingProgressImageView; it overrides none of Animation's
 * methods.
 */
package com.garvira.pay.widget;

import android.view.animation.Animation;

class LoadingAnimation extends Animation {

	final LoadingProgressImageView imageView;

	LoadingAnimation(final LoadingProgressImageView imageView) {
		this.imageView = imageView;
	}
}
