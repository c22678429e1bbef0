/*
 * Shows publish management as three tabs backed by CheckPendingFragment, PublishedFragment and
 * DismissalFragment in a ViewPager. The pager is kept in step with three radio buttons and a
 * sliding strip. The title bar's right-hand button opens a ScreenStylePopup built from the
 * R.array.alltype titles. Tapping a row closes the popup and posts a PublishScreenBean whose
 * categoryId comes from ids at that row's index. The activity keeps no filter state and sends no
 * requests, so filtering is left to whoever subscribes to that event.
 */
package com.jalberia.allshareclient.activity.manage;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.popup.ScreenStylePopup;
import com.jalberia.allshareclient.adapter.PagerAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.entity.event.PublishScreenBean;
import com.jalberia.allshareclient.fragment.manage.CheckPendingFragment;
import com.jalberia.allshareclient.fragment.manage.DismissalFragment;
import com.jalberia.allshareclient.fragment.manage.PublishedFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Modify 发布管理
 */

public class PubManageActivity extends BaseActivity {

    private ImageView indicate;
    private LinearLayout ll_indicate;
    private RadioGroup rg_group;
    private RadioButton rb_tag1;
    private RadioButton rb_tag2;
    private RadioButton rb_tag3;
    private ViewPager vp_pager;

    public static final int CHECK_PENDING = 1;//待审核
    public static final int PUBLISHED = 2;//已发布
    public static final int DISMISSAL = 3;//已驳回


    private ScreenStylePopup popupWindow;
    private String titles[];
    /**
     * Category id for each popup row, looked up by the row's position tag, so entry i must belong
     * to title i of R.array.alltype; for example row 0 posts "8" and row 1 posts "1".
     */
    private String[] ids = {"8", "1", "2", "3", "4", "5", "6", "7", "9", ""};

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_mypub;
    }

    @Override
    @RequiresApi(api = 19)
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                View parent = findViewById(R.id.ic_include);
                // Drops the popup below the included title bar with no offset; Gravity.RIGHT +
                // Gravity.TOP equals OR-ing the two, since their bits do not overlap.
                popupWindow.showAsDropDown(parent, 0, 0, Gravity.RIGHT + Gravity.TOP);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNexts(String result, String url) {

    }

    @Override
    public void onError(ApiException e, String url) {

    }


    @Override
    public void initView() {

        ll_indicate = (LinearLayout) findViewById(R.id.ll_indicate);
        indicate = (ImageView) findViewById(R.id.iv_index);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);

        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_tag1 = (RadioButton) findViewById(R.id.rb_tag1);
        rb_tag2 = (RadioButton) findViewById(R.id.rb_tag2);
        rb_tag3 = (RadioButton) findViewById(R.id.rb_tag3);

        setRight("筛选");
    }


    @Override
    public void initListener() {
        //获取屏幕宽度
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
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

                // Only the second assignment counts: the strip moves a third of the width per page
                // plus the swipe fraction, so with width 1080, position 1 and offset 0.25 give 360
                // + 90 = 450 pixels.
                float translationX = positionOffset * (width / 3);//偏移X距离
                translationX = position * (width / 3) + positionOffset * (width / 3);//加上屏幕位置
                ViewCompat.setTranslationX(ll_indicate, translationX + 0);//根据偏移量设置X轴坐标

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching button, which fires onCheckedChanged; that asks for
                // the page already shown, so the two listeners settle after one round.
                switch (position) {
                    case 0:
                        rb_tag1.setChecked(true);
                        break;
                    case 1:
                        rb_tag2.setChecked(true);
                        break;
                    case 2:
                        rb_tag3.setChecked(true);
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
                    case R.id.rb_tag1:
                        vp_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_tag2:
                        vp_pager.setCurrentItem(1);
                        break;
                    case R.id.rb_tag3:
                        vp_pager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        setTitle("发布管理");

        // Titles are loaded before the popup is built; popupWindow stays null until this runs, and
        // itemsOnClick checks for that before dismissing.
        titles = getResources().getStringArray(R.array.alltype);
        popupWindow = new ScreenStylePopup(this, itemsOnClick, titles);

        //3个fragment
        ArrayList<Fragment> fragments = new ArrayList<>();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        vp_pager.setAdapter(adapter);
        // A limit of 3 keeps all three fragments alive while switching tabs.
        vp_pager.setOffscreenPageLimit(3);


        //fragment的index
        CheckPendingFragment checkPendingFragment = new CheckPendingFragment();
        PublishedFragment publishedFragment = new PublishedFragment();
        DismissalFragment dismissalFragment = new DismissalFragment();

        // The add order fixes the tab order: positions 0 to 2 match rb_tag1 to rb_tag3 in both
        // listeners.
        fragments.add(checkPendingFragment);
        fragments.add(publishedFragment);
        fragments.add(dismissalFragment);

        //适配器通知
        adapter.notifyDataSetChanged();
    }

    //为弹窗实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each popup row must carry its index as an Integer tag under R.id.position; that
            // index picks the entry in ids.
            int position = (int) v.getTag(R.id.position);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            toScreen(ids[position]);
        }
    };


    //筛选类型
    private void toScreen(String id) {
        // A new event is posted for each tap and the chosen id is not kept here; any registered
        // PublishScreenBean subscriber receives it.
        PublishScreenBean mpublishScreenBean = new PublishScreenBean();
        mpublishScreenBean.categoryId = id;//调用筛选
        EventBus.getDefault().post(mpublishScreenBean);

    }

}
