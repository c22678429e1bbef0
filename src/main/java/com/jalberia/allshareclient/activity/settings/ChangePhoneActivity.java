/*
 * Changes the account's mobile number. The user requests a verification code for the entered
 * number, then submits the number, the code and the login password through api.usersUpdateMobile.
 * On a successful reply the number is cached under mobile, a ModifyUserBean carrying it is posted
 * on the default EventBus for any subscribers, and the activity closes.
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
import com.jalberia.allshareclient.entity.event.ModifyUserBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_identifying_code;
    private EditText et_loginpwd;
    private Button btn_getcode;
    private Button btn_finish;
    /**
     * Set on both clicks and read in onNexts; the value cached after the update is whatever this
     * held when the update was submitted.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
        et_loginpwd = (EditText) findViewById(R.id.et_loginpwd);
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
        setTitle("修改手机号");
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("users/sendcode")) {
            Log.e(getLocalClassName(), "method:" + method);
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                // Starts the 60000 ms countdown on btn_getcode, in 1000 ms steps, only after a
                // code-0 reply.
                new TimeCountUtil(this, 60000, 1000, btn_getcode).start();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("users/update/mobile")) {
            BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (baseResult.getCode() == 0) {
                toast("修改手机号成功");
                // The cache is written before the event is posted, so a subscriber that reads the
                // cache already sees the new number.
                CacheUtils.putString(getApplicationContext(), "mobile", phone);
                ModifyUserBean modifyUserBean = new ModifyUserBean();
                modifyUserBean.mobile = phone;
                EventBus.getDefault().post(modifyUserBean);
                finish();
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
                // A number that fails the format check never reaches api.getCode.
                if (!StringUtils.CheckIsPhone(phone)) {
                    toast("请您输入正确的手机号码");
                    return;
                }
                api.getCode(phone, "2");
                break;
            case R.id.btn_finish:
                // Read again at submit time, so editing the field after requesting a code changes
                // the number that is sent and cached.
                phone = et_phone.getText().toString().trim();
                String code = et_identifying_code.getText().toString().trim();
                String loginpwd = et_loginpwd.getText().toString().trim();
                // Only emptiness is checked here, not the phone format; each empty field stops the
                // submit with its own toast.
                if (TextUtils.isEmpty(phone)) {
                    toast("请您输入手机号码");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    toast("请您输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(loginpwd)) {
                    toast("请您输入登录密码");
                    return;
                }

                api.usersUpdateMobile(phone, code, loginpwd);
                break;
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
