/*
 * Drives a wallet recharge to a bound bank card: onResume loads the user's cards from
 * wallet/userbankcard into agreement_list, a popup lets the user pick one, and the next button
 * checks the amount and card before asking the server for an order number. When that order number
 * arrives with payType 5, a password dialog opens and onInputFinish sends the bank-card prepay
 * request; otherwise signing parameters go to pay/genSign and the signed bean is handed to
 * PayService.pay. All server replies come back through onNexts, dispatched by method name, and the
 * fields money, no_agree, orderId, riskItem and payPassword carry state between these steps. The
 * prepay reply either opens the success screen or, for ret_code 8888, opens VerificationActivity,
 * whose OK result with payResult 999 also leads to the success screen.
 */
package com.jalberia.allshareclient.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.VerificationActivity;
import com.jalberia.allshareclient.activity.popup.ChoosePayPopup;
import com.jalberia.allshareclient.activity.settings.BindCardActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.PayInfoBean;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.entity.pay.RechargeNumber;
import com.jalberia.allshareclient.utils.PayParameterUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.view.CircleImageView;
import com.jalberia.allshareclient.view.PayPwdView;
import com.garvira.pay.PayService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONObject;

//充值
public class Recharge1Activity extends BaseActivity implements PayPwdView.InputCallBack {

