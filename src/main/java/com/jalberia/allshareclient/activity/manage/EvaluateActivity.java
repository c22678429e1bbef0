/*
 * Shows two tabs as fragments in a ViewPager, comments first and complaints second, kept in step
 * with a two-button radio group. Swiping checks the matching button, tapping a button moves the
 * pager, and a strip under the buttons follows the scroll by half the screen width per page. Its
 * network callbacks do nothing because this class sends no requests.
 */
package com.jalberia.allshareclient.activity.manage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PagerAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.fragment.comment.CommentOrderFragment;
import com.jalberia.allshareclient.fragment.comment.ComplainOrderFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * @Modify 点评投诉
 */

public class EvaluateActivity extends BaseActivity {

    /**
     * Only its width is read, for widthImg; the view that actually moves is ll_indicate.
     */
    private ImageView indicate;
    private LinearLayout ll_indicate;
    private RadioGroup rg_group;
    private RadioButton rb_01;
    private RadioButton rb_02;
    private ViewPager vp_pager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void processClick(View view) {

    }


    @Override
    protected void initView() {
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_01 = (RadioButton) findViewById(R.id.rb_01);
        rb_02 = (RadioButton) findViewById(R.id.rb_02);

        ll_indicate = (LinearLayout) findViewById(R.id.ll_indicate);
        indicate = (ImageView) findViewById(R.id.iv_index);

        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
    }

    @Override
    protected void initListener() {
        //获取屏幕宽度
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, read once; the strip offsets below are derived from it.
        final int width = windowManager.getDefaultDisplay().getWidth();
        //指示图片的居中偏移
        final int widthImg = (width / 3 - indicate.getWidth()) / 2;

        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * position 当前页面，及你点击滑动的页面
             * positionOffset 当前页面偏移的百分比
             * positionOffsetPixels ：当前页面偏移的像素位置
             */

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Only the second assignment counts: the strip moves half the width per page plus
                // the swipe fraction, so with width 1080, position 0 and offset 0.5 give 0 * 540 +
                // 0.5 * 540 = 270 pixels.
                float translationX = positionOffset * (width / 2);//偏移X距离
                translationX = position * (width / 2) + positionOffset * (width / 2);//加上屏幕位置
                ViewCompat.setTranslationX(ll_indicate,translationX+0);//根据偏移量设置X轴坐标
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onCheckedChanged, which asks for the page already shown,
                // so the two listeners settle after one round.
                switch (position) {
                    case 0:
                        rb_01.setChecked(true);
                        break;
                    case 1:
                        rb_02.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_01:
                        vp_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_02:
                        vp_pager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("点评投诉");

        ArrayList<Fragment> fragments = new ArrayList<>();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        vp_pager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive whichever tab is showing.
        vp_pager.setOffscreenPageLimit(2);

        CommentOrderFragment commentOrderFragment = new CommentOrderFragment();
        ComplainOrderFragment complainOrderFragment = new ComplainOrderFragment();

        // The add order fixes the tab order: index 0 holds comments for rb_01 and index 1 holds
        // complaints for rb_02.
        fragments.add(commentOrderFragment);
        fragments.add(complainOrderFragment);
        //适配器通知
        adapter.notifyDataSetChanged();
    }

    /**
     * Both callbacks are empty because this class makes no api calls.
     */
    @Override
    public void onNexts(String result, String url) {

    }

    @Override
    public void onError(ApiException e, String url) {

    }

}
