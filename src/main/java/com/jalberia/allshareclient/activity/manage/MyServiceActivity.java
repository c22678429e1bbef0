/*
 * Binds the shared chat layout's list, input box, image button and send button, but attaches no
 * listeners, loads nothing and leaves both request callbacks empty, so the screen shows only the
 * bare layout.
 */
package com.jalberia.allshareclient.activity.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * @Modify 我的客服
 */
public class MyServiceActivity extends BaseActivity {
    /**
     * These views are set in initView and not read anywhere else in this class.
     */
    private RecyclerView rcv_view;
    private EditText et_content;
    private ImageButton iv_addimg;
    private Button btn_send;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Nothing is registered in initListener, so no clicks reach here.
     */
    @Override
    protected void processClick(View view) {

    }


    @Override
    protected void initView() {

        rcv_view = (RecyclerView) findViewById(R.id.rcv_view);
        et_content = (EditText) findViewById(R.id.et_content);
        iv_addimg = (ImageButton) findViewById(R.id.iv_addimg);
        btn_send = (Button) findViewById(R.id.btn_send);

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onNexts(String result, String url) {

    }

    @Override
    public void onError(ApiException e, String url) {

    }

}
