/*
 * Draws a stroked circle, grey when unchecked and green with a tick when checked. setChecked
 * stores the state, requests a redraw and notifies the listeners held in its TickViewConfig.
 */
package com.jalberia.allshareclient.view.tickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆圈内的对勾: setChecked(true) 画出对勾并通知监听
 */
public class TickView extends View {
    private final TickViewConfig config = new TickViewConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public TickViewConfig getConfig() {
        return config;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again returns early, so no listener fires.
        if (this.checked == checked) return;
        this.checked = checked;
        // All calls happen synchronously in this order: onAnimationStart, invalidate,
        // onCheckedChanged, onAnimationEnd, and the animator hooks run only when becoming checked.
        // invalidate only schedules the redraw, so onAnimationEnd runs before the tick appears.
        if (config.tickAnimatorListener != null && checked) config.tickAnimatorListener.onAnimationStart(this);
        invalidate();
        if (config.onCheckedChangeListener != null) config.onCheckedChangeListener.onCheckedChanged(this, checked);
        if (config.tickAnimatorListener != null && checked) config.tickAnimatorListener.onAnimationEnd(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 6 px inset matches the stroke width, so the outline stays inside the view. For
        // example, a 100x80 view gives r = 34.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - 6;
        paint.setColor(checked ? 0xff4caf50 : 0xffcccccc);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        if (checked) {
            Path path = new Path();
            // Tick points are taken relative to the centre in units of r: (-r/2, 0), then (-r/8,
            // r/3), then (r/2, -r/3). With r = 34 that is (-17, 0), (-4.25, 11.3), (17, -11.3).
            path.moveTo(w / 2 - r / 2, h / 2);
            path.lineTo(w / 2 - r / 8, h / 2 + r / 3);
            path.lineTo(w / 2 + r / 2, h / 2 - r / 3);
            canvas.drawPath(path, paint);
        }
    }
}
