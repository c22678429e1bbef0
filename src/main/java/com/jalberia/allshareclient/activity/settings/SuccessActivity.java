/*
 * Shows a success confirmation screen. It displays an optional message from the launching intent's
 * text extra, checks a tick animation half a second after setup, and closes when the right-side 完成
 * text is tapped. The toolbar back icon is hidden.
 */
package com.jalberia.allshareclient.activity.settings;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.view.tickview.OnCheckedChangeListener;
import com.jalberia.allshareclient.view.tickview.TickAnimatorListener;
import com.jalberia.allshareclient.view.tickview.TickView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class SuccessActivity extends BaseActivity {

    private TickView tick_view;
    private TextView tv_text;
    private String text;
    private TextView tv_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView() {
        // With an empty title and the back icon gone, the right-side text is the only toolbar
        // action.
        setTitle("");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        tick_view = (TickView) findViewById(R.id.tick_view);
        // If the caller omits the extra or passes an empty string, tv_text keeps whatever text its
        // layout defines.
        text = getIntent().getStringExtra("text");
        tv_text = (TextView) findViewById(R.id.tv_text);
        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
    }

    @Override
    protected void initListener() {
        tv_right.setOnClickListener(this);
        // getConfig returns an object whose setters chain. Both listeners registered here add
        // nothing beyond the adapter's default behaviour.
        tick_view.getConfig()
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(TickView view, boolean check) {
                    }
                })
                .setTickAnimatorListener(new TickAnimatorListener.TickAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(TickView tickView) {
                        super.onAnimationStart(tickView);
                    }
                });
    }

    @Override
    protected void initData() {
        // The Handler is created on the thread running initData, so setChecked runs on that thread
        // 500 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tick_view.setChecked(true);
            }
        }, 500);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            // Only the right-side text is handled here; clicks with other ids do nothing.
            case R.id.tv_right:
                finish();
                break;
        }
    }

    @Override
    public void onNexts(String result, String method) {

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
