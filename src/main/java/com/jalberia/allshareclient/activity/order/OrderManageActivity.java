/*
 * Shows either love management or breach management, chosen by the intent's "type" extra, as two
 * fragment pages in a ViewPager with two radio tabs and a sliding indicator. The type sets the
 * title and decides which pair of Pub… and Share… fragments is added. Paging and tab taps are kept
 * in step: a page change checks the matching radio button, and a checked button moves the pager.
 * With any type other than 1 or 2, no title is set and the pager gets no pages.
 */
package com.jalberia.allshareclient.activity.order;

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
import com.jalberia.allshareclient.fragment.trade.PubLoveManageFragment;
import com.jalberia.allshareclient.fragment.trade.PubOverdueManageFragment;
import com.jalberia.allshareclient.fragment.trade.ShareLoveManageFragment;
import com.jalberia.allshareclient.fragment.trade.ShareOverdueManageFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class OrderManageActivity extends BaseActivity {
    /**
     * Values of the "type" extra that initData compares against to choose the fragment pair.
     */
    public final static int love = 1;//爱心管理
    public final static int breach = 2;//违约管理

    private LinearLayout ll_indicate;
    private ImageView indicate;
    private ViewPager vp_pager;
    private RadioGroup rg_group;
    private RadioButton rb_publisher;
    private RadioButton rb_shareer;

    @Override
    public void initView() {
        ll_indicate = findViewById(R.id.ll_indicate);
        indicate = findViewById(R.id.iv_index);
        vp_pager = findViewById(R.id.vp_pager);
        rg_group = findViewById(R.id.rg_group);
        rb_publisher = findViewById(R.id.rb_publisher);
        rb_shareer = findViewById(R.id.rb_shareer);
    }

    @Override
    public void initListener() {
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, read once. Each page shifts the indicator by half of it.
        final int width = wm.getDefaultDisplay().getWidth();
        final int indicatorMargin=(width/ 3-indicate.getWidth())/2;
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // For example, with width 720, position 1 and v 0, offset is 0 and indicatorX is
                // 360 × 1 = 360, under the second tab.
                float offset = (width / 2) * v;
                float indicatorX = (width / 2) * position + offset;
                ViewCompat.setTranslationX(ll_indicate, indicatorX);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 are ignored. Each branch in initData adds exactly
                // two pages.
                switch (position) {
                    case 0:
                        rb_publisher.setChecked(true);
                        break;
                    case 1:
                        rb_shareer.setChecked(true);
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
                // i is the id of the checked button, mapped to page 0 or 1 to mirror
                // onPageSelected.
                switch (i) {
                    case R.id.rb_publisher:
                        vp_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_shareer:
                        vp_pager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // If the extra is missing, the default 0 matches neither love nor breach.
        int type = getIntent().getIntExtra("type", 0);
        ArrayList<Fragment> list = new ArrayList<>();
        // The adapter wraps the list before it is filled. The fragments added below appear only
        // after the notifyDataSetChanged call.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), list);
        vp_pager.setAdapter(adapter);
        // Keeps both pages alive off-screen so switching tabs keeps each fragment's state.
        vp_pager.setOffscreenPageLimit(2);

        // Each branch adds the Pub… fragment first and the Share… fragment second, so page 0
        // matches rb_publisher and page 1 matches rb_shareer.
        if (type == love) {
            setTitle("爱心管理");
            list.add(new PubLoveManageFragment());
            list.add(new ShareLoveManageFragment());
        } else if (type == breach) {
            setTitle("违约管理");
            list.add(new PubOverdueManageFragment());
            list.add(new ShareOverdueManageFragment());
        }
        // Without this call, the pager keeps the empty page count it read when the adapter was
        // set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_my;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onNexts(String json, String tag) {

    }

    @Override
    public void onError(ApiException apiException, String tag) {

    }
}
