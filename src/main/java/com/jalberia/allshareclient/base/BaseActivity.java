/*
 * Base for screens. onCreate sets the layout from getLayoutId, builds the shared CombinApi, wires
 * an optional back button, and then calls initView, initListener and initData in that order.
 * Network results and clicks are routed to the subclass through onNexts, onError and processClick.
 */
package com.jalberia.allshareclient.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 所有界面的基类: 布局, 初始化顺序, 标题栏, 点击事件和网络回调
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener, HttpOnNextListener {
    /**
     * Created in onCreate before initView, passing this activity both as the result listener and
     * as the activity, so it is usable from all three init hooks.
     */
    protected CombinApi api;
    /** 每页条数 */
    protected String limit = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        api = new CombinApi(this, this);
        // Layouts without iv_back are allowed; the lookup returns null and nothing is wired.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Order matters: views are bound before listeners attach and before data loads.
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void processClick(View v);

    protected abstract void onNexts(String result, String method);

    public abstract void onError(ApiException e, String method);

    @Override
    public void onNext(String result, String method) {
        onNexts(result, method);
    }

    @Override
    public void onClick(View v) {
        // Every click this activity listens for lands here, including the right-hand title text
        // wired by setRight.
        processClick(v);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void setRight(String text) {
        TextView tv = (TextView) findViewById(R.id.tv_right);
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            tv.setOnClickListener(this);
        }
    }
}
