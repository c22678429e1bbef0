/*
 * Shows the user's trades as two pages, PublisherOrderFragment and ShareerOrderFragment, in a
 * ViewPager with two radio tabs and a sliding indicator. The title is fixed. The intent's "type"
 * extra only chooses which page opens first. Paging and tab taps are kept in step both ways: a
 * page change checks the matching radio button, and a checked button moves the pager. This screen
 * handles no network results itself.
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
import com.jalberia.allshareclient.fragment.trade.PublisherOrderFragment;
import com.jalberia.allshareclient.fragment.trade.ShareerOrderFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class TradeActivity extends BaseActivity{
    /**
     * Values of the "type" extra that pick the starting page: publisher opens page 0 and shareer
     * opens page 1.
     */
    public final static int publisher = 1;
    public final static int shareer = 2;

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
        // Screen width in pixels, read once. The indicator moves half of it per page.
        final int width = wm.getDefaultDisplay().getWidth();
        final int indicatorMargin=(width/ 3-indicate.getWidth())/2;
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // For example, with width 1080, position 0 and v 1.0, offset is 540 and indicatorX
                // is 540, exactly under the second tab.
                float offset = (width / 2) * v;
                float indicatorX = (width / 2) * position + offset;
                ViewCompat.setTranslationX(ll_indicate, indicatorX);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the two pages added in initData exist, so positions 0 and 1 cover every
                // case.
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
                // i is the id of the checked button, and it maps to the same page that
                // onPageSelected links to that button.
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
        setTitle("我的交易");
        ArrayList<Fragment> list = new ArrayList<>();
        // The adapter is attached while the list is still empty. The notifyDataSetChanged below
        // makes both added fragments visible to the pager.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), list);
        vp_pager.setAdapter(adapter);
        // A limit of 2 keeps both order pages alive off-screen.
        vp_pager.setOffscreenPageLimit(2);
        list.add(new PublisherOrderFragment());
        list.add(new ShareerOrderFragment());
        adapter.notifyDataSetChanged();

        // Read only after the pages exist and the adapter has been notified, so setCurrentItem has
        // both pages to choose from. A missing or unknown type leaves the pager on page 0.
        int type = getIntent().getIntExtra("type", 0);
        if (type == publisher) {
            vp_pager.setCurrentItem(0);
        } else if (type == shareer) {
            vp_pager.setCurrentItem(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade;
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
