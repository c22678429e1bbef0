/*
 * Applies the grid spacing rule unchanged to comment images, passing all three settings straight
 * through.
 */
package com.jalberia.allshareclient.adapter.decoration;

/**
 * 评论图片网格的间距
 */
public class CommentImgItemDecoration extends GridSpacingItemDecoration {
    public CommentImgItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
