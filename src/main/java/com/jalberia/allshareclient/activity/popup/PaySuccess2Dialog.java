package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.app.Dialog;
<<<<<<< HEAD
import android.os.Bundle;
=======
>>>>>>> main
import android.view.View;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

/**
<<<<<<< HEAD
 * 支付成功弹窗: 标题, 左右两个按钮 (btn_left, btn_right), 点击后关闭并交给调用者的监听
 */
public class PaySuccess2Dialog extends Dialog implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final String title, leftText, rightText;
=======
 * 成功提示框: 标题 + 左右两个按钮, 点击先关闭再交给 listener
 */
public class PaySuccess2Dialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;
>>>>>>> main

    public PaySuccess2Dialog(Activity context, View.OnClickListener listener, String title, String leftText, String rightText) {
        super(context);
        this.listener = listener;
<<<<<<< HEAD
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success2);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView left = (TextView) findViewById(R.id.btn_left), right = (TextView) findViewById(R.id.btn_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
=======
        setContentView(R.layout.dialog_pay_success2);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView btn_left = (TextView) findViewById(R.id.btn_left);
        TextView btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left.setText(leftText);
        btn_right.setText(rightText);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
>>>>>>> main
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onClick(v);
    }
}
