/*
 * Pages through a fixed list of ImageViews in a ViewPager: instantiateItem adds the view at a
 * position and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes it again.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图片的 ViewPager 适配器
 */
public class AdvAdapter extends PagerAdapter {
    /**
     * The page count is the list size, and each ImageView is added to the pager at most once while
     * its page is alive.
     */
    private List<ImageView> data;
    private Context context;

    public AdvAdapter(List<ImageView> data, Context context) {
        this.data = data;
        this.context = context;
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(data.get(position));
    }
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(data.get(position));
        return data.get(position);
    }
}
