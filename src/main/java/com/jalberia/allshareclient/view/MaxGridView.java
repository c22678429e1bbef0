/*
 * A GridView that measures tall enough to show all its rows at once, for use inside a scrolling
 * parent.
 */
package com.jalberia.allshareclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在 ScrollView 里展开全部行的 GridView
 */
public class MaxGridView extends GridView {

    public MaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits. With AT_MOST and this bound, GridView sums the height of every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
