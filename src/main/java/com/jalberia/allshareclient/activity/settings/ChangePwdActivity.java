/*
 * Changes the login password using a verification code sent to the number stored under mobile in
 * the cache, which ChangePhoneActivity updates. The code button requests the code for that cached
 * number, and onNexts starts a resend countdown on success. The finish button checks the code and
 * that both new-password entries match, then calls api.usersResetpassword; a code-0 reply closes
 * the screen.
 */
package com.jalberia.allshareclient.activity.settings;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class ChangePwdActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_identifying_code;
    private EditText et_oldpwd;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private Button btn_getcode;
    private Button btn_finish;
    /**
     * Holds the countdown started in onNexts after a code-0 send-code reply.
     */
    private TimeCountUtil mTime;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepwd;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        // The target number comes from the cache, not from et_phone; with nothing cached it is an
        // empty string.
        phone = CacheUtils.getString(this, "mobile", "");
    }

    @Override
    protected void initListener() {
        btn_getcode.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("修改登录密码");
    }

    @Override
    public void onNexts(String result, String method) {
        // Both endpoints treat code 0 as success and otherwise show the server message.
        if (method.equals("users/resetpassword")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("修改成功");
                finish();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("users/sendcode")) {
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                mTime = new TimeCountUtil(this, 60000, 1000, btn_getcode);
                mTime.start();
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // Nothing is checked before this request; an empty phone is caught only on submit.
                api.getCode(phone, "9");
                break;
            case R.id.btn_finish:
                String identifying_code = et_identifying_code.getText().toString().trim();
                String oldpwd = et_oldpwd.getText().toString().trim();
                String newpwd = et_newpwd.getText().toString().trim();
                String newpwd2 = et_newpwd2.getText().toString().trim();

                // With no cached mobile, phone is empty and every submit stops here.
                if (TextUtils.isEmpty(phone)) {
                    toast("请你输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(identifying_code)) {
                    toast("请你输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(newpwd)) {
                    toast("请你输入新密码");
                    return;
                }

                // This also catches an empty confirmation, since newpwd is already known to be
                // non-empty at this point.
                if (!newpwd.equals(newpwd2)) {
                    toast("两次输入的密码不一致");
                    return;
                }

                // newpwd2 is sent; after the check above it equals newpwd.
                api.usersResetpassword(phone, identifying_code, newpwd2);

                break;
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
