/*
 * Shows an array of image URLs in a full-screen dialog holding a ViewPager. Each page is an
 * ImageView that ImgTools fills from the network, and tapping any image dismisses the dialog.
 */
package com.jalberia.allshareclient.view.mnimage;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalberia.allshareclient.utils.ImgTools;

/**
 * 图片浏览: 全屏对话框里左右翻看一组图片, 从index指定的一张开始, 点击图片关闭
 */
public class MNImageBrowser {

    public static void showImageBrowser(Context context, ImageView view, int index, int transformType, final String[] imgs) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.length;
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                // Each page's key object is its ImageView, so a view belongs to a page exactly
                // when they are the same object.
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made per page. ViewPager keeps only pages near the current
                // one and destroyItem removes the others, so an image is requested again when its
                // page comes back.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // position runs from 0 to imgs.length - 1, matching getCount.
                ImgTools.getInstance().getImgFromNetByUrl(imgs[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        // The adapter is set first so the pager knows the page count when it moves to index.
        pager.setCurrentItem(index);
        dialog.setContentView(pager);
        dialog.show();
    }
}
