/*
 * Measures and places children row by row. Each visible child goes to the right of the previous
 * one, and a child that would pass the right edge starts a new row below the tallest child of the
 * current row. onMeasure and onLayout use the same wrapping rule, so the measured height matches
 * where children end up; changing one without the other would misalign them. GONE children take no
 * space.
 */
package com.jalberia.allshareclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子 View 从左到右排列, 一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    /**
     * Inflating from XML uses this two-argument constructor.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The usable row width excludes horizontal padding, and x counts from 0 within that width.
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts the parent's padding from the parent's specs when it sizes
            // each child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a child wider than the row on the current empty row instead of
            // leaving an empty row above it. With width 300 and children of 120, 120 and 120, the
            // third child goes to row two because 240 + 120 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > max) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The width is taken from the spec as it is; the height is the sum of row heights plus
        // vertical padding, limited by the spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in layout coordinates. Since x starts at the left padding here, this
        // matches onMeasure's width minus both paddings.
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The same wrap test as in onMeasure, shifted by the left padding, so rows break at
            // the same children.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > max) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Uses the sizes from onMeasure, so placement depends on measuring having run first.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
