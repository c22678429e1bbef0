/*
 * Registers a new account by phone number. Tapping the code link checks the number with
 * StringUtils.CheckIsPhone and asks the server for a verification code; a successful reply starts
 * a countdown on that link. The register button runs its field checks in a fixed order, stops at
 * the first failure with a toast, then sends phone, code, password and invite through
 * userRegister. A code-0 reply toasts success and closes the screen.
 */
package com.jalberia.allshareclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class RegisterActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Declared here, so it hides the inherited field of the same name. initData builds it with
     * this activity passed twice: once as the context and once as the HttpOnNextListener whose
     * onNexts receives the replies.
     */
    CombinApi api;
    private EditText et_username;
    private EditText et_invite;
    private EditText et_code;
    private EditText et_pwd;
    private EditText et_pwd2;
    private TextView tv_agreement;
    private TextView tv_code;
    private CheckBox cb_agree_check;
    private Button btn_register;
    private TimeCountUtil mTime;
    /**
     * Read from the same field on both clicks, so the code request and the registration each use
     * whatever is typed at that moment.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        et_username = findViewById(R.id.et_username);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd2 = findViewById(R.id.et_pwd2);
        et_code = findViewById(R.id.et_code);
        et_invite = findViewById(R.id.et_invite);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_code = findViewById(R.id.tv_code);
        cb_agree_check = findViewById(R.id.cb_agree_check);
        btn_register = findViewById(R.id.btn_register);
    }

    @Override
    protected void initListener() {
        tv_code.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.register));
        api = new CombinApi(this, this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                phone = et_username.getText().toString().trim();
                // Only the code request checks the phone format; registration only checks that the
                // phone is non-empty.
                if (!StringUtils.CheckIsPhone(phone)) {
                    toast("请您输入正确的手机号");
                    return;
                }
                api.getCode(phone,"1");
                break;
            case R.id.tv_agreement:
                //查看注册协议
                startActivity(new Intent(RegisterActivity.this, RuleActivity.class).putExtra("type", "1"));
                break;
            case R.id.btn_register:
                //register
                phone = et_username.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                String invite = et_invite.getText().toString().trim();
                // Checks run in order: phone present, password present, length, confirmation
                // present, match, code present, agreement ticked. For example, the five-character
                // password abc12 stops at the length check even when the confirmation is empty.
                if (TextUtils.isEmpty(phone)) {
                    toast("请您输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    toast("请您输入新密码");
                    return;
                }

                // Length is counted after trim, so "  abc12  " counts as 5 and is rejected.
                if (pwd.length() <6) {
                    toast("密码最少为六位");
                    return;
                }

                if (TextUtils.isEmpty(pwd2)) {
                    toast("请您输入确认密码");
                    return;
                }

                if (!pwd.equals(pwd2)) {
                    toast("两次密码输入不一致");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    toast("请您输入验证码");
                    return;
                }


                if (!cb_agree_check.isChecked()) {
                    toast("请您先同意用户协议");
                    return;
                }

                // The invite code is never checked and may be sent empty.
                toRegister(phone, code, pwd, invite);
                break;
        }
    }

    private void toRegister(String phone, String code, String pwd, String invite) {
        api.userRegister(phone,code,pwd,invite);
    }

    @Override
    public void onNexts(String resulte, String method) {
        if (method.equals("users/sendcode")) {
            Log.e(getLocalClassName(), "method:" + method);

            BaseResult<String> baseResult = JSONObject.parseObject(resulte, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                // 60000 ms total in 1000 ms ticks gives sixty one-second steps on tv_code. Each
                // successful send builds a new TimeCountUtil and stores it in mTime.
                mTime = new TimeCountUtil(RegisterActivity.this, 60000, 1000, tv_code);
                mTime.start();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("users/register")) {
            BaseResult<String> baseResult = JSONObject.parseObject(resulte, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("注册成功");
                // Closing returns to the screen that started registration.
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
