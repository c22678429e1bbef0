/*
 * Hosts a two-page ViewPager with favourite products on page 0 and followed shops on page 1. A
 * radio group and a sliding indicator are kept in step with the current page in both directions.
 * The title bar's right label switches the current child in and out of edit mode. In edit mode a
 * bottom bar offers select-all and delete, and each action is forwarded to the child on the
 * current page. Children call setRight(true) back after a reload to drop the title and bottom bar
 * out of edit mode. The forwarding methods rely on initData having created both children.
 */
package com.jalberia.allshareclient.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PagerAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class AllCollectFragment extends BaseFragment {

    private TextView tv_right;
    private LinearLayout ll_down;

    private LinearLayout ll_indicate;
    private ImageView indicate;
    private RadioGroup rg_group;
    private ViewPager vp_pager;
    private RadioButton rb_product;
    private RadioButton rb_shop;

    private CollectionFragment collectionFragment;
    private CollectionShopFragment collectionShopFragment;
    /**
     * The value is inverted from its name: true means the title shows "编辑" (edit), the bottom bar
     * is hidden and the children are not editing. It starts true to match the setRight(true) call
     * in initView.
     */
    private boolean isEdit = true;


    @Override
    public void processClick(View v) {

    }

    @Override
    public void onNexts(String result, String method) {

    }

    @Override
    public void onError(ApiException e, String errorMsg) {

    }


    @Override
    public void initView() {
        ll_indicate = (LinearLayout) findViewById(R.id.ll_indicate);
        indicate = (ImageView) findViewById(R.id.iv_index);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_product = (RadioButton) findViewById(R.id.rb_product);
        rb_shop = (RadioButton) findViewById(R.id.rb_shop);

        setTitle("收藏");
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_down = (LinearLayout) findViewById(R.id.ll_down);
        Button btnAll = (Button) findViewById(R.id.btn_all);
        Button btnDelete = (Button) findViewById(R.id.btn_delete);

        setRight(true);
        tv_right.setVisibility(View.VISIBLE);
        // setRight flips isEdit first, so toEdit receives the new opposite value. Trace from the
        // start: isEdit is true, so setRight(false) shows "完成" and the bottom bar, then
        // toEdit(true) puts the current page's items into edit mode. A second tap calls
        // setRight(true) and toEdit(false).
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRight(!isEdit);
                toEdit(!isEdit);
            }
        });
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelect();
            }
        });
    }

    /**
     * Only records the state and updates the label and bottom bar; the children's item flags
     * change only through toEdit, so callers pass opposite values to the two.
     */
    public void setRight(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            tv_right.setText("编辑");
            HideDown();
        } else {
            tv_right.setText("完成");
            ShowDown();
        }
    }

    /**
     * Dispatches on the pager index: 0 goes to the product list, any other index to the shop list.
     * selectAll and deleteSelect use the same dispatch.
     */
    private void toEdit(boolean b) {
        if (vp_pager.getCurrentItem() == 0) {
            collectionFragment.toEdit(b);
        } else {
            collectionShopFragment.toEdit(b);
        }
    }

    public void selectAll() {
        if (vp_pager.getCurrentItem() == 0) {
            collectionFragment.selectAll();
        } else {
            collectionShopFragment.selectAll();
        }
    }

    public void deleteSelect() {
        if (vp_pager.getCurrentItem() == 0) {
            collectionFragment.deleteSelect();
        } else {
            collectionShopFragment.deleteSelect();
        }
    }

    public void ShowDown() {
        ll_down.setVisibility(View.VISIBLE);
    }

    public void HideDown() {
        ll_down.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // The screen width in pixels is read once and captured by the listener; each tab's
        // indicator slot is half of it.
        final int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // width / 2 is integer division before widening to float, so 1081 px gives 540.
                // With position 0 and offset 0.5 the indicator sits at 0 * 540 + 270 = 270 px,
                // halfway to the second tab.
                float one = width / 2;//每个item的宽度
                float margin = one * positionOffset;
                float translationX = position * one + margin;
                ViewCompat.setTranslationX(ll_indicate, translationX);

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page resets the title button and leaves edit mode on the newly selected
                // page, with nothing chosen.
                setRight(true);
                toEdit(false);
                // Checks the matching radio button so the tabs follow a swipe; positions beyond 1
                // are ignored.
                switch (position) {
                    case 0:
                        rb_product.setChecked(true);
                        break;
                    case 1:
                        rb_shop.setChecked(true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The reverse direction: choosing a tab moves the pager, which then runs onPageSelected
        // above.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_product:
                        vp_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_shop:
                        vp_pager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

        // Both children are appended to the list after it is handed to the adapter, and
        // notifyDataSetChanged is then called so the pager requeries its pages.
        ArrayList<Fragment> list = new ArrayList<>();
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), list);
        vp_pager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached while switching, so neither child's list or edit
        // state is rebuilt on a tab change.
        vp_pager.setOffscreenPageLimit(2);

        collectionFragment = new CollectionFragment();
        collectionShopFragment = new CollectionShopFragment();
        list.add(collectionFragment);
        list.add(collectionShopFragment);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_allcollect;
    }

}
