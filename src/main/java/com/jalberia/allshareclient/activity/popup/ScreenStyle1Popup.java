/*
 * Extends the filter dropdown so a shared click listener can read which filter a row belongs to
 * from its R.id.type tag, and ties the backdrop view to the popup's lifetime.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalberia.allshareclient.R;

/**
 * 列表筛选的下拉菜单: ScreenStylePopup 的行再带上筛选类型 (R.id.type), 打开时显示遮罩 v_bg
 */
public class ScreenStyle1Popup extends ScreenStylePopup {

    public ScreenStyle1Popup(Activity mContext, View.OnClickListener l, String[] strings, final View v_bg, int type) {
        super(mContext, l, strings);
        // If the base built no content view, nothing is tagged and the backdrop is left untouched.
        if (getContentView() == null) {
            return;
        }
        LinearLayout ll_root = (LinearLayout) getContentView().findViewById(R.id.ll_root);
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            ll_root.getChildAt(i).findViewById(R.id.tv_text).setTag(R.id.type, type);
        }
        // The backdrop shows at construction rather than when shown, and hides again on dismiss.
        v_bg.setVisibility(View.VISIBLE);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v_bg.setVisibility(View.GONE);
            }
        });
    }
}
