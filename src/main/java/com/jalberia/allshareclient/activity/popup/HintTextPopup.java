/*
 * Shows a short hint next to an anchor and offers a helper that places it below the anchor or,
 * when it would not fit, above.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

/**
 * 问号图标旁的提示文字弹窗 (popup_hint_text), 点击外部消失
 */
public class HintTextPopup extends PopupWindow {

    public HintTextPopup(Activity context, String text) {
        super(View.inflate(context, R.layout.popup_hint_text, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) getContentView()).setText(text);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 计算弹窗位置: 放在anchorView下方, 下方空间不够时放在上方
     *
     * @return {x, y}, 供 showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y) 使用
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        // Measures the content unconstrained so its height is known before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = contentView.getMeasuredHeight();
        // Example: on a 1920 px screen, an anchor at y 1800 and 60 px tall leaves 60 px below, so
        // a 100 px popup flips up to y 1700.
        boolean up = screenHeight - anchorLoc[1] - anchorView.getHeight() < height;
        return new int[]{anchorLoc[0], up ? anchorLoc[1] - height : anchorLoc[1] + anchorView.getHeight()};
    }
}
