/*
 * Sets per-item grid offsets in raw pixels: a fixed 30 on top, plus side gaps of 30 and 15 whose
 * order flips between alternate layout positions.
 */
package com.jalberia.allshareclient.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CollectGridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public CollectGridItemDecoration(int spanCount,int spacing,boolean includeEdge){
        this.spanCount=spanCount;
        this.spacing=spacing;
        this.includeEdge=includeEdge;
    }
    @Override

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position=parent.getChildAdapterPosition(view);
        int column=position%spanCount;
        outRect.top=30;
        // Positions 1, 3, 5 and so on, where p+1 is even, get 30 on the left and 15 on the right.
        if ((parent.getChildLayoutPosition(view) + 1) % 2 == 0)//奇数位置的item
        {
            outRect.left = 30;
            outRect.right = 15;
        }
        // Positions 0, 2, 4 and so on get the mirror image, 30 right and 15 left; between them the
        // two checks cover every position, so both sides are always set.
        if ((parent.getChildLayoutPosition(view) + 1) % 2 == 1)//偶数位置的item
        {
            outRect.right = 30;
            outRect.left = 15;
        }

    }
}
