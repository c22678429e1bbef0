/*
 * Builds a narrow drop-down list popup, a quarter of the screen wide, from an array of strings.
 * Each string becomes an item_screen row whose TextView carries two tags: its index under
 * R.id.position and the whole array as the default tag. The caller's single click listener serves
 * every row and the btn_payment button, so it uses these tags to tell which entry was tapped. A
 * null or empty array shows a toast and returns before any content or size is set.
 * isPopWindowShowing is set true at the end of a full construction and false on dismiss.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.utils.AnimationUtil;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.jalberia.allshareclient.utils.ViewUtils;

public class ScreenStylePopup extends PopupWindow {
    private static final String TAG = "ScreenStyle1Popup";

    /**
     * Start offset of the entry animation: the measured content height, negated, minus 50.
     */
    private int fromYDelta;

    /**
     * Set true only when the constructor runs to the end, and set false again by the dismiss
     * listener.
     */
    private boolean isPopWindowShowing = false;


    public ScreenStylePopup(final Activity mContext, View.OnClickListener l, String[] strings) {
        super(mContext);

        View popupWindowView;

        // Returning here leaves the popup without a content view or size; only the toast tells the
        // user that there is no data.
        if (strings == null || strings.length < 1 ) {
            ToastUtil.show("暂无筛选数据");
            return;
        }

        Log.i(TAG, "FinishProjectPopupWindow 方法已被调用");

        LayoutInflater inflater = LayoutInflater.from(mContext);

        popupWindowView = inflater.inflate(R.layout.popup_screen, null);

        Button btn_payment = (Button) popupWindowView.findViewById(R.id.btn_payment);

        LinearLayout ll_root = (LinearLayout) popupWindowView.findViewById(R.id.ll_root);

        for (int i = 0; i < strings.length; i++) {

            View view = View.inflate(mContext, R.layout.item_screen, null);

            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

            tv_text.setText(strings[i]);

            // The keyed tag holds the row index, and the default tag at the next line holds the
            // whole array, so the listener can get strings[i] from the tapped view alone.
            tv_text.setTag(R.id.position, i);

            tv_text.setTag(strings);

            tv_text.setOnClickListener(l);

            ll_root.addView(view);
        }

        //设置弹出窗体的视图
        this.setContentView(popupWindowView);

        //设置弹出窗体的宽
        this.setWidth(ViewUtils.getScreenWith(mContext) / 4);

        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置Popupwindow的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setOutsideTouchable(true);

        this.setFocusable(false);

        int contentViewHeight = ViewUtils.getViewMeasuredHeight(popupWindowView);

        Log.i(TAG, "contentview height=" + contentViewHeight);

        // For example, a 300 px tall content gives fromYDelta = -350.
        fromYDelta = -contentViewHeight - 50;

        Log.i(TAG, "fromYDelta=" + fromYDelta);

        getContentView().startAnimation(AnimationUtil.createInAnimation(mContext, fromYDelta));

        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopWindowShowing = false;
            }
        });

        btn_payment.setOnClickListener(l);
        // This line is reached only when the array was non-empty, so an early-returned popup never
        // marks itself as showing.
        isPopWindowShowing = true;
    }
}
