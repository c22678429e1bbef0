/*
 * Item decoration that leaves every RecyclerView item with zero offsets on all four sides; both
 * constructors keep only the divider height and take nothing from the Context or Drawable.
 */
package com.jalberia.allshareclient.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 所有Item的偏移量都设为0。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    // 分隔线高度。
    private int mDividerHeight;

    public DividerItemDecoration(Context ctx, int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public DividerItemDecoration(Context ctx, Drawable divider, int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Needs an adapter attached to the parent; with none, getAdapter() returns null and this
        // line throws.
        int totalCount = parent.getAdapter().getItemCount();
        // Clearing the rect last overrides whatever the superclass call set, so no item receives
        // extra space.
        outRect.set(0, 0, 0, 0);
    }
}
