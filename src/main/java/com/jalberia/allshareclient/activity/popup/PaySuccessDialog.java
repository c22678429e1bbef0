/*
 * Stores the texts and listener at construction and applies them in onCreate, which Dialog runs
 * when first shown, so the views exist only from then on.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalberia.allshareclient.R;

/**
 * 操作成功的提示: 标题, 副标题, 左右两个按钮; 点按钮先关闭对话框, 再交给调用者的监听 (btn_left / btn_right)
 */
public class PaySuccessDialog extends Dialog implements View.OnClickListener {
    private final View.OnClickListener onClickListener;
    /**
     * Kept as fields because the views do not exist until onCreate.
     */
    private final String title, subTitle, leftText, rightText;

    public PaySuccessDialog(Activity context, View.OnClickListener onClickListener, String title, String subTitle, String leftText, String rightText) {
        super(context, R.style.dialog);
        this.onClickListener = onClickListener;
        this.title = title;
        this.subTitle = subTitle;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_subtitle)).setText(subTitle);
        TextView left = findViewById(R.id.btn_left);
        TextView right = findViewById(R.id.btn_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        // Set once the content is in place; with outside touches ignored, only the two buttons or
        // the back key close the dialog.
        getWindow().setWindowAnimations(R.style.Animation_Dialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        onClickListener.onClick(v);
    }
}
