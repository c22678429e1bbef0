/*
 * A banner carousel: a full-size ViewPager whose pages are ImageViews filled through
 * ImageCycleViewListener.displayImage. Once startImageCycle is called, it moves forward one page
 * every three seconds. The advance task reposts itself on the view's handler and is removed when
 * the view detaches. setImageResources must come before pages are created or tapped, since the
 * adapter calls the listener.
 */
package com.jalberia.allshareclient.view.recycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalberia.allshareclient.entity.CarouselBean;

import java.util.ArrayList;

/**
 * 轮播图: 一个ViewPager, 每3秒翻到下一张
 */
public class ImageCycleView extends FrameLayout {
    private final ViewPager pager;
    /**
     * Replaced wholesale by setImageResources. The adapter reads this field on each call, so it
     * always sees the current list.
     */
    private ArrayList<CarouselBean.BannersBean> banners = new ArrayList<>();
    private ImageCycleViewListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                // Wraps to page 0 after the last page; with 3 banners the order is 0→1→2→0. With
                // one banner or none, nothing moves, but the task keeps rescheduling itself every
                // 3000 ms.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            }
            postDelayed(this, 3000);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(ArrayList<CarouselBean.BannersBean> banners, ImageCycleViewListener listener) {
        this.banners = banners;
        this.listener = listener;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageCycleView.this.banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the page is created, so the listener receives
                        // that banner's index.
                        ImageCycleView.this.listener.onImageClick(position, v);
                    }
                });
                // Image loading is left to the listener, so this view does no network or decoding
                // work itself.
                ImageCycleView.this.listener.displayImage(ImageCycleView.this.banners.get(position).getImgUrl(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startImageCycle() {
        // Removing first keeps at most one pending advance, so repeated calls restart the
        // three-second wait instead of speeding up the cycle.
        removeCallbacks(next);
        postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task when the view leaves the window; only another
        // startImageCycle call starts it again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
