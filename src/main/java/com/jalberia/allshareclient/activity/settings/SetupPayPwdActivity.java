/*
 * Lets the user set a payment password. The user first requests a verification code for a phone
 * number, then submits the phone, the code and the new password typed twice. processClick
 * validates the input and fires the api requests. Replies come back as raw JSON strings in onNexts
 * and are told apart by their route string. A successful save also writes the password to the
 * local cache and closes the screen.
 */
package com.jalberia.allshareclient.activity.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class SetupPayPwdActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_identifying_code;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private Button btn_getcode;
    private Button btn_finish;
    private TextView tv_forget_paypwd;
    /**
     * Phone number taken from the input. It is reassigned on both a code request and a submit, so
     * it reflects the field text at the moment of the last click.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_paypwd;
    }

    @Override
    protected void initView() {
        setTitle("设置支付密码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        tv_forget_paypwd = (TextView) findViewById(R.id.tv_forget_paypwd);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for all three views, and processClick dispatches on
        // the view id.
        btn_getcode.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        tv_forget_paypwd.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_paypwd:
                startActivity(new Intent(SetupPayPwdActivity.this, ForgetPayPwdActivity.class));
                break;
            case R.id.btn_getcode:
                // Only the code request checks the phone format; the finish branch below checks
                // just for emptiness.
                phone = et_phone.getText().toString().trim();
                if (!StringUtils.CheckIsPhone(phone)) {
                    toast("请您输入正确的手机号");
                    return;
                }
                // The second argument is passed through as given. The reply is handled in the
                // users/sendcode branch of onNexts.
                api.getCode(phone, "2");
                break;
            case R.id.btn_finish:
                phone = et_phone.getText().toString().trim();
                String code = et_identifying_code.getText().toString().trim();
                String newPwd = et_newpwd.getText().toString().trim();
                String newPwd2 = et_newpwd2.getText().toString().trim();
                // The checks run in a fixed order, and each failure shows one toast and returns,
                // so the user sees only the first problem. For example, an empty code together
                // with an empty password reports only the code.
                if (TextUtils.isEmpty(phone)) {
                    toast("请您输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请您输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    toast("请您输入新密码");
                    return;
                }
                // newPwd is already known to be non-empty here, so this rejects one to five
                // characters. An entry such as 12345 stops at this check.
                if (newPwd != null && newPwd.length() < 6) {
                    toast("支付密码必须为6位");
                    return;
                }
                if (TextUtils.isEmpty(newPwd2)) {
                    toast("请您输入确认密码");
                    return;
                }
                // Both fields were trimmed, so entries that differ only by surrounding spaces
                // count as equal.
                if (!newPwd.equals(newPwd2)) {
                    toast("两次输入的密码不一致");
                    return;
                }
                api.usersSavePaypwd(phone, code, newPwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNexts(String result, String method) {
        // method is the route of the request that produced result. Each branch parses result as a
        // BaseResult and treats code 0 as success, otherwise showing the server message.
        if (method.equals("users/sendcode")) {
            // 发送验证码
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult<String> baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new com.alibaba.fastjson.TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                // Starts a countdown of 60000 ms, ticking every 1000 ms, on the get-code button,
                // which gives 60 one-second ticks.
                new TimeCountUtil(this, 60000, 1000, btn_getcode).start();//倒计60S秒
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("users/save/paypwd")) {
            BaseResult<String> baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new com.alibaba.fastjson.TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                // The cached value is read from the field again at reply time and trimmed the same
                // way as on submit.
                CacheUtils.putString(this, "payPassword", et_newpwd.getText().toString().trim());
                toast("设置支付密码成功");
                finish();
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
