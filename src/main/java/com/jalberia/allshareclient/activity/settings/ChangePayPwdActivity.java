/*
 * Lets a user change the wallet payment password. processClick checks the old, new and
 * confirmation entries, makes sure READ_PHONE_STATE is granted, builds a risk string with
 * RiskItemUtils and calls api.walletPaypwdmodify. If the permission must first be requested,
 * onRequestPermissionsResult sends the same call later from the oldpwd and newpwd fields. onNexts
 * handles the replies: it starts a resend countdown after a verification-code request, and on a
 * successful modify it caches the new password and closes. A third control opens one of two
 * recovery screens, chosen by the cached userType.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class ChangePayPwdActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_identifying_code;
    private TextView tv_forget_paypwd;
    private Button btn_getcode;
    private EditText et_oldpwd;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private Button btn_finish;
    private String phone;
    /**
     * oldpwd and newpwd are fields rather than locals because processClick returns early when the
     * permission has to be requested, and onRequestPermissionsResult later sends these same
     * values.
     */
    private String oldpwd;
    private String newpwd;
    /**
     * Read from the cache in initData with default "0", and decides which recovery screen
     * tv_forget_paypwd opens.
     */
    private String userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_paypwd;
    }

    @Override
    protected void initView() {
        setTitle("修改支付密码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
        tv_forget_paypwd = (TextView) findViewById(R.id.tv_forget_paypwd);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initListener() {
        btn_getcode.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        tv_forget_paypwd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userType = CacheUtils.getString(getApplicationContext(), "userType", "0");
    }

    /**
     * Branches on the endpoint name in method; replies for any other endpoint are ignored.
     */
    @Override
    public void onNexts(String result, String method) {
        if (method.equals("users/sendcode")) {
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                // The countdown on btn_getcode (60000 ms in 1000 ms steps) starts only when the
                // send-code reply has code 0.
                new TimeCountUtil(this, 60000, 1000, btn_getcode).start();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/paypwdmodify")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                // The wallet reply is nested: a code-0 envelope carries a map string that is
                // parsed again, and only a ret_code of "0000" in that inner object counts as
                // success; otherwise its ret_msg is shown.
                CodeMapBean codeMapBean = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (codeMapBean.getRet_code().equals("0000")) {
                    // Reads the new password from et_newpwd when the reply arrives, not from the
                    // newpwd field, and caches it under payPassword before the screen closes.
                    CacheUtils.putString(this, "payPassword", et_newpwd.getText().toString().trim());
                    toast("设置支付密码成功");
                    finish();
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                phone = et_phone.getText().toString().trim();
                // The code request is blocked unless StringUtils.CheckIsPhone accepts the trimmed
                // number.
                if (!StringUtils.CheckIsPhone(phone)) {
                    toast("请您输入正确的手机号");
                    return;
                }
                api.getCode(phone, "2");
                break;
            case R.id.btn_finish:
                oldpwd = et_oldpwd.getText().toString().trim();
                newpwd = et_newpwd.getText().toString().trim();
                String newpwd2 = et_newpwd2.getText().toString().trim();
                // Checks run in order and stop at the first failure, so only one message shows;
                // for example old "123456" with new "12345" fails the length test before the
                // confirmation is looked at.
                if (TextUtils.isEmpty(oldpwd)) {
                    toast("请您输入原密码");
                    return;
                } else if (TextUtils.isEmpty(newpwd)) {
                    toast("请您输入新密码");
                    return;
                } else if (newpwd.length()<6){
                    toast("支付密码必须为6位");
                    return;
                } else if (TextUtils.isEmpty(newpwd2)) {
                    toast("请您输入确认密码");
                    return;
                } else if (!newpwd.equals(newpwd2)) {
                    toast("两次输入的密码不一致");
                    return;
                }

                // The modify call needs the risk string, which is built only when READ_PHONE_STATE
                // is granted; without it the request waits for onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                    return;
                } else {
                    final String riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletPaypwdmodify(oldpwd, newpwd, riskItem);
                }
                break;
            case R.id.tv_forget_paypwd:
                // userType "0" opens ForgetPayPwdActivity; any other cached value opens
                // ForgetPayPwdShopActivity.
                if (userType.equals("0")) {
                    startActivity(new Intent(this, ForgetPayPwdActivity.class));
                } else {
                    startActivity(new Intent(this, ForgetPayPwdShopActivity.class));
                }

                break;
        }
    }

    /**
     * Request code used by requestPermissions in processClick and matched by the case in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // Only the first result is checked because a single permission is requested; a
                // denial or an empty array shows a toast and sends nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    final String riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletPaypwdmodify(oldpwd, newpwd, riskItem);
                } else {
                    toast("请您同意权限");
                    return;
                }
                break;
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
