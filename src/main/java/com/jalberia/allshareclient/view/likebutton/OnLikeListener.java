/*
 * Two callbacks telling the listener that a LikeButton was liked or unliked.
 */
package com.jalberia.allshareclient.view.likebutton;

/**
 * 点赞按钮的回调
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
