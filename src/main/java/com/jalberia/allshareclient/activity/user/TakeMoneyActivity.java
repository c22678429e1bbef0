/*
 * Lets the user withdraw wallet balance to a bank card. initData reads the withdrawable amount and
 * card number from the intent, and every onResume asks for the user's cards; onNexts then fills
 * agreement_list, selects a card into no_agree, and appends an "add card" row. Pressing next
 * checks the amount and card, gets READ_PHONE_STATE if needed, then showPwd collects riskItem and
 * opens PayFragment. onInputFinish sends the withdrawal using the amount, no_agree and riskItem
 * saved in fields by the earlier steps, and a "0000" ret_code opens SuccessActivity.
 */
package com.jalberia.allshareclient.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.activity.popup.ChoosePayPopup;
import com.jalberia.allshareclient.activity.settings.BindCardActivity;
import com.jalberia.allshareclient.activity.settings.SuccessActivity;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.StringUtils;
import com.jalberia.allshareclient.view.CircleImageView;
import com.jalberia.allshareclient.view.PayPwdView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 提现
 */
public class TakeMoneyActivity extends BaseActivity implements PayPwdView.InputCallBack {


    private LinearLayout ll_from_choose;
    private CircleImageView iv_pay_logo;
    private TextView tv_number, tv_type, tv_cashout_amt, tv_agreement;
    private EditText et_money;
    private RadioButton rb_timely;
    String card_no = "";
    private Button btn_next;
    private PayFragment fragment;
    private ChoosePayPopup popupWindow;
    /**
     * Cards from the last successful wallet/userbankcard reply, followed by one placeholder whose
     * no_agree is "200"; popup row positions index straight into this list, so the placeholder is
     * always the last row.
     */
    private ArrayList<BankCardBean.AgreementListBean> agreement_list = new ArrayList<>();
    /**
     * Agreement number of the chosen card, sent with the withdrawal; it stays null until a card
     * list arrives or a popup row is picked, and btn_next stops while it is empty.
     */
    private String no_agree;
    /**
     * amount is saved when next is pressed and sent later by onInputFinish, so the request carries
     * the value checked at that moment, not the box's text at password time.
     */
    private String cashout_amt, amount;
    private String userType;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;//手机状态信息
    /**
     * Filled by showPwd just before the password dialog opens and sent with the withdrawal in
     * onInputFinish.
     */
    private String riskItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_money;
    }

    @Override
    protected void initView() {
        ll_from_choose = (LinearLayout) findViewById(R.id.ll_from_choose);
        iv_pay_logo = (CircleImageView) findViewById(R.id.iv_pay_logo);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_number = (TextView) findViewById(R.id.tv_number);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_cashout_amt = (TextView) findViewById(R.id.tv_cashout_amt);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_next = (Button) findViewById(R.id.btn_next);
        rb_timely = (RadioButton) findViewById(R.id.rb_timely);

    }

    @Override
    protected void initListener() {
        ll_from_choose.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        setTitle("提现");
        // This local card_no comes from the intent and is only shown for enterprise users below.
        String card_no = getIntent().getStringExtra("card_no");
        // Cached user type: "1" shows the enterprise account label here, and only "0" gets the
        // bind-card prompt in showBuilder.
        userType = CacheUtils.getString(TakeMoneyActivity.this, "userType", "");

        cashout_amt = getIntent().getStringExtra("cashout_amt");
        tv_cashout_amt.setText("可提现金额" + StringUtils.NumberFormat(cashout_amt));
        iv_pay_logo.setBackgroundResource(R.drawable.icon_card);
        // For userType "1" the intent's card_no is shown first; a later "0000" card reply
        // overwrites both labels through processCardData.
        if ("1".equals(userType)) {
            tv_type.setText("企业对公账户");
            tv_number.setText(card_no);
        }

    }

    /**
     * 初始化银行卡数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from BindCardActivity reloads the list and shows
        // the newly bound card.
        api.walletUserbankcard();
    }


    @Override
    protected void processClick(View v) {

        switch (v.getId()) {
            case R.id.ll_from_choose:
                //底部选择支付方式
                popupWindow = new ChoosePayPopup(this, myOnItemClickListener, "", agreement_list);
                popupWindow.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, RuleActivity.class).putExtra("type", "11"));
                break;
            case R.id.btn_next:
                amount = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    toast("请您输入提现金额");
                    return;
                }
                // Parsed here only to reject text that is not a number before the float
                // comparisons below.
                try {
                    Float.parseFloat(amount);
                } catch (NumberFormatException e) {
                    toast("请输入正确的提现金额");
                    return;
                }
                // 实际提现的金额
                if (Float.parseFloat(amount) > Float.parseFloat(cashout_amt)) {
                    toast("您的可提现金额为" + cashout_amt + "元");
                    return;
                }

                // Rejects zero, negatives and amounts under one cent such as "0.001".
                if (Float.parseFloat(amount) < 0.01) {
                    toast("请输入正确的提现金额");
                    return;
                }
                if (TextUtils.isEmpty(no_agree)) {
                    toast("请您选择提现银行卡");
                    return;
                }

                // 读取手机状态
                if (ContextCompat.checkSelfPermission(TakeMoneyActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TakeMoneyActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                } else {
                    showPwd();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                //获取到权限，作相应处理
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPwd();
                } else {
                    toast("请您同意权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Captures the risk item and opens PayFragment with this activity as its callback, so the
     * entered password comes back to onInputFinish.
     */
    private void showPwd() {
        // 风控参数 risk_item
        riskItem = RiskItemUtils.getRiskItem(TakeMoneyActivity.this);
        /***********************设置密码输入dialog*****************/
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "输入密码");
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    /**
     * onNexts: 请求api如果是成功则回调（如果有多个接口，用apiName作区分）
     * * @param resulet:返回的结果
     * * @param method:成功回调的接口
     */
    @Override
    public void onNexts(String resulet, String method) {

        // Two layers are checked: the outer BaseResult code must be 0, then the data's map is
        // parsed as a BankCardBean whose ret_code "0000" means accepted; any other ret_code only
        // shows its ret_msg.
        if (method.equals("bankcard/cashoutcombineapply")) {// 提现申请
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(resulet, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                BankCardBean beanResult = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<BankCardBean>() {
                });
                if (beanResult.getRet_code().equals("0000")) {
                    Intent intent = new Intent(this, SuccessActivity.class);
                    intent.putExtra("text", "提现申请已提交，等待银行处理");
                    startActivity(intent);
                    // Closing here means back from the success page does not return to the
                    // filled-in form.
                    finish();
                } else if (beanResult.getRet_code().equals("8603")) {
                    toast(beanResult.getRet_msg());
                } else if (beanResult.getRet_code().equals("8888")) {
                    toast(beanResult.getRet_msg());
                } else {
                    toast(beanResult.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/userbankcard")) {// 查询银行卡信息
            // Card replies use the same two layers: outer code 0, then the inner ret_code decides.
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(resulet, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                BankCardBean beanResult = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<BankCardBean>() {
                });
                // 0000 查询成功，3007 / 8901 提示去绑卡
                if (beanResult.getRet_code().equals("0000")) {
                    agreement_list.clear();
                    // The old list object is emptied and the reply's list replaces it, so a popup
                    // built earlier keeps the emptied list; the next tap on ll_from_choose builds
                    // a new popup with this one.
                    agreement_list = beanResult.getAgreement_list();
                    // The card already chosen, if it is still listed, else the first card, becomes
                    // the selection before the "add card" entry is appended, so the index is always
                    // a real card when the list is non-empty.
                    int selected = 0;
                    for (int i = 0; i < agreement_list.size(); i++) {
                        if (no_agree != null && no_agree.equals(agreement_list.get(i).getNo_agree())) {
                            selected = i;
                        }
                    }
                    // Example: if no_agree matches the card at index 2, selected is 2; if no_agree
                    // is null or no card matches, the first card (index 0) is shown.
                    processCardData(selected);
                    // 末尾追加“添加银行卡”项
                    BankCardBean.AgreementListBean list_add = new BankCardBean.AgreementListBean();
                    // "200" is the marker that myOnItemClickListener treats as the add-card row.
                    list_add.setNo_agree("200");
                    agreement_list.add(list_add);
                } else if (beanResult.getRet_code().equals("3007")) {
                    // Both 3007 and 8901 lead to the bind prompt; any other ret_code does nothing
                    // here.
                    showBuilder();
                } else if (beanResult.getRet_code().equals("8901")) {
                    showBuilder();
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * 提示未绑定银行卡
     */
    private void showBuilder() {
        // Only userType "0" sees the dialog; other types get no prompt.
        if ("0".equals(userType)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您还未绑定银行卡，是否去绑定?");
            // The negative button binds a card and the positive one cancels; both close this
            // screen, and setCancelable(false) makes the user pick one.
            builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(TakeMoneyActivity.this, BindCardActivity.class));
                    finish();
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * 初始化银行卡信息
     *
     * @param i
     */
    private void processCardData(int i) {
        // An empty or null list leaves the labels and no_agree as they were.
        if (agreement_list != null && agreement_list.size() > 0) {
            BankCardBean.AgreementListBean list = agreement_list.get(i);
            String card_no = list.getCard_no();
            tv_number.setText("尾号" + card_no);
            tv_type.setText(list.getBank_name());
            no_agree = list.getNo_agree();
        }
    }

    /**
     * 底部弹窗
     */
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int address, long id) {
            // address is the tapped row position, which is also the index into agreement_list.
            String no_Agree = agreement_list.get(address).getNo_agree();
            if (no_Agree.equals("200")) {
                // The add-card row opens BindCardActivity without changing the selection; onResume
                // reloads the list on return.
                startActivity(new Intent(TakeMoneyActivity.this, BindCardActivity.class));
            } else {
                no_agree = no_Agree;
                processCardData(address);
            }
            popupWindow.dismiss();
        }
    };

    @Override
    public void onInputFinish(String Password) {
        // 提现类型：选中实时提现为 1，否则为 3
        String cashout_type = rb_timely.isChecked() ? "1" : "3";
        // Sends no_agree and amount as they were checked at btn_next, plus the riskItem captured
        // in showPwd.
        api.bankcardCashoutcombineapply(no_agree, amount, cashout_type, Password, riskItem);
        fragment.dismiss();

    }


}
