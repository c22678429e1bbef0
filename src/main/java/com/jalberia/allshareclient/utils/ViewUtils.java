/*
 * Reads the display width in pixels and measures a view's natural height.
 */
package com.jalberia.allshareclient.utils;

import android.content.Context;
import android.view.View;

/**
 * 屏幕宽度和View的测量高度
 */
public class ViewUtils {
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getViewMeasuredHeight(View view) {
        // UNSPECIFIED in both directions lets the view take whatever size it asks for, so the
        // result is its height with no width limit. This also replaces the view's stored measured
        // size until its next layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
