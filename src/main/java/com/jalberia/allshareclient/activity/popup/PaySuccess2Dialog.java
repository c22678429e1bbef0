/*
 * A title plus two caller-labelled buttons; either button closes the dialog and passes the clicked
 * view on, so the listener tells the buttons apart by id.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

/**
 * 成功提示框: 标题 + 左右两个按钮, 点击先关闭再交给 listener
 */
public class PaySuccess2Dialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;

    public PaySuccess2Dialog(Activity context, View.OnClickListener listener, String title, String leftText, String rightText) {
        super(context);
        this.listener = listener;
        // Content is set in the constructor, so the views can be filled at once, unlike the other
        // success dialog, which waits for onCreate.
        setContentView(R.layout.dialog_pay_success2);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView btn_left = (TextView) findViewById(R.id.btn_left);
        TextView btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left.setText(leftText);
        btn_right.setText(rightText);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The listener is called without a null check, so callers must supply one.
        listener.onClick(v);
    }
}
