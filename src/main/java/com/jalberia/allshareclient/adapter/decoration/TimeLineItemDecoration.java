/*
 * Reserves a left margin on each RecyclerView row and paints a timeline into it: a grey vertical
 * bar per row plus a dot, orange for adapter position 0 and grey for every other row.
 */
package com.jalberia.allshareclient.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 物流时间轴: 每项左边留出位置画竖线和圆点, 第一项 (最新) 的圆点高亮
 */
public class TimeLineItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One paint is reused for every shape, so each setColor call must come right before the shape
     * it colours.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left inset is set; 40dp leaves room for the line, which is drawn halfway across
        // at 20dp.
        outRect.left = dp(parent, 40);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // At density 2.0, x is paddingLeft + 40px and the dot radius is 10px.
        float x = parent.getPaddingLeft() + dp(parent, 20), r = dp(parent, 5);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float cy = child.getTop() + dp(parent, 16);
            paint.setColor(Color.LTGRAY);
            c.drawRect(x - 1, child.getTop(), x + 1, child.getBottom(), paint);
            // Uses the adapter position rather than the child index, so the highlight stays with
            // item 0 while the list scrolls.
            paint.setColor(parent.getChildAdapterPosition(child) == 0 ? Color.rgb(255, 120, 0) : Color.LTGRAY);
            c.drawCircle(x, cy, r, paint);
        }
    }

    private static int dp(View v, int dp) {
        return (int) (dp * v.getResources().getDisplayMetrics().density);
    }
}
