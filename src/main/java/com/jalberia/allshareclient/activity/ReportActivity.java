/*
 * Submits a report about the item whose dpId arrived in the starting intent. The submit button
 * trims the text, refuses empty input with a toast, and sends dpId, the text and an empty third
 * argument through the inherited api. Any reply reaching onNexts is read as a BaseResult: code 0
 * toasts success and closes the screen, and any other code toasts the server message.
 */
package com.jalberia.allshareclient.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

//举报
public class ReportActivity extends BaseActivity {
    private EditText et_text;
    private Button btn_submit;
    private String dpId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        et_text = findViewById(R.id.et_text);
        btn_submit = findViewById(R.id.btn_submit);

    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra leaves dpId null, and it is still sent with the report.
        dpId = getIntent().getStringExtra("dpId");
        setTitle("举报");
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //submit
                String trim = et_text.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    toast("请您输入举报内容");
                    return;
                }
                api.headlineDianpingReport(dpId, trim, "");
                break;
        }
    }

    @Override
    public void onNexts(String resulte, String method) {
        // The method key is not checked, so every reply is read as the report result; this matches
        // the screen sending only the report request.
        BaseResult<String> baseResult = JSONObject.parseObject(resulte, new TypeReference<BaseResult<String>>() {
        });
        if (baseResult.getCode() == 0) {
            toast("举报成功");
            finish();
        } else {
            toast(baseResult.getMsg());
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
