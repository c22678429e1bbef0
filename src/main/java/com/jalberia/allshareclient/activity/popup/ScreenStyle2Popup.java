/*
 * Builds a full-width house filter popup from one city SKU bean. The constructor first scans the
 * bean's attribute list for the value lists named "用途" and "来源". It then inflates
 * popup_screen_house and passes the caller's click and checked-change listeners to the confirm
 * button and radio group. It fills two horizontal RecyclerViews, one with the area list and one
 * with the "用途" values. Finally it sizes the window, starts the entry animation and hides the
 * caller's background view when the popup closes.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.ScreenAreaAdapter;
import com.jalberia.allshareclient.adapter.ScreenListAdapter;
import com.jalberia.allshareclient.entity.HouseScreen;
import com.jalberia.allshareclient.utils.AnimationUtil;
import com.jalberia.allshareclient.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 房屋样式的筛选meu
 */
public class ScreenStyle2Popup extends PopupWindow {

    private static final String TAG = "ScreenStyle2Popup";

    /**
     * Values of the attribute named "用途". This stays null if the attribute list is null or has no
     * such entry, and it is passed to ScreenListAdapter as it is.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> useList;

    /**
     * Values of the attribute named "来源", found by the same scan as useList.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> sourceList;

    /**
     * productSkuCityVoBean must not be null, because getAreaList is called on it directly.
     * listener goes to the confirm button, CheckedListener goes to rb_group, and v_bg is hidden
     * when the popup is dismissed.
     */
    public ScreenStyle2Popup(final Activity context, View.OnClickListener listener, RadioGroup.OnCheckedChangeListener CheckedListener, HouseScreen.ProductSkuCityVoBean productSkuCityVoBean, final View v_bg) {

        super(context);

        ArrayList<HouseScreen.ProductSkuCityVoBean.AreaListBean> areaList = productSkuCityVoBean.getAreaList();
        final ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean> productAttributList = productSkuCityVoBean.getProductAttributList();
        // A null attribute list skips the scan and leaves both value lists null.
        if (productAttributList != null) {
            for (final HouseScreen.ProductSkuCityVoBean.ProductAttributListBean bean : productAttributList) {
                // Each attribute name must be non-null, since equals is called on it. If two
                // entries share a name, the later one wins because each match overwrites the
                // field.
                if (bean.getAttributeName().equals("用途")) {
                    useList = bean.getProductAttributeValue();
                }
                if (bean.getAttributeName().equals("来源")) {
                    sourceList = bean.getProductAttributeValue();
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with a null parent, so the window's own size is set later through
        // setWidth and setHeight.
        View popupWindowView = inflater.inflate(R.layout.popup_screen_house, null);

        RecyclerView rvc_area = (RecyclerView) popupWindowView.findViewById(R.id.rvc_area);
        RecyclerView rvc_use = (RecyclerView) popupWindowView.findViewById(R.id.rvc_use);
        RecyclerView rvc_type = (RecyclerView) popupWindowView.findViewById(R.id.rvc_type);

        Button btn_confirm = (Button) popupWindowView.findViewById(R.id.btn_confirm);
        RadioGroup rb_group = (RadioGroup) popupWindowView.findViewById(R.id.rb_group);

        // The popup does not read the selection itself; the caller's listeners handle the confirm
        // click and the radio change.
        btn_confirm.setOnClickListener(listener);
        rb_group.setOnCheckedChangeListener(CheckedListener);

        //-----------区域数据--------------------
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvc_area.setLayoutManager(mLayoutManager);
        ScreenAreaAdapter areaAdapter = new ScreenAreaAdapter(context, areaList);
        rvc_area.setAdapter(areaAdapter);

        //-----------用途数据--------------------
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvc_use.setLayoutManager(mLayoutManager1);
        // useList may still be null here when no "用途" attribute was found.
        ScreenListAdapter screenListAdapter1 = new ScreenListAdapter(context, useList);
        rvc_use.setAdapter(screenListAdapter1);

        //设置弹出窗体的视图
        this.setContentView(popupWindowView);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setOutsideTouchable(true);

        this.setFocusable(false);

        // The content is measured before it is shown. fromYDelta is the negative height minus 50,
        // so a 400 px content gives -450 as the offset passed to createInAnimation.
        int mCurrentHeight = ViewUtils.getViewMeasuredHeight(popupWindowView);
        int fromYDelta = -mCurrentHeight - 50;
        Log.i(TAG, "fromYDelta=" + fromYDelta);
        // The animation starts on the content view during construction, before the caller shows
        // the window.
        getContentView().startAnimation(AnimationUtil.createInAnimation(context, fromYDelta));
        //设置Popupwindow的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The caller's background view is set to GONE each time the popup closes, however
                // it was closed.
                v_bg.setVisibility(View.GONE);
            }
        });
    }
}
