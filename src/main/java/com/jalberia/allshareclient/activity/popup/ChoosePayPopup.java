/*
 * Builds a bottom list of bank cards with an optional amount and a close icon, and exposes only
 * showing and dismissing.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.CardListAdaper;
import com.jalberia.allshareclient.entity.pay.BankCardBean;

import java.util.ArrayList;

/**
 * 底部选择付款银行卡: 每行对应 cards 的同一位置, 点击交给调用者的 listener.
 * Holds its PopupWindow rather than being one: callers pass the generic findViewById result to
 * showAtLocation, which PopupWindow's (View) and (IBinder) overloads would make ambiguous.
 */
public class ChoosePayPopup {
    /**
     * Created focusable, so outside taps and the back key reach it.
     */
    private final PopupWindow window;

    public ChoosePayPopup(Activity context, AdapterView.OnItemClickListener listener, String money,
                          ArrayList<BankCardBean.AgreementListBean> cards) {
        View view = View.inflate(context, R.layout.popup_choose_pay, null);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // An empty or null money leaves the layout's own text.
        if (!TextUtils.isEmpty(money)) {
            tv_money.setText("¥" + money);
        }
        ListView lv_card = (ListView) view.findViewById(R.id.lv_card);
        lv_card.setAdapter(new CardListAdaper(cards, context));
        // Row clicks go straight to the caller's listener; the popup does not close itself on a
        // pick, so the caller calls dismiss.
        lv_card.setOnItemClickListener(listener);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older Android versions outside touches only
        // dismiss a popup that has one.
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The parent view must already be attached to a window for the popup to show.
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
