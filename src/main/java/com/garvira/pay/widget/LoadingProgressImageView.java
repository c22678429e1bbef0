/*
 * Image view that draws its bitmap clipped to a rectangle whose top edge follows a looping
 * animation's progress. onAttachedToWindow starts a three-second, endlessly restarting animation
 * with a ProgressInterpolator. onDraw reads that interpolator's progress to place the rectangle,
 * which onSizeChanged sizes to the view. Drawables other than BitmapDrawable, and the layout
 * editor, get plain ImageView drawing.
 */
package com.garvira.pay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.garvira.pay.util.PayTypeHelper;

public class LoadingProgressImageView extends ImageView
{

    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    float viewWidth, viewHeight;
    /**
     * Covers the whole view after onSizeChanged, and onDraw moves only its top edge. Until the
     * first size change it is empty.
     */
    RectF rect = new RectF(0, 0, 0, 0);

    public LoadingProgressImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public LoadingProgressImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LoadingProgressImageView(Context context)
    {
        super(context);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        LoadingAnimation la = new LoadingAnimation(this);
        ProgressInterpolator pi = new ProgressInterpolator();
        la.setInterpolator(pi);
        la.setDuration(3000);
        la.setRepeatMode(Animation.RESTART);
        la.setRepeatCount(Animation.INFINITE);
        startAnimation(la);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(isInEditMode())
        {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();

        if(drawable instanceof BitmapDrawable)
        {
            Animation anim = getAnimation();

            if(anim != null)
            {
                Interpolator interpolator = anim.getInterpolator();
                if(interpolator != null)
                {
                    if(interpolator instanceof ProgressInterpolator)
                    {
                        // the visible area grows from the bottom as the animation progresses
                        ProgressInterpolator pi = (ProgressInterpolator)interpolator;
                        float progress = pi.getProgress();
                        // Example: with a height of 200 and progress 0.25, top becomes 150, so
                        // only the lower 50 pixels of the bitmap are drawn.
                        rect.top = (float)(viewHeight * (1. - progress));
                    }
                }
            }


            // This paint belongs to the drawable and is used by super.onDraw, so its transfer mode
            // is swapped in only for this draw and restored afterwards.
            Paint paint = ((BitmapDrawable)drawable).getPaint();
            int sc = canvas.saveLayer(rect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            // The black rectangle fills the layer only inside rect, and drawing the bitmap with
            // SRC_IN keeps its pixels only where that rectangle was drawn.
            canvas.drawRect(rect, paint);
            Xfermode porterDuffXfermode = paint.getXfermode();
            paint.setXfermode(xfermode);
            super.onDraw(canvas);
            paint.setXfermode(porterDuffXfermode);
            canvas.restoreToCount(sc);

            // On hardware-accelerated views each draw requests the next one, so redraws continue
            // while a bitmap is shown.
            if(PayTypeHelper.isApiLevelAtLeast11())
            {
                if(isHardwareAccelerated())
                {
                    invalidate();
                }
            }
        }
        else
        {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Resetting top to 0 shows the full bitmap until the next progress reading moves it.
        rect.left = 0;
        rect.top = 0;
        rect.bottom = viewHeight;
        rect.right = viewWidth;
    }
}
