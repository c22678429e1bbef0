/*
 * Collects the payment password and submits an order payment, from wallet balance or from a bank
 * card depending on the payType extra. onCreate loads the account from SessionStore, binds the
 * views and wires the clicks. The confirm button reads the order number and amount from the
 * intent, RSA-encrypts the password and sends a JSON request through an async task. The
 * find-password link starts a card-list query task instead. Results from started screens decide
 * whether this screen closes with RESULT_OK, and for card payments a recovery return is tagged
 * with type "findPwd" for the caller.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.pay.R;
import com.garvira.pay.model.BankCard;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.util.RsaUtils;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.widget.PsdEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Declared as EditText but always holds the PsdEditText bound in initViews; encryptPwd reads
     * the password from its text.
     */
    EditText etPwd;

    private Button btCancel;

    Button btConfirm;

    private TextView tvFindPwd;

    /**
     * Loaded in onCreate; payByBalance and payByBankCard read partnerId and userNo from it, so
     * they depend on onCreate having run first.
     */
    private UserAccount account;
    /**
     * Both start empty and are refilled from the no_order and money_order extras each time
     * submitPay runs, before either payment builder reads them.
     */
    String noOrder = "";// 订单号
    String moneyOrder = "";// 金额

    private final int maxPwdLength = 6;// 密码长度

    /**
     * Description: 初始化控件
     */
    private void initViews() {

        // The cast requires the layout to declare et_pwd_pay as a PsdEditText; any other widget
        // type throws ClassCastException here.
        etPwd = (PsdEditText) findViewById(R.id.et_pwd_pay);

        btCancel = (Button) findViewById(R.id.bt_cancel);

        btConfirm = (Button) findViewById(R.id.bt_confirm);

        tvFindPwd = (TextView) findViewById(R.id.tv_find_pwd);
    }

    private void setListeners() {

        btCancel.setOnClickListener(this);

        btConfirm.setOnClickListener(this);

        etPwd.addTextChangedListener(new PayPwdTextWatcher(this));

        tvFindPwd.setOnClickListener(this);
    }

    /**
     * Closes the screen when there is no launching intent, because submitPay, payByBankCard and
     * onActivityResult take all their inputs from it.
     */
    private void checkIntent() {

        if (getIntent() == null) {

            finish();
        }
    }

    /**
     * Builds a first-page card-list query (offset 0, at most 100 records) and hands it to
     * PayPwdCardsTask. Unlike the payment builders, it reloads the account into a local variable
     * that shadows the field.
     */
    private void queryPayInfo() {

        UserAccount account = SessionStore.loadAccount(this);

        JSONObject data = new JSONObject();

        try {

            data.put("oid_partner", account.partnerId);// 商户号
            data.put("token", SessionStore.getLoginToken(this));// 用户登录后生成的token
            data.put("oid_userno", account.userNo);// 商户系统用户标识
            data.put("pay_type", PayTypeHelper.resolvePayType(UserAccount.payTypes));// 支付方式

            data.put("offset", "0");// 每页的起始下标
            data.put("maxrecordes", "100");// 分页显示的最大纪录数
        } catch (JSONException e) {

            // A JSONException is only printed, and the task still runs with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }

        PayPwdCardsTask getAllQuickpayInfo = new PayPwdCardsTask(
                this,
                this,
                R.string.agg_processing);

        getAllQuickpayInfo.execute(new JSONObject[]{data});
    }


    /**
     * The order fields are filled first so both payment builders see them. payType 1 pays from
     * balance, 2 pays by card, and any other value does nothing, including the -1 default when the
     * extra is absent.
     */
    private void submitPay() {

        noOrder = getIntent().getStringExtra("no_order");
        moneyOrder = getIntent().getStringExtra("money_order");

        switch (getIntent().getIntExtra("payType", -1)) {
            case 1:// 余额支付

                payByBalance();

                break;

            case 2:// 银行卡支付

                payByBankCard();
                break;

            default:
                break;
        }
    }

    /**
     * The request carries no pay_type key, unlike the card path. PayPwdSubmitTask also receives
     * the encrypted password as its own argument.
     */
    private void payByBalance() {

        JSONObject data = new JSONObject();

        String pwd = encryptPwd();

        try {

            data.put("oid_partner", account.partnerId);// 商户号
            data.put("token", SessionStore.getLoginToken(this));// 用户登录后生成的token
            data.put("oid_userno", account.userNo);// 商户系统用户标识
            data.put("pwd_pay", pwd);// 密码，需要使用rsa公钥来加密
            data.put("no_order", noOrder);// 订单号
            data.put("money_order", moneyOrder);// 金额
        } catch (JSONException e) {

            e.printStackTrace();
        }

        PayPwdSubmitTask paySubmit = new PayPwdSubmitTask(
                this,
                this,
                R.string.agg_processing,
                pwd);

        paySubmit.execute(new JSONObject[]{data});
    }

    private void payByBankCard() {

        JSONObject data = new JSONObject();

        // PaySelectActivity adds the bankcard extra whenever it opens this screen with payType 2,
        // which is the only case that reaches this method.
        BankCard bankCard = (BankCard) getIntent().getParcelableExtra("bankcard");

        String pwd = encryptPwd();

        try {

            data.put("oid_partner", account.partnerId);// 商户号
            data.put("token", SessionStore.getLoginToken(this));// 用户登录后生成的token
            data.put("oid_userno", account.userNo);// 商户系统用户标识
            // The pay type is resolved from the static UserAccount.payTypes combined with this
            // card's cardType, rather than from payTypes alone as in the list query.
            data.put("pay_type", PayTypeHelper.resolvePayTypeWithFlag(UserAccount.payTypes, bankCard.cardType));// 支付方式
            data.put("pwd_pay", pwd);// 密码，需要使用rsa公钥来加密

            data.put("no_order", noOrder);// 订单号
            data.put("money_order", moneyOrder);// 金额

            data.put("card_no", bankCard.cardNo);// 卡号
            data.put("id_type", "0");// 证件类型
            data.put("bank_code", bankCard.bankCode);// 银行代码
            data.put("bind_mob", bankCard.bindMobile);// 手机号码
            data.put("vali_date", bankCard.validDate);// 卡有效期
            data.put("cvv2", bankCard.cvv2);// 卡背后的CVV2
            data.put("no_agree", bankCard.agreementNo);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        PayPwdBankCardTask paySubmit = new PayPwdBankCardTask(
                this,
                this,
                R.string.agg_processing,
                bankCard,
                pwd);

        paySubmit.execute(new JSONObject[]{data});
    }

    /**
     * Removes every space from the typed text, then encrypts it with the embedded key string. For
     * example, "12 34 56" is encrypted as "123456". If encryption throws, the trace is printed and
     * an empty string is returned, which callers send as pwd_pay.
     */
    private String encryptPwd() {

        String pwd = etPwd.getText().toString();

        String newPwd = pwd.replace(" ", "");
        String newPwdString = "";
        try {
            newPwdString = RsaUtils.encryptWithPublicKey(newPwd,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return newPwdString;
    }

    /**
     * Requests 1 and 2 with RESULT_OK pass success back without an intent and close. Request 3
     * with RESULT_OK is the password-recovery return. For card payments it closes with type
     * "findPwd", which PaySelectActivity checks to reload its cards. For balance payments the
     * screen stays open. Every other combination also leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1 && resultCode == Activity.RESULT_OK)

                || (requestCode == 2 && resultCode == Activity.RESULT_OK)) {

            setResult(Activity.RESULT_OK);

        } else if ((requestCode == 3 && resultCode == Activity.RESULT_OK)) {

            // 找回密码返回了
            if (getIntent().getIntExtra("payType", -1) == 2) {

                Intent intent = new Intent();
                intent.putExtra("type", "findPwd");
                setResult(Activity.RESULT_OK, intent);
            } else {

                return;
            }

        } else {

            return;
        }

        finish();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (R.id.tv_find_pwd == id) {

            queryPayInfo();

        } else if (R.id.bt_cancel == id) {

            // Closes without calling setResult, so the caller receives RESULT_CANCELED and keeps
            // its screen.
            finish();
        } else if (R.id.bt_confirm == id) {

            submitPay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agg_activity_pay_pwd);

        // The account has to be loaded before any click can reach the payment builders, which
        // dereference it.
        account = SessionStore.loadAccount(this);

        initViews();

        setListeners();

        checkIntent();
    }
}
