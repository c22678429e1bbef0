/*
 * Grid item decoration that puts the configured spacing above each item and, on every call, logs
 * the item's adapter position, the grid's span count, a 1-based column number and the parent's
 * measured width.
 */
package com.jalberia.allshareclient.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class PersonGridItemDecoration  extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public PersonGridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts assume a GridLayoutManager and its LayoutParams; any other layout manager
        // makes this throw ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);

        int spanSize = layoutManager.getSpanCount();
        // 1-based column from the adapter position, e.g. position 7 in a 3-span grid gives 7 % 3 +
        // 1 = 2; a detached view's position of -1 gives 0.
        int groupIndex = position % spanSize + 1;

        Log.e("aaaa", "lp.getSpanSize()"+position+","+spanSize+","+groupIndex+","+parent.getMeasuredWidth());

        // Only the top is assigned from spacing; left, right and bottom are not touched here.
        outRect.top = spacing;
    }
}
