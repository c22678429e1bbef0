/*
 * Shows the order's goods name and amount and lets the user pay from wallet balance or from a
 * bound bank card. The entrance_type extra picks the start: 2 shows the balance, and 1 shows the
 * first card from the bankcards extra. payType records the current choice (1 for balance, 2 for
 * card) and drives both onPayClick and refreshPayType. Tapping the method row queries the card
 * list through an async task. Payment either runs directly, for password-free cards, or goes
 * through PayPwdActivity with request code 1. That screen's result either closes this one with
 * RESULT_OK or sets findPwdReturned, so the next resume reloads the cards.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.pay.R;
import com.garvira.pay.detail.CardItem;
import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.model.BankCard;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.widget.BankCardSelector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvGoodsName;

    private TextView tvMoney;

    private TextView tvDeclaration;

    private View layoutPaySelect;

    View layoutBankcardSelect;

    View layoutBalance;

    private ImageView ivBalanceArrow;

    private Button btPay;

    UserAccount account;

    TextView tvBalance;

    /**
     * Read once in initViews with a default of 1; showCardSelector opens nothing for any value
     * other than 1 or 2.
     */
    private int entranceType;// 入口类型

    TextView tvBankName;

    TextView tvBankTail;

    /**
     * Null until showBankCard picks a card. Within this class, payType becomes 2 only in that same
     * method, and onPayClick and payByCard read this card only when payType is 2.
     */
    CardItem selectedCard = null;

    int payType = 1;// 支付方式：1 余额，2 银行卡

    /**
     * Description: 初始化控件
     */
    private void initViews() {

        tvGoodsName = (TextView)findViewById(R.id.tv_name_goods);
        tvGoodsName.setText(OrderInfo.getGoodsName());

        tvMoney = (TextView) findViewById(R.id.tv_money);
        // The amount comes from the static OrderInfo, while onPayClick compares and sends the
        // money_order intent extra instead.
        tvMoney.setText("￥" + OrderInfo.getMoneyOrder());


        tvBankName = (TextView) findViewById(R.id.tv_bankcard_bank_name);

        tvBankTail = (TextView)findViewById(R.id.tv_bankcard_tail);

        layoutPaySelect = findViewById(R.id.layout_pay_select);

        layoutBankcardSelect = findViewById(R.id.layout_bankcard_select);

        layoutBalance = findViewById(R.id.layout_balance);

        btPay = (Button) findViewById(R.id.bt_pay);

        tvDeclaration = (TextView) findViewById(R.id.tv_select_declaration);

        entranceType = getIntent().getIntExtra("entrance_type", 1);

        if (entranceType == 2) {

            payType = 1;// 余额支付

            layoutBalance.setVisibility(View.VISIBLE);

            layoutBankcardSelect.setVisibility(View.GONE);

            tvBalance = (TextView) findViewById(R.id.tv_payment_balance);

            tvBalance.setText(getString(R.string.agg_pay_balance, account.balance));

            tvDeclaration.setText(R.string.agg_llwallet);

            // For userType "1" whose registerType is not INDIVIDUAL_BUSINESSES, the arrow is
            // hidden and the method row is disabled, so the card list cannot be opened from it.
            if ("1".equals(account.userType)

                    && !"INDIVIDUAL_BUSINESSES".equals(account.registerType)) {
                ivBalanceArrow = (ImageView) findViewById(R.id.iv_balance_arrow_right);

                ivBalanceArrow.setVisibility(View.GONE);

                layoutPaySelect.setEnabled(false);
            }

        } else if (entranceType == 1) {

            // If bankcards is missing or empty, showBankCard returns at once and payType stays 1.
            showBankCard(getIntent().getParcelableArrayListExtra("bankcards"));
        }
    }

    /**
     * Switches to card payment with the first card of the list wrapped in a CardItem. The card
     * text shows the 尾号 label followed by the card's cardNo.
     */
    void showBankCard(ArrayList<BankCard> data) {

        if (data == null || data.size() == 0) {

            return;
        }

        payType = 2;// 银行卡支付

        layoutBalance.setVisibility(View.GONE);

        layoutBankcardSelect.setVisibility(View.VISIBLE);

        selectedCard = new CardItem(1, data.get(0));

        tvBankName.setText(selectedCard.getCard().bankName);
        tvBankTail.setText("尾号：" + selectedCard.getCard().cardNo);
        tvDeclaration.setText(R.string.agg_pay_bank_card);
    }

    /**
     * Opens the card dialog with the current selection, and the choice comes back through
     * CardSelectHandler. Entrance 2 also passes the balance with showBalance true. Entrance 1
     * passes an empty balance and hides it.
     */
    void showCardSelector(List<BankCard> bankcards) {

        CardSelectHandler selectListener = new CardSelectHandler(this);
        CardItem selectItem;
        String actualBalance;
        boolean showBalance;
        if (entranceType == 2) {
            selectItem = selectedCard;
            actualBalance = account.balance;
            showBalance = true;
        } else if (entranceType == 1) {
            selectItem = selectedCard;
            actualBalance = "";
            showBalance = false;
        } else {
            return;
        }
        BankCardSelector.showBankCardDialog(this, bankcards, selectItem,
                selectListener, actualBalance, showBalance);
    }

    /**
     * Runs on every resume, including the first one right after onCreate. So an entrance-1 launch
     * with no cards still ends up showing the balance layout here. For card payment it only
     * reloads the card list after a password-recovery return.
     */
    private void refreshPayType() {

        if (payType == 1) {// 余额支付

            layoutBalance.setVisibility(View.VISIBLE);

            layoutBankcardSelect.setVisibility(View.GONE);

            tvBalance = (TextView) findViewById(R.id.tv_payment_balance);

            tvBalance.setText(getString(R.string.agg_pay_balance, account.balance));

            tvDeclaration.setText(R.string.agg_llwallet);

            if ("1".equals(account.userType)

                    && !"INDIVIDUAL_BUSINESSES".equals(account.registerType)) {
                ivBalanceArrow = (ImageView) findViewById(R.id.iv_balance_arrow_right);

                ivBalanceArrow.setVisibility(View.GONE);

                layoutPaySelect.setEnabled(false);
            }

        } else if (payType == 2) {// 银行卡支付

            if (findPwdReturned) {

                queryPayListInfo();
            }
        }
    }

    private void setListeners() {

        setBackListener(new PaySelectCloseListener(this));

        layoutPaySelect.setOnClickListener(this);

        btPay.setOnClickListener(this);
    }

    /**
     * money_order must be a numeric string, since BigDecimal parses it. For example, an amount of
     * "100.00" against a balance of "99.99" compares as greater, so the balance toast appears. An
     * empty balance skips that check. A card with payPwdType "0" pays without a password. Every
     * other case opens PayPwdActivity with request code 1 and passes the selected card when
     * payType is 2.
     */
    private void onPayClick() {

        String money = getIntent().getStringExtra("money_order");
        BigDecimal balanceDecimal = new BigDecimal(money);

        if (payType == 1 && !TextUtils.isEmpty(account.balance)

                && balanceDecimal.compareTo(new BigDecimal(account.balance)) > 0) {

            showBalanceInsufficient();
        } else if (payType == 2 && "0".equals(account.payPwdType)) {// 免密支付

            payByCard();
        } else {
            Intent intent = new Intent();
            intent.putExtra("no_order", getIntent().getStringExtra("no_order"));
            intent.putExtra("money_order", money);
            intent.putExtra("payType", payType);
            if (payType == 2) {

                intent.putExtra("bankcard", selectedCard.getCard());
            }

            intent.setClass(this, PayPwdActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Password-free card payment: it sends the same card fields as PayPwdActivity's card path but
     * no pwd_pay. The name and ID values are added only when the account holds non-empty ones.
     * PaySelectSmsCallback also receives the order, amount and card directly.
     */
    private void payByCard() {

        JSONObject data = new JSONObject();

        BankCard bankCard = selectedCard.getCard();

        String order = getIntent().getStringExtra("no_order");
        String money = getIntent().getStringExtra("money_order");

        try {

            data.put("oid_partner", account.partnerId);// 商户号
            data.put("token", SessionStore.getLoginToken(this));// 用户登录后生成的token
            data.put("oid_userno", account.userNo);// 商户系统用户标识
            data.put("pay_type", PayTypeHelper.resolvePayTypeWithFlag(UserAccount.payTypes, bankCard.cardType));// 支付方式

            data.put("no_order", order);// 订单号
            data.put("money_order", money);// 金额

            data.put("card_no", bankCard.cardNo);// 卡号

            data.put("id_type", "0");// 证件类型

            data.put("bank_code", bankCard.bankCode);// 银行代码

            data.put("bind_mob", bankCard.bindMobile);// 手机号码

            data.put("vali_date", bankCard.validDate);// 卡有效期

            data.put("cvv2", bankCard.cvv2);// 卡背后的CVV2

            data.put("no_agree", bankCard.agreementNo);// 银行卡协议号

            // 姓名
            if (!TextUtils.isEmpty(account.nameParam)) {

                data.put("acct_name", account.nameParam);// 用户注册使用的真实姓名密文
            }

            if (!TextUtils.isEmpty(account.idCardParam)) {

                data.put("id_no", account.idCardParam);// 用户注册使用的身份证号码密文
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        PaySelectSmsCallback paySubmit = new PaySelectSmsCallback(
                this,
                this,
                R.string.agg_processing,
                order,
                money,
                bankCard);

        paySubmit.execute(new JSONObject[]{data});
    }

    /**
     * Called only from refreshPayType after a recovery return. It reloads the account from
     * SessionStore instead of using the field, and PaySelectCardsTask handles the response.
     */
    private void queryPayListInfo() {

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

            e.printStackTrace();
        }

        PaySelectCardsTask query = new PaySelectCardsTask(
                this,
                this,
                R.string.agg_processing);

        query.execute(new JSONObject[]{data});
    }

    /**
     * Triggered by tapping the method row. It sends the same first-page query as queryPayListInfo,
     * but uses the field account, and BankCardListCallback handles the result.
     */
    private void queryPayList() {

        JSONObject data = new JSONObject();

        try {

            data.put("oid_partner", account.partnerId);// 商户号
            data.put("token", SessionStore.getLoginToken(this));// 用户登录后生成的token
            data.put("oid_userno", account.userNo);// 商户系统用户标识
            data.put("pay_type", PayTypeHelper.resolvePayType(UserAccount.payTypes));// 支付方式

            data.put("offset", "0");// 每页的起始下标
            data.put("maxrecordes", "100");// 分页显示的最大纪录数
        } catch (JSONException e) {

            e.printStackTrace();
        }

        BankCardListCallback getAllQuickpayInfo = new BankCardListCallback(
                this,
                this,
                R.string.agg_processing);

        getAllQuickpayInfo.execute(new JSONObject[]{data});
    }

    /**
     * Toasts the available balance in yuan when the order amount exceeds it; the screen stays
     * open.
     */
    private void showBalanceInsufficient() {

        String u;
        u = "可用余额:" + account.balance + "元";

        ToastHelper.showToast(this, u, Toast.LENGTH_SHORT);
    }

    /**
     * Set in onActivityResult when PayPwdActivity returns type "findPwd", and read by
     * refreshPayType on the next resume.
     */
    private boolean findPwdReturned = false;

    /**
     * Request 1 with RESULT_OK and a data intent is PayPwdActivity's recovery return: it sets the
     * flag and keeps the screen open. Request 1 with RESULT_OK and null data is that screen's
     * payment success, which falls through to finish. Requests 2 and 3 with RESULT_OK also finish.
     * Anything else, such as a cancelled password screen, returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                if ("findPwd".equals(data.getStringExtra("type"))) {

                    // 找回密码返回
                    findPwdReturned = true;
                }

                return;
            }

        } else if ((requestCode != 2 || resultCode != Activity.RESULT_OK)

                && (requestCode != 3 || resultCode != Activity.RESULT_OK)) {

            return;
        }

        setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (R.id.bt_pay == id) {

            onPayClick();
        } else if (R.id.layout_pay_select == id) {

            queryPayList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agg_activity_pay_select);

        setTitle(R.string.agg_title);

        // The account must be loaded before initViews, which reads balance, userType and
        // registerType on the balance path.
        account = SessionStore.loadAccount(this);

        initViews();

        setListeners();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Re-applies the payment method each time PayPwdActivity or another screen returns here,
        // not only at start-up.
        refreshPayType();
    }
}
