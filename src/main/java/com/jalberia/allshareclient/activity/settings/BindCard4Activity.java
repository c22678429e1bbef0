/*
 * Final step of the savings-card binding flow. It receives name, number, bank name, phone and
 * token from the previous screen, starts a 60 second countdown on the code button at once, and
 * shows the phone with its middle digits masked. btn_finish sends the token and the typed code to
 * api.bankcardBankcardauthverfy. When the response's ret_code is "0000", onNexts caches the card
 * fields, posts a refresh event and opens SuccessActivity.
 */
package com.jalberia.allshareclient.activity.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.APKVersionCodeUtils;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindCard4Activity extends BaseActivity {

    private TextView tv_hint;
    private EditText et_code;
    private Button btn_getcode;
    private Button btn_finish;

    /**
     * Starts as the token passed in the intent; an open-auth response handled in onNexts replaces
     * it.
     */
    private String token;
    private String name;
    private String number;
    private String bankname;
    private String phone;
    /**
     * Kept as a field so onNexts can restart the same countdown.
     */
    private TimeCountUtil mTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card04;
    }

    @Override
    protected void initView() {
        setTitle("绑定银行卡");
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        et_code = (EditText) findViewById(R.id.et_code);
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
        //获取intent传递参数data数据
        Intent intent = getIntent();
        name = intent.getStringExtra("name");//姓名
        number = intent.getStringExtra("number");
        bankname = intent.getStringExtra("bankname");
        phone = intent.getStringExtra("phone");
        token = intent.getStringExtra("token");
        // Counts down 60000 ms in 1000 ms ticks on btn_getcode, starting as soon as the screen
        // opens.
        mTime = new TimeCountUtil(this, 60000, 1000, btn_getcode);
        mTime.start();
        //手机号中间四位加*
        String substring = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tv_hint.setText("绑定银行卡需要短信验证，验证码已发送至手机： "  + substring + "，请按提示操作");
    }


    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode://获取验证码

                APKVersionCodeUtils.getVersionCode(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("payType", "2");
                map.put("cardNum", number);
                map.put("cardholder", name);
                map.put("cardType", bankname);
                map.put("reservedPhone", phone);
                break;
            case R.id.btn_finish:
                String authcode = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    toast("请您输入验证码");
                    return;
                }
                // Uses the token held in the field: the one from the intent, or from a later
                // open-auth response.
                api.bankcardBankcardauthverfy(token, authcode);
                break;
        }
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("bankcard/bankcardopenauth")) {
            BaseResult baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                if (baseResult.getData() != null) {
                    CodeBean bean = (CodeBean) baseResult.getData();
                    CodeMapBean codeMapBean = JSONObject.parseObject(bean.getMap(),
                            new TypeReference<CodeMapBean>() {
                            });
                    // The new token is passed to a fresh instance of this screen along with the
                    // same extras, and this instance finishes. mTime.start() runs whenever code is
                    // 0, even when data is null.
                    token = codeMapBean.getToken();
                    //请求成功跳转到下一页
                    Intent intent = new Intent(this, BindCard4Activity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("number", number);
                    intent.putExtra("bankname", bankname);
                    intent.putExtra("phone", phone);
                    intent.putExtra("token", token);
                    startActivity(intent);
                    finish();
                }
                mTime.start();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("bankcard/bankcardauthverfy")) {
            BaseResult baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                // The verify response is parsed into BankCardBean in two stages: the outer JSON
                // first, then the JSON string held in CodeBean's map.
                BankCardBean bean = JSONObject.parseObject(((CodeBean) baseResult.getData()).getMap(), new TypeReference<BankCardBean>() {
                });
                if (bean.getRet_code().equals("0000")) {
                    // The bound card is cached under cardNum, cardType and cardMobile, with
                    // cardType holding the bank name, before other screens are told to refresh.
                    CacheUtils.putString(getApplicationContext(),"cardNum",number);
                    CacheUtils.putString(getApplicationContext(),"cardType",bankname);
                    CacheUtils.putString(getApplicationContext(),"cardMobile",phone);
                    EventBus.getDefault().post(new NotifyRefreshBean());
                    Intent intent = new Intent(BindCard4Activity.this, SuccessActivity.class);
                    intent.putExtra("text", "提交成功");
                    startActivity(intent);
                    finish();
                } else {
                    toast(bean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException ex, String method) {

    }
}
