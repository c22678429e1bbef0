/*
 * Finishes a balance payment that needs an SMS code. The launching intent supplies the token,
 * order id, pay password, risk item and pay category, and the activity keeps them in fields for
 * later requests. The resend button repeats the pay/balance request. The finish button sends the
 * typed code and the current token to pay/banlancepayVerify. onNexts routes each response by
 * method name; a ret_code of "0000" from either request ends in paySuccess, and "8888" from
 * pay/balance swaps in a new token and restarts the countdown.
 */
package com.jalberia.allshareclient.activity;

import android.app.Activity;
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
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class Verification2Activity extends BaseActivity{
    private TextView tv_hint;
    private EditText et_code;
    private Button btn_getcode;
    private Button btn_finish;
    private TimeCountUtil mTime;
    private  String riskItem;
    private String token;
    private String orderId;
    private String payPassword;
    private String payCategory;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initView() {
        tv_hint= (TextView) findViewById(R.id.tv_hint);
        et_code= (EditText) findViewById(R.id.et_code);
        btn_getcode= (Button) findViewById(R.id.btn_getcode);
        btn_finish=(Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initListener() {
        btn_getcode.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("验证");
        String phoneNumber= CacheUtils.getString(this, "cardMobile","");
        // Masks the middle four digits of a run of three, four and four digits, so 12345678901
        // becomes 123****8901; a number without such a run is shown unchanged.
        String hintNumber=phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tv_hint.setText("支付需要短信验证，验证码已发送至手机： "+hintNumber+"，请按提示操作");
        token = getIntent().getStringExtra("token");
        orderId=getIntent().getStringExtra("orderId");
        payPassword=getIntent().getStringExtra("payPassword");
        riskItem=getIntent().getStringExtra("riskItem");
        payCategory=getIntent().getStringExtra("payCategory");
        // A missing or empty risk item from the intent falls back to the value from RiskItemUtils.
        if(TextUtils.isEmpty(riskItem)){
            riskItem=RiskItemUtils.getRiskItem(this);
        }
        // The countdown lasts 60000 ms, ticks every 1000 ms and is bound to the resend button. It
        // starts at once to match the hint that a code has already been sent.
        mTime=new TimeCountUtil(this,60000,1000,btn_getcode);
        mTime.start();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.btn_getcode:
                // Resending repeats the original payment request with the stored values. Its reply
                // is handled in the pay/balance branch of onNexts.
                api.payBalance(orderId,payPassword,payCategory,riskItem);
                break;
            case R.id.btn_finish:
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请您输入验证码");
                    return;
                }
                // The token sent here is whichever token is current, so it may be the one replaced
                // by an 8888 reply.
                api.payBanlancepayVerify(payCategory,orderId,token,code);
                break;
        }
    }

    @Override
    protected void onNexts(String result, String method) {
       // These method strings must match the names the api reports back exactly, including the
       // banlancepayVerify spelling.
       if (method.equals("pay/balance")){
            BaseResult<CodeBean> baseResult= JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {});
           if (baseResult.getCode() ==0){
               CodeBean CodeBean=baseResult.getData();
               // The data's map field holds a JSON string, so it is parsed a second time into
               // CodeMapBean.
               CodeMapBean map=JSONObject.parseObject(CodeBean.getMap(), new TypeReference<CodeMapBean>() {});
                String retCode=map.getRet_code();
                if (retCode.equals("0000")){
                    paySuccess();
                } else if (retCode.equals("8600")) {
                    toast(map.getRet_msg());
                } else if (retCode.equals("8888")){
                    // 8888: a new code was sent; its token is the one to verify with
                    token=map.getToken();
                    mTime.start();
                }else {
                    toast(map.getRet_msg());
                }
           }else {
               toast(baseResult.getMsg());
           }
        }else if (method.equals("pay/banlancepayVerify")){
           BaseResult<CodeBean> baseResult= JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {});
           CodeBean bean=baseResult.getData();
           // A nonzero code or missing data stops here with the server message, before the map is
           // parsed.
           if (baseResult.getCode() !=0 || bean==null){
               toast(baseResult.getMsg());
               return;
           }
           CodeMapBean mapBean=JSONObject.parseObject(bean.getMap(), new TypeReference<CodeMapBean>() {});
            if (mapBean.getRet_code().equals("0000")){
                paySuccess();
            }else {
                toast(mapBean.getRet_msg());
            }
        }
    }
    /**
     * Returns RESULT_OK with payResult "999" to the caller and closes the screen.
     */
    private void paySuccess() {
        Intent intent = new Intent();
        intent.putExtra("payResult", "999");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    @Override
    public void onError(ApiException e, String method) {

    }
}
