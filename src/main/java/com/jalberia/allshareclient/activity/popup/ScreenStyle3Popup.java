/*
 * Builds a vehicle filter popup with one radio group for the values of "动力" and one for the values
 * of "车牌". Each list defaults to empty when its attribute is missing. One styled RadioButton is
 * created per value, with ids assigned so the power buttons get 1..n and the plate buttons get
 * n+1..n+m. The group listeners use those ids to find the chosen bean and set its check flag, so
 * the selection is stored in the beans themselves. Window setup, the entry animation and hiding
 * the background on dismiss follow the same steps as ScreenStyle2Popup.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.HouseScreen;
import com.jalberia.allshareclient.utils.AnimationUtil;
import com.jalberia.allshareclient.utils.DensityUtil;
import com.jalberia.allshareclient.utils.ViewUtils;

import java.util.ArrayList;

public class ScreenStyle3Popup extends PopupWindow {

    private static final String TAG = "ScreenStyle3Popup";

    /**
     * Values of "动力", or an empty list if none are found. The radio ids and the index mapping
     * below depend on this list's size.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> powerList;
    /**
     * Values of "车牌", or an empty list if none are found. Their radio ids start after the last
     * power id.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> carNumberList;

    public ScreenStyle3Popup(final Activity context, View.OnClickListener listener, RadioGroup.OnCheckedChangeListener CheckedListener, HouseScreen.ProductSkuCityVoBean productSkuCityVoBean, final View v_bg) {
        super(context);

        final ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean> productAttributList = productSkuCityVoBean.getProductAttributList();

        if (productAttributList != null) {
            for (final HouseScreen.ProductSkuCityVoBean.ProductAttributListBean bean : productAttributList) {
                if (bean.getAttributeName().equals("动力")) {
                    powerList = bean.getProductAttributeValue();
                }
                if (bean.getAttributeName().equals("车牌")) {
                    carNumberList = bean.getProductAttributeValue();
                }
            }
        }
        // Both lists are made non-null here, so the loops and size() calls below never see null.
        if (powerList == null) {
            powerList = new ArrayList<>();
        }
        if (carNumberList == null) {
            carNumberList = new ArrayList<>();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        View popupWindowView = inflater.inflate(R.layout.popup_screen_car, null);

        Button btn_confirm = (Button) popupWindowView.findViewById(R.id.btn_confirm_car);
        RadioGroup rb_power = (RadioGroup) popupWindowView.findViewById(R.id.rb_group_power);
        RadioGroup rb_num = (RadioGroup) popupWindowView.findViewById(R.id.rb_group_number);
        TextView tv_power = (TextView) popupWindowView.findViewById(R.id.tv_power);
        TextView tv_car_number = (TextView) popupWindowView.findViewById(R.id.tv_car_number);

        btn_confirm.setOnClickListener(listener);
        rb_power.setOnCheckedChangeListener(CheckedListener);
        rb_num.setOnCheckedChangeListener(CheckedListener);

        //-------动力数据--------
        for (HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean bean : powerList) {
            RadioButton button = new RadioButton(context);
            // Each button is 60 dp wide, converted to px, and as tall as its group, with a raw 50
            // px left margin.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dip2px(context , 60), ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(50,0,0,0);
            button.setLayoutParams(params);
            button.setText(bean.getAttributeValue() + "");
            button.setTextSize(13);
            // The transparent button drawable hides the default radio circle, and the selector
            // drawable set on the left takes its place.
            button.setButtonDrawable(android.R.color.transparent);
            Drawable drawable = context.getResources().getDrawable(R.drawable.select_rbscreen_choose);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set here
            // to the box from (1,1) to (30,30) px.
            drawable.setBounds(1 , 1 , 30 , 30);
            button.setCompoundDrawables(drawable ,null, null, null);
            button.setCompoundDrawablePadding(DensityUtil.px2dip(context, 20));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextColor(context.getResources().getColorStateList(R.color.rbbutton_txt_color));
            // ids start at 1 and follow the list order. With three power values the ids are 1, 2
            // and 3.
            button.setId(powerList.indexOf(bean) + 1);
            rb_power.addView(button);
        }

        //-------车牌--------
        for (HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean bean : carNumberList) {
            RadioButton button = new RadioButton(context);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dip2px(context , 60), ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(50,0,0,0);
            button.setLayoutParams(params);
            button.setText(bean.getAttributeValue() + "");
            button.setTextSize(13);
            button.setButtonDrawable(android.R.color.transparent);
            Drawable drawable = context.getResources().getDrawable(R.drawable.select_rbscreen_choose);
            drawable.setBounds(1 , 1 , 30 , 30);
            button.setCompoundDrawables(drawable ,null, null, null);
            button.setCompoundDrawablePadding(DensityUtil.px2dip(context, 20));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextColor(context.getResources().getColorStateList(R.color.rbbutton_txt_color));
            // Plate ids continue after the power ids. With 3 power values and 2 plate values the
            // plate ids are 4 and 5, so the two groups never share an id.
            button.setId(powerList.size() + carNumberList.indexOf(bean) + 1);
            rb_num.addView(button);
        }

        // Every power bean is cleared first and then only the chosen one is flagged, so at most
        // one power value is checked at a time.
        rb_power.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id maps to a list index as id - 1: the power buttons get ids 1..n
                // above. For example, with ids 1..3, id 2 marks powerList[1].
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                for (int j = 0; j < powerList.size(); j++) {
                    powerList.get(j).setCheck(false);
                }
                powerList.get(checkedRadioButtonId-1).setCheck(true);
            }
        });

        // This follows the same clear-then-set pattern for plates. For example, with 3 power
        // values, plate id 5 maps to index 5 - 1 - 3 = 1.
        rb_num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                for (int j = 0; j < carNumberList.size(); j++) {
                    carNumberList.get(j).setCheck(false);
                }
                // 车牌按钮的 id 接在动力按钮之后
                carNumberList.get(checkedRadioButtonId-1-powerList.size()).setCheck(true);
            }
        });

        //设置弹出窗体的视图
        this.setContentView(popupWindowView);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setOutsideTouchable(true);

        this.setFocusable(false);

        // As in ScreenStyle2Popup, the measured height minus 50 becomes the start offset for the
        // entry animation.
        int mCurrentHeight = ViewUtils.getViewMeasuredHeight(popupWindowView);
        int fromYDelta = -mCurrentHeight - 50;
        Log.i(TAG, "fromYDelta=" + fromYDelta);
        getContentView().startAnimation(AnimationUtil.createInAnimation(context, fromYDelta));
        //设置Popupwindow的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // Dismissing the popup in any way hides the caller's background view.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v_bg.setVisibility(View.GONE);
            }
        });
    }
}
