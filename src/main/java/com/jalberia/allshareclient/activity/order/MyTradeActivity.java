/*
 * Hosts two trade fragments, PublisherTradeFragment and ShareerTradeFragment, in a ViewPager with
 * two radio tabs and a sliding indicator. The intent's "type" extra picks the title and is passed
 * to both fragments as a string argument. Paging and tab taps are kept in step both ways: a page
 * change checks the matching radio button, and a checked button moves the pager. This screen
 * handles no network results itself.
 */
package com.jalberia.allshareclient.activity.order;

import android.content.Context;
import android.os.Bundle;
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
import com.jalberia.allshareclient.fragment.trade.PublisherTradeFragment;
import com.jalberia.allshareclient.fragment.trade.ShareerTradeFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class MyTradeActivity extends BaseActivity {
    /**
     * These are the values of the "type" extra. Each one selects a title in initData and is
     * forwarded unchanged to both fragments.
     */
    public final static int gathering = 1;//已收款
    public final static int send_goods = 2;//待发货
    public final static int pending_payment = 3;//待付款
    public final static int received_goods = 4;//已收货

    private LinearLayout ll_indicate;
    private ImageView indicate;
    private ViewPager vp_pager;
    private RadioGroup rg_group;
    private RadioButton rb_publisher;
    private RadioButton rb_shareer;

    /**
     * Read from the intent with a default of 0. A value outside 1 to 4 sets no title but is still
     * passed on to the fragments.
     */
    private int type;//1已收款 2待发货 3待付款 4已收货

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
        // Screen width in pixels, read once when the listeners are set. The indicator moves in
        // steps of half this width, one step per page.
        final int width = wm.getDefaultDisplay().getWidth();
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // v is the scroll fraction, from 0 to 1, toward the next page. For example, with
                // width 1080, position 0 and v 0.5, offset is 540 × 0.5 = 270 and indicatorX is
                // 270, halfway toward the second tab.
                float offset = (width / 2) * v;
                float indicatorX = (width / 2) * position + offset;
                ViewCompat.setTranslationX(ll_indicate, indicatorX);
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled, matching the two pages added in initData.
                switch (position) {
                    case 0:
                        rb_publisher.setChecked(true);
                        break;
                    case 1:
                        // Checking a button here also triggers the radio listener, which sets the
                        // pager to the page already shown.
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
                // i is the id of the checked button, and it maps to page 0 or 1, mirroring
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
        type = getIntent().getIntExtra("type", 0);

        if (type == gathering) {
            setTitle("已收款");
        } else if (type == send_goods) {
            setTitle("待发货");
        } else if (type == pending_payment) {
            setTitle("待付款");
        } else if (type == received_goods) {
            setTitle("已收货");
        }

        // The adapter is built over this empty list and attached before the fragments are added.
        // The notifyDataSetChanged at the end is what makes the pager pick up both pages.
        ArrayList<Fragment> list = new ArrayList<>();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), list);
        vp_pager.setAdapter(adapter);
        // A limit of 2 keeps both pages in memory when they are off-screen, so switching tabs does
        // not rebuild the fragments.
        vp_pager.setOffscreenPageLimit(2);
        PublisherTradeFragment publisherFragment = new PublisherTradeFragment();
        ShareerTradeFragment shareerFragment = new ShareerTradeFragment();
        // Both fragments share one Bundle. The type is stored as a string, so type 2 becomes "2".
        Bundle bundle = new Bundle();
        bundle.putString("type", "" + type);
        publisherFragment.setArguments(bundle);
        shareerFragment.setArguments(bundle);
        list.add(publisherFragment);
        list.add(shareerFragment);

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
