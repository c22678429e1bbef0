/*
 * Callbacks for a tapped banner and for loading one banner URL into its ImageView.
 */
package com.jalberia.allshareclient.view.recycle;

import android.view.View;
import android.widget.ImageView;

/**
 * 轮播图的点击与图片加载回调
 */
public interface ImageCycleViewListener {
    void onImageClick(int position, View imageView);

    void displayImage(String imageURL, ImageView imageView);
}
