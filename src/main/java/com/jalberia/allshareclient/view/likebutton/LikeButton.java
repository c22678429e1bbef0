/*
 * An ImageView that adds nothing beyond the inflation constructor; OnLikeListener uses it as its
 * argument type.
 */
package com.jalberia.allshareclient.view.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 点赞按钮 (只作为 OnLikeListener 的参数类型使用)
 */
public class LikeButton extends ImageView {
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
