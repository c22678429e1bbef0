/*
 * Second step of a savings-card binding flow. It takes the cardholder name and card number from
 * the starting intent and collects the bank name, reserved phone and agreement consent. A valid
 * submission calls api.bankcardBankcardopenauth with a fixed payType of "2", the app version code
 * and a risk item. On a successful response, onNexts forwards all five values plus the returned
 * token to BindCard4Activity and closes this screen.
 */
package com.jalberia.allshareclient.activity.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.APKVersionCodeUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;

public class BindCard3Activity extends BaseActivity {

    private LinearLayout ll_card_type;
    private EditText et_phone;
    private EditText et_bankname;
    private CheckBox cb_agreement;
    private TextView tv_agreement;
    private Button btn_next;

    /**
     * Rebuilt on each valid click of btn_next.
     */
    private HashMap<String, String> map;
    /**
     * name and number are read from the intent in initData; bankname and phone are captured at
     * click time. onNexts therefore forwards the values that were submitted, not later edits to
     * the fields.
     */
    private String name;
    private String number;
    private String bankname;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card03;
    }

    @Override
    protected void initView() {
        ll_card_type = (LinearLayout) findViewById(R.id.ll_card_type);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_bankname = (EditText) findViewById(R.id.et_bankname);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        ll_card_type.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("绑定银行卡");
        //获取name
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null goes into the request map
        // unchanged.
        name = intent.getStringExtra("name");
        number = intent.getStringExtra("number");
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement://协议
                // The "type" extra "1" selects which rule text RuleActivity shows.
                Intent agreement = new Intent(this, RuleActivity.class).putExtra("type","1");
                startActivity(agreement);
                break;
            case R.id.btn_next:
                bankname = et_bankname.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                // Checks run in order (bank name, then phone format, then agreement) and the first
                // failure stops the submission with a toast.
                if(TextUtils.isEmpty(bankname)){
                    toast("请输入开户行");
                    return;
                }else if(!StringUtils.CheckIsPhone(phone)){
                    toast("请输入正确的开户手机号");
                    return;
                } else if (!cb_agreement.isChecked()) {
                    toast("请您先同意用户协议");
                    return;
                }
                // The map is built from fields saved when the button is clicked and sent to open
                // the card's authorisation.
                int versionCode = APKVersionCodeUtils.getVersionCode(BindCard3Activity.this);
                map = new HashMap<>();
                map.put("payType", "2");
                map.put("apiVersion", versionCode+"");
                map.put("cardNum",number);
                map.put("cardholder", name);
                // The bank name typed by the user is sent under the key "cardType".
                map.put("cardType", bankname);
                map.put("reservedPhone", phone);
                api.bankcardBankcardopenauth(map, RiskItemUtils.getRiskItem(this));
                break;
        }
    }

    @Override
    public void onNexts(String result, String method) {
        if(method.equals("bankcard/bankcardopenauth")){
            BaseResult baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<CodeBean>>() {
                    });
            if(baseResult.getCode()==0){
                // With code 0 but no data, nothing happens and no message is shown.
                if(baseResult.getData() != null){
                    CodeBean bean = (CodeBean) baseResult.getData();
                    CodeMapBean codeMapBean = JSONObject.parseObject(bean.getMap(),
                            new TypeReference<CodeMapBean>() {
                            });
                    // The token from the parsed map is needed by BindCard4Activity to verify the
                    // SMS code.
                    String token = codeMapBean.getToken();
                    //请求成功跳转到下一页
                    Intent intent = new Intent(BindCard3Activity.this, BindCard4Activity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("number", number);
                    intent.putExtra("bankname", bankname);
                    intent.putExtra("phone", phone);
                    intent.putExtra("token", token);
                    startActivity(intent);
                    // Finishing here means that pressing back on the next step skips this form.
                    finish();
                }
            }else{
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException ex, String method) {

    }
}
