/*
 * Drives a payment from login to the pay SDK as a chain of HTTP replies. onCreate sends the login
 * request. Each reply reaching onNext is told apart by its method path and starts the next
 * request, so the steps run in the order login, top-up number, signing, pay. The activity serves
 * as both the context and the listener for CombinApi. A failure at any step ends the chain and
 * shows the method and message in the single TextView. The pay result comes back through the
 * main-looper handler, which stores it in the public result field so a test can poll it.
 */
package com.garvira.pay.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.garvira.pay.PayService;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.PayInfoBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.entity.pay.RechargeNumber;
import com.jalberia.allshareclient.utils.PayParameterUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.json.JSONObject;

/**
 * The host's part of the pay SDK, as the app's Recharge1Activity does it: log in (extras "user",
 * "password"), create a top-up number for "amount" (order/incomeExpensesNum), build the merchant
 * params with PayParameterUtils, have the app server sign them (pay/genSign), then
 * PayService.pay(this, handler, signed, 1, 1). The merchant result is shown and kept in `result`.
 */
public class PayExampleActivity extends RxAppCompatActivity implements HttpOnNextListener<String> {
    public JSONObject result;
    private TextView text;
    private CombinApi api;
    /**
     * The handler is bound to the main looper so it may update the TextView. It casts msg.obj to
     * JSONObject, and a null object is shown as the text "null".
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            result = (JSONObject) msg.obj;
            text.setText(String.valueOf(result));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        setContentView(text);
        // The activity is passed as the Activity and again as the HttpOnNextListener, so every
        // reply and error of CombinApi arrives in onNext and onError below.
        api = new CombinApi(this, this);
        api.appLogin(getIntent().getStringExtra("user"), getIntent().getStringExtra("password"));
    }

    @Override
    public void onNext(String json, String method) {
        // A reply whose method path matches none of the three branches is ignored, which ends the
        // chain silently.
        if (method.equals("users/login")) {
            api.orderIncomeExpensesNum(getIntent().getStringExtra("amount"));
        } else if (method.equals("order/incomeExpensesNum")) {
            BaseResult<RechargeNumber> number = JSON.parseObject(json, new TypeReference<BaseResult<RechargeNumber>>() {});
            // When the parameter helper returns null, no signing request is sent and the chain
            // stops here with the screen unchanged.
            JSONObject params = PayParameterUtils.getParamsBeanLLWallet(this, number.getData(), "2");
            if (params != null) api.payGenSign(params.toString());
        } else if (method.equals("pay/genSign")) {
            BaseResult<PayInfoBean> signed = JSON.parseObject(json, new TypeReference<BaseResult<PayInfoBean>>() {});
            // Only the payBean part of the signed reply is serialized back to JSON for the SDK.
            // The handler passed here receives the merchant result later.
            PayService.pay(this, handler, JSON.toJSONString(signed.getData().getPayBean()), PayService.TYPE_NORMAL, 1);
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        text.setText(method + ": " + e.getMessage());
    }
}
