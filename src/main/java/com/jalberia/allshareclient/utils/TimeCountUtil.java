/*
 * Drives a TextView from a CountDownTimer: each tick disables the view and shows the whole seconds
 * left, and the finish callback enables it again with retry text. Counting starts only when the
 * caller invokes start(), and cancel() stops it without calling onFinish.
 */
package com.jalberia.allshareclient.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复
 */
public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private TextView mView;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows as 59.
        mView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText("重新获取验证码");
    }
}
