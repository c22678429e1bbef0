/*
 * Binds a bank card for a user who already has a wallet: the user enters card number, card type,
 * reserved phone and, for credit cards, expiry and CVV2, then requests an SMS code and submits it.
 * initData reads the cached walletStatus and, if it is empty, only shows a dialog that leads to
 * wallet opening or closes the screen. Requesting a code runs toVerfication, after the
 * READ_PHONE_STATE permission is granted, which calls api.bankcardBankcardopenauth. onNexts picks
 * the handler by method name and stores the returned token in a field. The next button sends that
 * token with the typed code to api.bankcardBankcardauthverfy, so a code must be requested before
 * submitting.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.OpenWalletActivity;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindCard2Activity extends BaseActivity {
    private LinearLayout ll_name;
    private TextView tv_name;
    private TextView tv_hint;
    private EditText et_number;
    private RadioGroup gr_card_type;
    private RadioButton rb_savings;
    private RadioButton rb_credit;
    private LinearLayout ll_credit;
    private EditText et_validity_date;
    private EditText et_cvv2;
    private EditText et_mobile_phone;
    private TextView tv_verfivation;
    private EditText et_verfivation;
    private Button btn_next;
    /**
     * Set only by the radio group listener. It stays 0 until initData checks the savings button,
     * and it is sent as a string in the open-auth map.
     */
    private int payType;//2：储蓄卡；3：信用卡
    /**
     * Filled from the open-auth response when its ret_code is "0000". It is null before that, and
     * the verify call on btn_next sends whatever it holds.
     */
    private String token;//短信id
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts when it
     * gets this value back.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card02;
    }

    @Override
    protected void initView() {
        setTitle("绑定银行卡");
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        et_number = (EditText) findViewById(R.id.et_number);
        gr_card_type = (RadioGroup) findViewById(R.id.gr_card_type);
        rb_savings = (RadioButton) findViewById(R.id.rb_savings);
        rb_credit = (RadioButton) findViewById(R.id.rb_credit);
        ll_credit = (LinearLayout) findViewById(R.id.ll_credit);
        et_validity_date = (EditText) findViewById(R.id.et_validity_date);
        et_cvv2 = (EditText) findViewById(R.id.et_cvv2);
        et_mobile_phone = (EditText) findViewById(R.id.et_mobile_phone);
        tv_verfivation = (TextView) findViewById(R.id.tv_verfivation);
        et_verfivation = (EditText) findViewById(R.id.et_verfivation);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        // The tag holds a title and a body joined by ":". On a click, processClick splits it into
        // "提示" for the dialog title and the sentence after the colon as the dialog text.
        tv_hint.setTag("提示:为保护账户资金安全，只能绑定用户本人的银行卡");
        tv_hint.setOnClickListener(this);
        tv_verfivation.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("绑定银行卡");
        // A missing key reads as "", which counts as no wallet. In that case the card-type
        // listener below is never attached and the name is not filled.
        String walletStatus = CacheUtils.getString(this,"walletStatus","");
        if(TextUtils.isEmpty(walletStatus)){
            showBuilder();
            return;
        }
        //获取姓名
        String username = CacheUtils.getString(getApplicationContext(), "userName", "");
        tv_name.setText(username);
        // The listener is attached before rb_savings.setChecked(true), so that default check fires
        // it once, setting payType to 2 and hiding the credit-card fields.
        gr_card_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_savings:
                        payType = 2;
                        ll_credit.setVisibility(View.GONE);
                        break;
                    case R.id.rb_credit:
                        payType = 3;
                        ll_credit.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        //默认选中储蓄卡
        rb_savings.setChecked(true);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hint:
                String obj = (String) v.getTag();
                // Only the first two pieces of the split are shown, so a second ":" in the tag
                // would cut the dialog text short. A tag without a colon shows no dialog.
                if(!TextUtils.isEmpty(obj)) {
                    String[] split = obj.split(":");
                    if (split.length > 1) {
                        String title = split[0];
                        String hintText = split[1];
                        new HintTextDialog(this, title, hintText).show();
                    }
                }
                break;
            case R.id.tv_verfivation:
                // Without the permission, the request is sent and toVerfication runs later from
                // onRequestPermissionsResult. With it, the request runs at once.
                if (ContextCompat.checkSelfPermission(BindCard2Activity.this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BindCard2Activity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_READ_PHONE_STATE);
                } else {
                    toVerfication();
                }
                break;
            case R.id.btn_next:
                // No token check is made here. The code is submitted with the token from the last
                // successful open-auth response.
                String authcode = et_verfivation.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    toast("请您输入验证码");
                    return;
                }
                api.bankcardBankcardauthverfy(token, authcode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取风控信息
                toVerfication();
            } else {
                toast("请您同意权限");
            }
        }
    }

    /**
     * Validates the fields in order (card number, card check, credit-card fields when payType is
     * 3, then phone) and stops at the first failure with a toast. For a savings card the hidden
     * credit fields are still sent: an empty form there gives payType "2", valiDate "" and cvv2
     * "".
     */
    private void toVerfication() {
        String number = et_number.getText().toString().trim();
        String mobileStr = et_mobile_phone.getText().toString().trim();
        String validityDateStr = et_validity_date.getText().toString().trim();
        String cvv2Str = et_cvv2.getText().toString().trim();
        //获取风控
        String riskItem = RiskItemUtils.getRiskItem(this);
        if (TextUtils.isEmpty(number)) {
            toast("请您输入银行卡号");
            return;
        }
        Boolean flag = StringUtils.CheckIsBankCard(number);
        if (flag == false) {
            toast("您输入的银行卡号不正确");
            return;
        }
        if (payType == 3) {//信用卡
            if (TextUtils.isEmpty(validityDateStr)) {
                toast("请您输入信用卡有效期");
                return;
            } else if (TextUtils.isEmpty(cvv2Str)) {
                toast("请您输入信用卡安全码");
                return;
            }
        }
        if (TextUtils.isEmpty(mobileStr)) {
            toast("请您输入银行预留手机号");
            return;
        } else if (!StringUtils.CheckIsPhone(mobileStr)) {
            toast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("bindMob", mobileStr);
        map.put("cardNo", number);
        map.put("payType", payType + "");
        map.put("valiDate", validityDateStr);
        map.put("cvv2", cvv2Str);
        api.bankcardBankcardopenauth(map, riskItem);
    }

    @Override
    public void onNexts(String result, String method) {
        // Both responses are parsed in two stages. The outer JSON becomes BaseResult<CodeBean>,
        // and CodeBean.getMap() holds a JSON string that is parsed again into the specific bean.
        if (method.equals("bankcard/bankcardopenauth")) {
            BaseResult errorMsg = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if (errorMsg.getCode() == 0) {
                CodeMapBean bean = JSONObject.parseObject(((CodeBean) errorMsg.getData()).getMap(), new TypeReference<CodeMapBean>() {
                });
                if (bean.getRet_code().equals("0000")) {
                    token = bean.getToken();
                    // Starts a 60000 ms countdown that ticks every 1000 ms on tv_verfivation,
                    // which gives 60 ticks.
                    new TimeCountUtil(this, 60000, 1000, tv_verfivation).start();
                } else if (bean.getRet_code().equals("5601")) {
                    toast("请选择正确的卡类型");
                } else {
                    toast(bean.getRet_msg());
                }
            }
        } else if (method.equals("bankcard/bankcardauthverfy")) {
            BaseResult baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if (baseResult.getCode() == 0) {
                BankCardBean bean = JSONObject.parseObject(((CodeBean) baseResult.getData()).getMap(), new TypeReference<BankCardBean>() {
                });
                if (bean.getRet_code().equals("0000")) {
                    // The refresh event is posted before SuccessActivity starts and this screen
                    // finishes, so subscribers can reload card data.
                    EventBus.getDefault().post(new NotifyRefreshBean());
                    Intent intent = new Intent(this, SuccessActivity.class);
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

    /**
     * Both buttons finish this activity; the negative one, labelled to open the wallet, first
     * starts OpenWalletActivity. Because the dialog is not cancelable, back or an outside touch
     * cannot dismiss it, and one of the two buttons must be chosen.
     */
    private void showBuilder(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未开通钱包，是否去开通?");
        builder.setNegativeButton("去开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(BindCard2Activity.this,OpenWalletActivity.class));
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
