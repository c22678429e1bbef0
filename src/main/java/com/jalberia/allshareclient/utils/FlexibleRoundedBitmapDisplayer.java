/*
 * Implements Universal Image Loader's BitmapDisplayer. Each loaded bitmap is redrawn into a new
 * ARGB_8888 bitmap of the same size with the chosen corners rounded, and that copy is set on the
 * target. The whole image is first drawn as a rounded rectangle, then each corner whose bit is not
 * set in the corners mask is painted back as a square with the same shader. radius and corners are
 * fixed at construction, so one instance can serve every display.
 */
package com.jalberia.allshareclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 只把指定的角画成圆角的图片显示器. corners: 左上1, 右上2, 左下4, 右下8 的组合
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {
    /**
     * Bit values to OR together: CORNER_TOP_LEFT | CORNER_TOP_RIGHT = 3 rounds only the top
     * corners, 15 rounds all four, and 0 rounds none.
     */
    public static final int CORNER_TOP_LEFT = 1, CORNER_TOP_RIGHT = 2, CORNER_BOTTOM_LEFT = 4, CORNER_BOTTOM_RIGHT = 8;
    /**
     * Measured in bitmap pixels, because the drawing happens on a canvas the size of the bitmap.
     */
    private final int radius;
    private final int corners;

    public FlexibleRoundedBitmapDisplayer(int radius, int corners) {
        this.radius = radius;
        this.corners = corners;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints source pixels at their own positions, so every shape drawn with
        // this paint shows the matching part of the image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // 不要圆角的角再补成直角
        if ((corners & CORNER_TOP_LEFT) == 0) canvas.drawRect(0, 0, radius, radius, paint);
        // Each test checks one bit. With corners = 3, bits 4 and 8 are zero, so only the two
        // bottom squares are drawn.
        if ((corners & CORNER_TOP_RIGHT) == 0) canvas.drawRect(w - radius, 0, w, radius, paint);
        if ((corners & CORNER_BOTTOM_LEFT) == 0) canvas.drawRect(0, h - radius, radius, h, paint);
        if ((corners & CORNER_BOTTOM_RIGHT) == 0) canvas.drawRect(w - radius, h - radius, w, h, paint);
        // The view receives the rounded copy, not the source bitmap.
        imageAware.setImageBitmap(out);
    }
}