    //读取手机状态权限请求码
    public static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Cards shown in the payment popup; after each card load it ends with an extra entry whose
     * no_agree is "200", which the popup listener treats as a request to bind a new card rather
     * than as a real card.
     */
    private ArrayList<BankCardBean.AgreementListBean> agreement_list = new ArrayList<>();
    private EditText et_money;
    private Button btn_next;
    private PayFragment fragment;
    private LinearLayout ll_from_choose;
    private ChoosePayPopup popupWindow;
    private CircleImageView iv_pay_logo;
    private TextView tv_type, tv_number, tv_number_max;
    private int payIcon;//选择的支付图标
    private String payText;//选择的支付文字
    private String payNumber;//选择的支付账号
    private int payType;//支付方式   5：绑定银行卡支付
    private String orderId;//订单ID
    private String payPassword;//支付密码
    /**
     * Trimmed amount text captured when the next button passes validation; onInputFinish later
     * parses it to choose pay_type.
     */
    private String money;
    /**
     * Device risk data from RiskItemUtils, collected only once READ_PHONE_STATE is granted and
     * sent with the prepay request.
     */
    private String riskItem;
    /**
     * Agreement number of the selected card; while it is null or empty the next button stops with
     * a toast, and it is also forwarded to VerificationActivity.
     */
    private String no_agree;
    /**
     * Set in onInputFinish to "2" or "D" by amount and reused when VerificationActivity is opened.
     */
    private String pay_type;

    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The "200" entry appended in onNexts opens the card-binding screen and leaves the
            // current selection untouched; any other entry becomes the selected card.
            String no_agree = agreement_list.get(position).getNo_agree();
            if (no_agree.equals("200")) {
                startActivity(new Intent(Recharge1Activity.this, BindCardActivity.class));
            } else {
                Recharge1Activity.this.no_agree = no_agree;
                processCardData(position);
            }
            popupWindow.dismiss();
        }
    };
    /**
     * Receives results from PayService.pay, which is given this handler in the pay/genSign branch;
     * only what 1 is handled, and its obj is read as an org.json JSONObject, then logged and
     * toasted, or only logged when it is null or has no keys.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (msg.obj == null || ((JSONObject) msg.obj).length() == 0) {
                        Log.e("PayResult", "PayResult返回为空");
                    } else {
                        String jsonObject = msg.obj.toString();
                        Log.e("PayResult", "PayResult" + jsonObject);
                        toast(jsonObject);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void initView() {
        ll_from_choose = (LinearLayout) findViewById(R.id.ll_from_choose);
        iv_pay_logo = (CircleImageView) findViewById(R.id.iv_pay_logo);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_number_max = (TextView) findViewById(R.id.tv_number_max);
        et_money = (EditText) findViewById(R.id.et_money);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        ll_from_choose.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("充值");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the card list on every resume, so a card bound in BindCardActivity shows up on
        // return; the reply is handled in onNexts.
        api.walletUserbankcard();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.ll_from_choose:
                String s = et_money.getText().toString().trim();
                // The popup gets the current amount text and agreement_list as the last card load
                // left it, including the bind-card entry.
                popupWindow = new ChoosePayPopup(Recharge1Activity.this, myOnItemClickListener, s, agreement_list);
                popupWindow.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_next:
                money = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    toast("请您输入充值金额");
                    return;
                }

                if (TextUtils.isEmpty(no_agree)) {
                    toast("请您选择充值银行卡");
                    return;
                }

                // RiskItemUtils runs only with READ_PHONE_STATE granted; otherwise the request is
                // deferred to onRequestPermissionsResult, which repeats the same two calls on
                // grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                } else {
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.orderIncomeExpensesNum(money);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.orderIncomeExpensesNum(money);
                } else {
                    toast("请您同意权限");
                }
                break;
        }
    }

    /**
     * The password dialog reports back through onInputFinish because this activity registers
     * itself as its callback.
     */
    private void showPwd() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "请输入支付密码");
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }


    private void showBuilder() {//弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未绑定银行卡，是否去绑定?");
        builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {//去绑定银行卡
                startActivity(new Intent(Recharge1Activity.this, BindCardActivity.class));
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back can't dismiss the dialog, so the user must pick one of the two buttons, and both
        // finish this activity.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onNexts(String result, String method) {

        if (method.equals("wallet/userbankcard")) {//查询绑定的银行卡

            BaseResult<CodeBean> codeBean = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            // Code 0 only means the outer call succeeded; the card data is a JSON string inside
            // data.map that is parsed again, and its ret_code 0000 decides whether cards are
            // listed.
            if (codeBean.getCode() == 0) {
                BankCardBean bankCardBean = com.alibaba.fastjson.JSONObject.parseObject(codeBean.getData().getMap(), new TypeReference<BankCardBean>() {
                });
                agreement_list.clear();
                if (bankCardBean.getRet_code().equals("0000")) {
                    // Replaces the list with the server's list and preselects the card already
                    // chosen if it is still listed, else its first card, which also sets payType to 5.
                    agreement_list = bankCardBean.getAgreement_list();
                    int selected = 0;
                    // Example: with cards A, B, C and no_agree equal to B's number, selected
                    // becomes 1; with no match or no earlier choice it stays 0.
                    for (int i = 0; i < agreement_list.size(); i++) {
                        if (no_agree != null && no_agree.equals(agreement_list.get(i).getNo_agree())) {
                            selected = i;
                        }
                    }
                    processCardData(selected);
                }

                // The bind-card entry is appended whether or not ret_code was 0000, so a failed
                // card query still offers binding; the clear above keeps repeated resumes from
                // stacking a second entry onto the old list.
                BankCardBean.AgreementListBean bean = new BankCardBean.AgreementListBean();
                bean.setNo_agree("200");
                agreement_list.add(bean);

            } else {
                toast(codeBean.getMsg());
            }
        } else if (method.equals("pay/bankcardprepay")) {//充值

            BaseResult<CodeBean> codeBean = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (codeBean.getCode() == 0) {
                CodeMapBean mapBean = com.alibaba.fastjson.JSONObject.parseObject(codeBean.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                // ret_code 0000 completes the recharge directly, 8888 needs the extra verification
                // step, and any other code is shown through its ret_msg.
                if (mapBean.getRet_code().equals("0000")) {
                    startActivity(new Intent(Recharge1Activity.this, SuccessRechargeActivity.class).putExtra("mapBean",mapBean));
                    finish();
                } else if (mapBean.getRet_code().equals("8888")){
                    toVerificationActivity(mapBean.getToken());
                }else {
                    toast(mapBean.getRet_msg());
                }
            } else {
                toast(codeBean.getMsg());
            }

        } else if (method.equals("order/incomeExpensesNum")) {//创建新收支流水号

            BaseResult<RechargeNumber> codeBean = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<RechargeNumber>>() {
            });
            if (codeBean.getCode() == 0) {
                // Kept because both the prepay request and VerificationActivity need this order
                // number.
                orderId = codeBean.getData().getId();
                // Every path that sets no_agree also runs processCardData, which sets payType to
                // 5, so a chosen card leads to the password dialog here; the else branch builds
                // wallet parameters with type "2".
                if (payType == 5) {//绑定银行卡支付
                    showPwd();
                } else {
                    JSONObject paramsBeanLLWallet = PayParameterUtils.getParamsBeanLLWallet(Recharge1Activity.this, codeBean.getData(), "2");
                    // A null parameter object ends the flow here without a signing request or a
                    // message.
                    if (paramsBeanLLWallet == null) {
                        return;
                    }
                    String paramsBean = paramsBeanLLWallet.toString();
                    api.payGenSign(paramsBean);
                    Log.e("paramsBean", "paramsBean:" + paramsBean);
                }

                toast(codeBean.getMsg());
            }

        } else if (method.equals("pay/genSign")) {//生成支付签名

            BaseResult<PayInfoBean> baseResult = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<BaseResult<PayInfoBean>>() {
            });
            if (baseResult.getCode() == 0) {
                // The pay bean from the signed reply is turned back into a JSON string for
                // PayService.pay, whose outcome arrives in mHandler.
                String payBeanSignStr = JSON.toJSONString(baseResult.getData().getPayBean());
                PayService.pay(Recharge1Activity.this, mHandler, payBeanSignStr, 1, 1);
                Log.e("payBeanSignStr", "payBeanSignStr" + payBeanSignStr);
            }

        }
    }

    /**
     * Passes everything needed to resubmit the prepay, the 8888 token, order, password, pay_type
     * and card, and gets the outcome back in onActivityResult.
     */
    private void toVerificationActivity(String token) {
        Intent intent = new Intent(Recharge1Activity.this, VerificationActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("busiPartner", "101001");
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payPassword", payPassword);
        intent.putExtra("payCategory", "6");
        intent.putExtra("no_agree", no_agree);//用户绑卡的唯一标识
        startActivityForResult(intent, 5);
    }

    private void processCardData(int position) {
        if (agreement_list != null && agreement_list.size() > 0) {
            // position indexes agreement_list as it is now held: the preselected index from
            // onNexts or the row tapped in the popup.
            BankCardBean.AgreementListBean bankcardBean = agreement_list.get(position);
            payType = 5;
            tv_number.setText("尾号" + bankcardBean.getCard_no());
            tv_number.setVisibility(View.VISIBLE);
            tv_type.setText(bankcardBean.getBank_name());
            iv_pay_logo.setBackgroundResource(R.drawable.icon_card);
            no_agree = bankcardBean.getNo_agree();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
    }

    //支付密码回调
    @Override
    public void onInputFinish(String result) {
        fragment.dismiss();
        this.payPassword = result;
        pay_type = "";
        // Amounts below 5000 use pay_type "2" and all others "D": "4999.5" gives "2" and "5000"
        // gives "D"; text Float.parseFloat can't read throws NumberFormatException.
        if (Float.parseFloat(money) < 5000) {
            pay_type = "2";
        } else {
            pay_type = "D";
        }
        api.payBankcardprepay(no_agree, "110001", pay_type, orderId, payPassword, riskItem, "6");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only RESULT_OK with payResult 999 moves to the success
        // screen, and every other result leaves the user here.
        if (resultCode == RESULT_OK) {
            String payReuslt = data.getStringExtra("payResult");
            CodeMapBean mapBean = (CodeMapBean) data.getSerializableExtra("mapBean");
            if ("999".equals(payReuslt)){//支付成功
                startActivity(new Intent(Recharge1Activity.this, SuccessRechargeActivity.class).putExtra("mapBean",mapBean));
                finish();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_crecharge1;
    }

}
