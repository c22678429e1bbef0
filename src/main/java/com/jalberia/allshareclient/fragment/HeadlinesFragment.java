/*
 * Shows the headline screen as three swipeable pages (news, comment, join) under a row of three
 * radio buttons and a sliding indicator. initView binds the views, initListener links the pager
 * and the radio group and moves the indicator as the pager scrolls, and initData fills the pager.
 * Selecting a page checks its radio button, and checking a radio button moves the pager to the
 * matching index, so either control drives the other.
 */
package com.jalberia.allshareclient.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PagerAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.fragment.headline.CommentFragment;
import com.jalberia.allshareclient.fragment.headline.JoinFragment;
import com.jalberia.allshareclient.fragment.headline.NewsFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 头条界面
 */
public class HeadlinesFragment extends BaseFragment {
    private LinearLayout ll_indicate;
    private ImageView indicate;
    private ViewPager vp_pager;
    private RadioGroup rg_group;
    private RadioButton rb_news, rb_comment, rb_join;
    /**
     * Kept in a field as well as in the pager list, so the comment page instance stays reachable
     * from this fragment.
     */
    private CommentFragment commentFragment;

    @Override
    public void initView() {
        ll_indicate = (LinearLayout) findViewById(R.id.ll_indicate);
        indicate = (ImageView) findViewById(R.id.iv_index);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_news = (RadioButton) findViewById(R.id.rb_news);
        rb_comment = (RadioButton) findViewById(R.id.rb_comment);
        rb_join = (RadioButton) findViewById(R.id.rb_join);

        setTitle("头条");
        findViewById(R.id.iv_back).setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        //头条动画效果
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Each of the three tabs spans a third of the display width, and the indicator moves by
        // this much per page.
        int width = wm.getDefaultDisplay().getWidth() / 3;
        int padding = (width - indicate.getWidth()) / 2;
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Page index plus scroll offset, times the tab width, gives the indicator's x.
                // With a 1080 px display (width 360), halfway from page 1 to page 2 gives 360 +
                // 0.5 × 360 = 540.
                float to = i * width + v * width;
                ViewCompat.setTranslationX(ll_indicate, to);
            }

            @Override
            public void onPageSelected(int i) {
                // These indexes follow the order the fragments are added in initData: 0 news, 1
                // comment, 2 join.
                switch (i) {
                    case 0:
                        rb_news.setChecked(true);
                        break;
                    case 1:
                        rb_comment.setChecked(true);
                        break;
                    case 2:
                        rb_join.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each button back to the same indexes. When this fires because
                // onPageSelected checked a button, the target is the page already shown.
                switch (i) {
                    case R.id.rb_news:
                        vp_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_comment:
                        vp_pager.setCurrentItem(1);
                        break;
                    case R.id.rb_join:
                        vp_pager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter is set before the fragments are added, so the notifyDataSetChanged call
        // below is what makes the pager pick up the three pages.
        ArrayList<Fragment> list = new ArrayList<>();
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), list);
        vp_pager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so no page is torn down
        // while swiping.
        vp_pager.setOffscreenPageLimit(3);

        commentFragment = new CommentFragment();
        list.add(new NewsFragment());
        list.add(commentFragment);
        list.add(new JoinFragment());

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_headlines;
    }

    public float getTextWidth(Context context, String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        // textSize is taken in sp. scaledDensity converts it to pixels, so 14 sp at a
        // scaledDensity of 3 gives a 42 px paint size before measuring.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize * scale);
        float width = textPaint.measureText(text);
        return width;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onNexts(String result, String methodName) {

    }

    @Override
    public void onError(ApiException e, String s) {

    }
}
