/*
 * Credit lookup screen: the user types a name or user ID, and the select button opens
 * CreditInfoActivity with that text as the query condition. The company and personal images open
 * the same screen with no condition. Views are bound in initView, and BaseActivity routes clicks
 * to processClick.
 */
package com.jalberia.allshareclient.activity.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.CreditInfoActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * <p>
 * 描述  信誉
 */
public class CreditActivity extends BaseActivity {
    private EditText et_name;
    private Button btn_select;

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        // The two images take this activity as click listener here, while btn_select is wired
        // separately in initListener.
        findViewById(R.id.iv_company).setOnClickListener(this);
        findViewById(R.id.iv_personal).setOnClickListener(this);
        btn_select = (Button) findViewById(R.id.btn_select);
    }

    @Override
    protected void initListener() {
        btn_select.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("信誉");
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company:
                startActivity(new Intent(this, CreditInfoActivity.class));
                break;
            case R.id.btn_select:
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // prompt instead of sending a query.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast("请输入姓名或用户ID");
                    return;
                }
                // The query goes under the "queryCondition" extra; the two image taps send no
                // extra at all.
                startActivity(new Intent(this, CreditInfoActivity.class).putExtra("queryCondition", name));
                break;
            case R.id.iv_personal:
                startActivity(new Intent(this, CreditInfoActivity.class));
                break;
        }
    }

    @Override
    public void onNexts(String result, String flag) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void onError(ApiException e, String flag) {

    }

}
