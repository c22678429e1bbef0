/*
 * Resets the payment password through an SMS round trip that the server replies drive forward.
 * Tapping get-code first needs READ_PHONE_STATE; once it is granted, riskItem is gathered and
 * walletSmssend("2") is called, and a successful users/sendcode reply stores the token and starts
 * a countdown on the button. Tapping finish checks the form and calls walletSmscheck with the
 * entered code and that token. A successful wallet/smscheck reply passes its own token, the new
 * password and riskItem to walletPaypwdset, and a successful wallet/paypwdset reply closes the
 * screen. The steps share the fields token, newpwd and riskItem, so the finish tap depends on an
 * earlier get-code reply.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.popup.ChoosePayPopup;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 找回支付密码
 */

public class ForgetPayPwdShopActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_idcard;
    private EditText et_identifying_code;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private TextView tv_forget_paypwd;
    private Button btn_getcode;
    private Button btn_finish;
    private ChoosePayPopup popupWindow;
    /**
     * Token from the last successful users/sendcode reply; it stays null until one arrives and is
     * what walletSmscheck receives.
     */
    private String token;
    private ArrayList<BankCardBean.AgreementListBean> agreement_list = new ArrayList<>();
    /**
     * Set on the finish tap and read later by the wallet/smscheck reply, so it must still hold the
     * entered password when that reply arrives.
     */
    private String newpwd;
    private String code;
    private String userType;

    /**
     * Request code that onRequestPermissionsResult matches to resume the get-code step after the
     * permission dialog.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;//读取手机状态权限请求
    /**
     * Device risk data gathered on each get-code attempt and later sent with walletPaypwdset; it
     * stays null if no code was requested first.
     */
    private String riskItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_paypwd;
    }

    @Override
    protected void initView() {
        setTitle("找回支付密码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        tv_forget_paypwd = (TextView) findViewById(R.id.tv_forget_paypwd);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initListener() {
        btn_getcode.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Cached user type, "0" when nothing is stored.
        userType = CacheUtils.getString(getApplicationContext(), "userType", "0");
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode://获取验证码
                //获取验证权限
                if (ContextCompat.checkSelfPermission(ForgetPayPwdShopActivity.this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission the send is deferred: the dialog is shown and
                    // onRequestPermissionsResult sends on grant, so riskItem is only read once
                    // access is given.
                    ActivityCompat.requestPermissions(ForgetPayPwdShopActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                    return;

                }
                // Gathered before the send so that the later password-set call carries it.
                riskItem = RiskItemUtils.getRiskItem(ForgetPayPwdShopActivity.this);

                api.walletSmssend("2");
                break;
            case R.id.btn_finish://确定修改
                // Checks run in the order code, password, minimum length, confirmation, match; the
                // first failure shows its toast and stops, so a tap gives at most one message.
                code = et_identifying_code.getText().toString().trim();
                newpwd = et_newpwd.getText().toString().trim();
                String newpwd2 = et_newpwd2.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请您输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newpwd)) {
                    toast("请您输入新密码");
                    return;
                }
                // Only lengths under six are rejected here, so "12345" stops with this toast while
                // "123456" goes on.
                if (newpwd.length() < 6) {
                    toast("支付密码必须为6位");
                    return;
                }if (TextUtils.isEmpty(newpwd2)) {
                    toast("请您输入确认密码");
                    return;
                }
                if (!newpwd.equals(newpwd2)) {
                    toast("两次输入的密码不一致");
                    return;
                }
                // Sends the field token, which is null if no successful send-code reply has been
                // received.
                api.walletSmscheck(code,token);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // A cancelled dialog gives an empty grantResults and gets the same toast as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    riskItem = RiskItemUtils.getRiskItem(ForgetPayPwdShopActivity.this);
                    api.walletSmssend("2");

                } else {
                    toast("请您同意权限");
                }
                break;
        }
    }

    @Override
    public void onError(ApiException e, String apiName) {

    }

    @Override
    public void onNexts(String result, String apiName) {
        // Each reply nests a second JSON string: the outer BaseResult code must be 0, then the map
        // text parsed as CodeMapBean must carry ret_code "0000"; a failure at either level shows
        // that level's message.
        if (apiName.equals("users/sendcode")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });

            if (baseResult.getCode() == 0) {
                CodeBean codeBean = baseResult.getData();
                CodeMapBean codeMapBean =
                        JSONObject.parseObject(codeBean.getMap(), new TypeReference<CodeMapBean>() {
                        });
                if (codeMapBean.getRet_code().equals("0000")) {
                    token = codeMapBean.getToken();
                    // Countdown of 60 000 ms with 1000 ms ticks on the get-code button, started
                    // only after the token has been stored.
                    TimeCountUtil timeCountUtil = new TimeCountUtil(ForgetPayPwdShopActivity.this, 60 * 1000, 1000, btn_getcode);
                    timeCountUtil.start();
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                //获取验证码失败
                toast(baseResult.getMsg());

            }
        } else if (apiName.equals("wallet/smscheck")) {

            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                CodeBean codeBean = baseResult.getData();
                CodeMapBean codeMapBean =
                        JSONObject.parseObject(codeBean.getMap(), new TypeReference<CodeMapBean>() {
                        });
                if (codeMapBean.getRet_code().equals("0000")) {
                    //短信验证码校验成功
                    String token = codeMapBean.getToken();
                    // Passes the token from this check reply, held in a local that shadows the
                    // field, so the password-set call does not receive the send-code token.
                    api.walletPaypwdset(newpwd,token,riskItem);
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
        else if (apiName.equals("wallet/paypwdset")) {

            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                CodeBean codeBean = baseResult.getData();
                CodeMapBean codeMapBean =
                        JSONObject.parseObject(codeBean.getMap(), new TypeReference<CodeMapBean>() {
                        });
                if (codeMapBean.getRet_code().equals("0000")) {
                    //设置密码成功

                    toast("找回支付密码成功");
                    // The screen closes only after the server answers with ret_code "0000".
                    finish();
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
    }
}
