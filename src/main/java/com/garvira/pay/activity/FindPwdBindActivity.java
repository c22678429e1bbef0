/*
 * Collects bank card details on one screen and checks them against cards passed in through the
 * Intent before a verification code is requested and submitted. Card-number input reaches
 * onCardNoChanged, either through the text watcher or when the keyboard closes. That method
 * matches the number's length against bankList, runs checkBindable and may start a card-bin query
 * through queryBank; showBankInfo then applies the result and chooses bankPara. showFieldsForBank
 * uses bankPara to reveal the name, ID, phone, CVV2, validity, code and agreement rows. The SMS
 * button validates the inputs, posts them and starts a countdown, and Next posts the code; fields
 * such as selectedBank, bankCode, bankPara and smsSent carry state between these steps.
 */
package com.garvira.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.pay.R;
import com.garvira.pay.model.BankCard;
import com.garvira.pay.model.BankItem;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.request.CardNoCheckTask;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.util.CommonUtils;
import com.garvira.pay.util.CountdownController;
import com.garvira.pay.util.IdCardValidator;
import com.garvira.pay.util.InputValidator;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.util.ProductQuery;
import com.garvira.pay.util.TextFormatter;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.widget.DateSelectDialog;
import com.garvira.pay.widget.InputEditText;
import com.garvira.pay.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 找回支付密码
public class FindPwdBindActivity
        extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * One third of the default display height, set in loadIntentData; onLayoutChange treats a
     * change in the root layout's bottom larger than this as the keyboard opening or closing, e.g.
     * 1920 / 3 = 640.
     */
    private int keyboardThreshold;
    // 银行列表
    List<BankItem> bankList;
    /**
     * Comes from the Intent card, from a card-length match in bankList, or from a bin result when
     * no card was passed; its card type and length drive checkBindable and the bankPara defaults.
     */
    private BankItem selectedBank;
    /**
     * Card from the "bankcard" extra; when non-null, the entered number must match its bank code,
     * card type and tail digits, and when null, the entered number must not duplicate any card in
     * "binded_bankcards".
     */
    private BankCard bankCard;

    /**
     * Countdown started after each code request; cancelPending stops it only while it is not
     * ready.
     */
    private CountdownController bankQueryHelper;

    /**
     * Eight-character switch string; showFieldsForBank reads index 4 for the phone row, index 5
     * for CVV2 and index 6 for the validity row.
     */
    private String bankPara;
    /**
     * Taken from the latest bin result; checkBindable compares bound cards against it, and the
     * service-protocol click passes it to ProductQuery.
     */
    private String bankCode;
    private UserAccount partnerInfo;
    /**
     * Selected validity month and year; both start at the current date, are reset whenever the
     * validity row is shown and are formatted into vali_date by requestSmsCode.
     */
    int year;
    int month;


    // 是否需要输入有效期
    private boolean validityRequired = false;
    // 是否需要输入cvv2
    private boolean cvv2Required = false;
    // 是否发送短信
    boolean smsSent = false;
    // 是否输入用户信息
    private boolean fieldsPending = true;

    /**
     * Last space-stripped number handled by onCardNoChanged; an identical repeat returns early,
     * which also prevents duplicate work when the keyboard closes.
     */
    private String lastCardNo = "";
    // 姓名
    String accountName = "";
    // 证件号
    String idCardNo = "";

    /**
     * When true, the keyboard closing re-runs onCardNoChanged with the current text.
     */
    boolean keyboardWatchEnabled = false;

    private View rootLayout;

    /**
     * Bin query in flight; queryBank compares its cardNo to skip duplicates, and resetForm or a
     * new query cancels it.
     */
    CardNoCheckTask queryTask;

    // 发卡行所属
    private View bankBelongLayout;
    // 选择银行
    private View bankSelectLayout;
    // 姓名
    private View usernameLayout;
    // 证件号
    private View idcardLayout;
    // 有效期
    private View validityLayout;
    // cvv2
    private View cvv2Layout;
    // 手机号
    private View phoneLayout;
    // 验证码
    private View verifyCodeLayout;
    // 服务协议
    private View serviceProtocolLayout;

    EditText cardNoEdit;
    EditText usernameEdit;
    EditText idcardEdit;
    private EditText cvv2Edit;
    private EditText phoneEdit;
    private EditText verifyCodeEdit;

    TextView validityText;
    private ImageView usernameInfoIcon;
    private ImageView idcardInfoIcon;
    private ImageView validityInfoIcon;
    private ImageView cvv2InfoIcon;
    private ImageView bankInfoIcon;

    Button obtainSmsButton;
    private TextView serviceProtocolText;
    private CheckBox cbAgree;
    private Button nextButton;

    private void initViews() {
        bankBelongLayout = findViewById(R.id.layout_bank_belong);
        bankSelectLayout = findViewById(R.id.layout_bank_select);
        usernameLayout = findViewById(R.id.layout_username);
        idcardLayout = findViewById(R.id.layout_idcard);
        validityLayout = findViewById(R.id.layout_card_validity);
        cvv2Layout = findViewById(R.id.layout_CVV2);
        phoneLayout = findViewById(R.id.layout_phone);
        verifyCodeLayout = findViewById(R.id.layout_verify_code);
        serviceProtocolLayout = findViewById(R.id.layout_service_protocol);

        cardNoEdit = (InputEditText) findViewById(R.id.et_cardno);
        usernameEdit = (InputEditText) findViewById(R.id.et_username);
        idcardEdit = (InputEditText) findViewById(R.id.et_idcard);
        cvv2Edit = (InputEditText) findViewById(R.id.et_cvv2);
        phoneEdit = (InputEditText) findViewById(R.id.et_phone);
        verifyCodeEdit = (InputEditText) findViewById(R.id.et_verify_code);

        usernameInfoIcon = (ImageView) findViewById(R.id.iv_username_info);
        idcardInfoIcon = (ImageView) findViewById(R.id.iv_idcard_info);
        validityInfoIcon = (ImageView) findViewById(R.id.iv_validity_info);
        cvv2InfoIcon = (ImageView) findViewById(R.id.iv_cvv2_info);

        validityText = (TextView) findViewById(R.id.tv_validity);
        year = CommonUtils.currentYear();
        month = CommonUtils.currentMonth();
        // Label shows the month first, then the year.
        validityText.setText(month + "月/" + year + "年");

        cbAgree = (CheckBox) findViewById(R.id.cb_agree_check);

        obtainSmsButton = (Button) findViewById(R.id.bt_obtain_sms);
        nextButton = (Button) findViewById(R.id.bt_next);
        bankInfoIcon = (ImageView) findViewById(R.id.iv_bank_info);

        bankQueryHelper = new CountdownController();
        // A listener is attached here and attached again before each start in requestSmsCode.
        bankQueryHelper.setListener(new FindPwdBindCountdownListener(this));

        serviceProtocolText = (TextView) findViewById(R.id.tv_service_protocol);

        rootLayout = findViewById(R.id.pwd_bind_root_layout);
    }

    private int screenHeight = 0;

    /**
     * 解析银行列表
     */
    void parseBankList(JSONObject jsonObject, boolean isCardNo) {
        // With isCardNo false, hides both bank rows, clears bankPara and rebuilds bankList from
        // the "bank_list" array; with isCardNo true, it only shows the busy toast.
        if (!isCardNo) {
            bankSelectLayout.setVisibility(View.GONE);
            bankBelongLayout.setVisibility(View.GONE);
            bankPara = "";
            bankList = new ArrayList<BankItem>();
            JSONArray jsonArray = null;
            try {
                // A parse failure leaves jsonArray null, which falls into the busy toast below.
                jsonArray = new JSONArray(jsonObject.optString("bank_list"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray == null || jsonArray.length() <= 0) {
                ToastHelper.showToast(
                        FindPwdBindActivity.this, "系统繁忙，请稍候重试",
                        Toast.LENGTH_SHORT);
                return;
            }

            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    BankItem bankItem = new BankItem();
                    bankItem.setBankCode(json.optString("bank_code"));
                    bankItem.setBankName(json.optString("bank_name"));
                    bankItem.setCardType(json.optString("card_type"));
                    String cardLength = json.optString("card_length");
                    // An entry with an empty or non-digit card_length ends the loop with a toast;
                    // entries added before it stay in bankList.
                    if (TextUtils.isEmpty(cardLength) || !InputValidator.isDigitsOnly(cardLength)) {
                        ToastHelper.showToast(
                                FindPwdBindActivity.this, "系统繁忙，请稍候重试",
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    bankItem.setCardLength(Integer.valueOf(cardLength));
                    bankList.add(bankItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.showToast(
                FindPwdBindActivity.this, "系统繁忙，请稍候重试",
                Toast.LENGTH_SHORT);
        }
    }

    /**
     * 处理卡bin查询结果
     */
    final void showBankInfo(JSONObject json, boolean isCardNo, String cardNo) {
        // "0" labels the card as debit and "1" as credit; any other value leaves the type label
        // unchanged.
        String cardType = json.optString("card_type");
        bankCode = json.optString("bank_code");
        // 隐藏选择银行,显示发卡行所属
        bankSelectLayout.setVisibility(View.GONE);
        bankBelongLayout.setVisibility(View.VISIBLE);
        // 发卡行名称:
        TextView bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        // 银行卡类型:
        TextView cardTypeText = (TextView) findViewById(R.id.tv_card_type);
        String bankName = json.optString("bank_name");
        bankNameText.setText(bankName);
        if ("0".equals(cardType)) {
            cardTypeText.setText(R.string.agg_debit);
        } else if ("1".equals(cardType)) {
            cardTypeText.setText(R.string.agg_credit);
        }

        // 不支持信用卡时给出提示
        if (PayTypeHelper.hasDOnlyPayType(partnerInfo.payTypes) && "1".equals(cardType)) {
            ToastHelper.showToast(
                    FindPwdBindActivity.this, "不支持信用卡，请使用借记卡",
                    Toast.LENGTH_SHORT);
            return;
        }

        bankInfoIcon.setOnClickListener(this);

        // 卡列表中输入不合法卡号
        if (bankCard != null && !(isCardNo ? checkBindable(cardNo) : bankCard.bankCode.equals(bankCode) && bankCard.cardType.equals(cardType))) {
            ToastHelper.showToast(
                    FindPwdBindActivity.this, "请输入有效的已绑银行卡卡号",
                    Toast.LENGTH_SHORT);
            return;
        }
        bankPara = json.optString("bank_para");
        // Without a server value, debit gets "11011001" and every other type gets "11011111";
        // traced through showFieldsForBank, the first reveals only the phone row and the second
        // reveals phone, CVV2 and validity.
        if (TextUtils.isEmpty(bankPara)) {
            if ("0".equals(cardType)) {
                bankPara = "11011001";
            } else {
                bankPara = "11011111";
            }
        }
        // 错误号码的bankPara不显示
        if (isCardNo && checkBindable(cardNo)) {
            // checkBindable has already run above when a card was passed in, so a failing number
            // can produce a second toast.
            showFieldsForBank();
        }

        // Without a passed-in card, the bin result becomes selectedBank; its card length stays
        // unset unless card_length is all digits.
        if (bankCard == null) {
            selectedBank = new BankItem();
            selectedBank.setBankName(bankName);
            selectedBank.setBankCode(json.optString("bank_code"));
            selectedBank.setCardType(cardType);
            String cardLength = json.optString("card_length");
            if (!TextUtils.isEmpty(cardLength) && InputValidator.isDigitsOnly(cardLength)) {
                selectedBank.setCardLength(Integer.valueOf(cardLength));
            }
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        setBackListener(new FindPwdBindCloseListener(this));
        // 注册监听卡号输入框变化
        cardNoEdit.addTextChangedListener(cardNoWatcher);
        cardNoEdit.setOnEditorActionListener(cardNoEditorListener);
        cardNoEdit.setOnFocusChangeListener(focusListener);
        usernameEdit.setOnFocusChangeListener(focusListener);
        idcardEdit.setOnFocusChangeListener(focusListener);
        usernameInfoIcon.setOnClickListener(this);
        idcardInfoIcon.setOnClickListener(this);
        validityInfoIcon.setOnClickListener(this);
        cvv2InfoIcon.setOnClickListener(this);
        validityText.setOnClickListener(this);
        bankInfoIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        obtainSmsButton.setOnClickListener(this);
        serviceProtocolText.setOnClickListener(this);
    }

    final void onCardNoChanged(String cardNo) {
        // Spaces are removed first, so "6222 0200" and "62220200" count as the same number.
        String newCardNo = cardNo.replace(" ", "");
        if (lastCardNo.equals(newCardNo)) {
            return;
        }
        lastCardNo = newCardNo;
        // Any number change voids the earlier code request: the phone and code boxes are cleared
        // and the countdown is cancelled.
        smsSent = false;
        phoneEdit.setText("");
        verifyCodeEdit.setText("");
        cancelPending();
        if (bankList != null && bankList.size() > 0) {
            // 按卡号长度匹配银行
            for (int i = 0; i < bankList.size(); i++) {
                BankItem tmp = bankList.get(i);
                if (newCardNo.length() == tmp.getCardLength()) {
                    selectedBank = tmp;
                    break;
                }
            }
            // A query starts only when a bank is known and either no card was passed or the number
            // passes checkBindable; otherwise control falls through to the final toast.
            if (selectedBank != null &&
                    (bankCard == null || checkBindable(newCardNo))) {
                queryBank(newCardNo, true);
                return;
            }
        } else {
            // Without a bank list, this branch relies on selectedBank from the Intent or from a
            // previous bin result.
            if (selectedBank == null) {
                return;
            }
            // 卡号长度匹配时显示输入项
            if (selectedBank.getCardLength() == 0 || newCardNo.length() == selectedBank.getCardLength()) {
                if (checkBindable(newCardNo)) {
                    showFieldsForBank();
                }
            } else {
                ToastHelper.showToast(FindPwdBindActivity.this, "请输入有效的银行卡号",
                        Toast.LENGTH_SHORT);
            }
            return;
        }
        ToastHelper.showToast(FindPwdBindActivity.this, "请输入有效的已绑银行卡卡号",
                Toast.LENGTH_SHORT);
    }

    /**
     * 查询卡bin
     */
    private void queryCardBank(String cardNo, boolean flag) {
        JSONObject json = new JSONObject();
        try {
            json.put("card_no", cardNo);
            json.put("oid_userno", partnerInfo.userNo);
            json.put("oid_partner", partnerInfo.partnerId);
            json.put("token", SessionStore.getLoginToken(this));
            // flag true sends flag_query "0" and false sends "1".
            json.put("flag_query", flag ? "0" : "1");
            json.put("pay_type", PayTypeHelper.resolvePayType(partnerInfo.payTypes));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task receives the flag and the number so it can report back; the cast lets queryBank
        // read its cardNo.
        queryTask = (CardNoCheckTask) new FindPwdBindQueryTask(this, this, flag, cardNo).execute(json);

    }

    // 处理Intent传入数据
    private void loadIntentData() {
        // 获取Intent中数据
        bankCard = getIntent().getParcelableExtra("bankcard");
        if (bankCard != null) {
            String cardType = "1".equals(bankCard.cardType) ? "信用卡" : "借记卡";
            // Builds a hint such as "BankName 信用卡(1234)" for card type "1"; any other type reads
            // 借记卡.
            String text = bankCard.bankName + " " + cardType + "(" + bankCard.cardNo + ")";
            cardNoEdit.setHint(text);

            selectedBank = new BankItem();
            selectedBank.setBankName(bankCard.bankName);
            selectedBank.setBankCode(bankCard.bankCode);
            selectedBank.setCardType(bankCard.cardType);
            String cardLength = bankCard.cardLength;
            // Card length stays 0, meaning any length, when the stored value is empty or not all
            // digits.
            if (!TextUtils.isEmpty(cardLength) && InputValidator.isDigitsOnly(cardLength)) {
                selectedBank.setCardLength(Integer.valueOf(cardLength));
            }
        }

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Measured once, so later changes in screen height do not update the threshold.
        keyboardThreshold = screenHeight / 3;
    }

    /******** 判断卡是否可以绑定 ********/
    // true表示可以绑定
    private boolean checkBindable(String newCardNo) {
        // tail digits of new card no
        String newTailNo = "";
        // Only numbers longer than 10 characters yield a four-character tail, e.g.
        // "6222020012345678" gives "5678"; shorter numbers leave it empty and are rejected.
        if (newCardNo.length() > 10) {
            newTailNo = newCardNo.substring(newCardNo.length() - 4, newCardNo.length());
        }
        if (TextUtils.isEmpty(newTailNo)) {
            // 卡号不合法
            ToastHelper.showToast(this, "请输入有效的银行卡号", Toast.LENGTH_SHORT);
            return false;
        }
        // Without a selected bank, the number cannot be compared and the busy toast is shown.
        if (selectedBank != null) {
            // 遍历已绑卡列表
            if (bankCard == null) {
                ArrayList<BankCard> bankCards = getIntent().getParcelableArrayListExtra("binded_bankcards");
                // A missing or empty bound-card list lets any number of valid length pass.
                if (bankCards == null || bankCards.size() <= 0) {
                    return true;
                }
                for (int i = 0; i < bankCards.size(); i++) {
                    String tmpTailNo = bankCards.get(i).cardNo;
                    String tmpBankCode = bankCards.get(i).bankCode;
                    String tmpCardType = bankCards.get(i).cardType;
                    // Rejects the number when a bound card shares its bank code, tail and card
                    // type.
                    if (tmpBankCode.equals(bankCode) && newTailNo.equals(tmpTailNo) && tmpCardType.equals(selectedBank.getCardType())) {
                        ToastHelper.showToast(this, "请输入有效的银行卡号", Toast.LENGTH_SHORT);
                        return false;
                    }
                }
                return true;
            } else {
                // With a passed-in card, only the same bank code, tail and card type are accepted;
                // anything else reaches the toast below.
                if (bankCard.bankCode.equals(bankCode) && bankCard.cardNo.equals(newTailNo) && bankCard.cardType.equals(selectedBank.getCardType())) {
                    return true;
                }
            }
        } else {
            ToastHelper.showToast(this, "系统繁忙，请稍候重试", Toast.LENGTH_SHORT);
            return false;
        }
        ToastHelper.showToast(this, "请输入有效的已绑银行卡卡号", Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * 显示字段
     */
    private void showFieldsForBank() {
        // bankPara must be exactly 8 characters; otherwise it is rebuilt from selectedBank's card
        // type, or nothing is shown when there is no bank.
        if (TextUtils.isEmpty(bankPara) || bankPara.length() != 8) {
            if (selectedBank == null) {
                return;
            }
            bankPara = "0".equals(selectedBank.getCardType()) ? "11011001" : "11011111";
        }

        // 持卡人姓名、证件号码显示
        usernameLayout.setVisibility(View.VISIBLE);
        idcardLayout.setVisibility(View.VISIBLE);

        // 确保改变卡号时姓名、证件号重置为空
        if (fieldsPending) {
            usernameEdit.setText("");
            idcardEdit.setText("");
        }

        int bankParaIndex = 4;
        // Index 4 controls the phone row; showing it also clears the phone box.
        if ('1' == bankPara.charAt(bankParaIndex)) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneEdit.setText("");
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
        bankParaIndex = 5;
        // Index 5 controls the CVV2 row and whether requestSmsCode sends cvv2.
        if ('1' == bankPara.charAt(bankParaIndex)) {
            cvv2Layout.setVisibility(View.VISIBLE);
            cvv2Edit.setText("");
            cvv2Required = true;
        } else {
            cvv2Required = false;
            cvv2Layout.setVisibility(View.GONE);
        }
        bankParaIndex = 6;
        // Index 6 controls the validity row and whether vali_date is sent; showing it resets the
        // choice to the current month.
        if ('1' == bankPara.charAt(bankParaIndex)) {
            validityLayout.setVisibility(View.VISIBLE);
            year = CommonUtils.currentYear();
            month = CommonUtils.currentMonth();
            validityText.setText(month + "月/" + year + "年");
            validityRequired = true;
        } else {
            validityLayout.setVisibility(View.GONE);
            validityRequired = false;
        }

        // The code row, agreement row and Next button are shown regardless of bankPara.
        verifyCodeLayout.setVisibility(View.VISIBLE);
        verifyCodeEdit.setText("");
        serviceProtocolLayout.setVisibility(View.VISIBLE);

        nextButton.setVisibility(View.VISIBLE);
        fieldsPending = false;
        formVisible = true;
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {

        // validateInputs also fills accountName and idCardNo, which are sent below.
        if (!validateInputs()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("oid_partner", partnerInfo.partnerId);
            json.put("token", SessionStore.getLoginToken(this));
            json.put("oid_userno", partnerInfo.userNo);
            // Spaces are stripped from both the card number and the phone number.
            json.put("card_no", cardNoEdit.getText().toString().replace(" ", ""));

            json.put("bind_mob", phoneEdit.getText().toString().replace(" ", ""));

            json.put("acct_name", accountName);
            json.put("id_type", "0");
            json.put("id_no", idCardNo);
            // Validity and CVV2 are included only when their rows were revealed.
            if (validityRequired) {
                String validity = TextFormatter.formatExpiry(month, year);
                json.put("vali_date", validity);
            }
            if (cvv2Required) {
                json.put("cvv2", cvv2Edit.getText().toString().trim());
            }
            // With no selected bank, the method returns before sending anything or starting the
            // countdown.
            if (selectedBank == null) {
                ToastHelper.showToast(this, "系统繁忙，请稍候重试", Toast.LENGTH_SHORT);
                return;
            }
            // The pay type combines the partner's pay types with the selected card's type.
            json.put("pay_type", PayTypeHelper.resolvePayTypeWithFlag(partnerInfo.payTypes, selectedBank.getCardType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request runs asynchronously; the countdown below starts right away, without waiting
        // for its result.
        new FindPwdBindSmsTask(this, this, R.string.agg_processing).execute(json);

        if (bankQueryHelper != null) {
            bankQueryHelper.setListener(new FindPwdBindCountdownListener(this));
            bankQueryHelper.start();
        }
    }

    /**
     * 提交短信验证码
     */
    private void submitBind() {
        // Requires a prior code request and re-runs full input validation first.
        if (!validateSmsInputs()) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("oid_partner", partnerInfo.partnerId);
            json.put("token", SessionStore.getLoginToken(this));
            json.put("oid_userno", partnerInfo.userNo);
            // The SMS token is read from SessionStore when the code is submitted.
            json.put("sms_token", SessionStore.getSmsToken(this));
            json.put("verify_code", verifyCodeEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new FindPwdBindSmsVerifyTask(this, this, R.string.agg_processing).execute(json);
    }

    /**
     * 校验请求数据
     */
    private boolean validateInputs() {
        // Only visible rows are checked; the first failure sets message, and the message == null
        // guards skip the later checks.
        String message = null;

        // 卡号校验
        String cardNo = cardNoEdit.getText().toString().replace(" ", "");
        // After spaces are removed, the number must be 13 to 19 characters long.
        if (TextUtils.isEmpty(cardNo) || cardNo.length() < 13 || cardNo.length() > 19) {
            message = "请输入有效的银行卡号";
        } else {
            // 姓名校验
            if (usernameLayout.getVisibility() == View.VISIBLE) {
                String username = usernameEdit.getText().toString().replace(" ", "");
                // Text containing '*' is treated as masked and keeps the earlier accountName; if
                // there is none, the check below fails.
                if (!username.contains("*")) {
                    accountName = username;
                }
                if (TextUtils.isEmpty(accountName) || !InputValidator.isChineseText(accountName)) {
                    message = "请输入正确的姓名";
                }
            }

            // 证件号校验
            if (message == null && idcardLayout.getVisibility() == View.VISIBLE) {
                String idCard = idcardEdit.getText().toString().replace(" ", "");
                // Masked ID text keeps the earlier idCardNo in the same way.
                if (!idCard.contains("*")) {
                    idCardNo = idCard;
                }
                if (TextUtils.isEmpty(idCardNo) || !IdCardValidator.isValidIdCard(idCardNo)) {
                    message = "请输入正确的证件号码";
                }
            }
            // 手机号校验
            if (message == null && phoneLayout.getVisibility() == View.VISIBLE) {
                String phoneNum = phoneEdit.getText().toString().trim();

                // The phone number is only trimmed here, not stripped of inner spaces as in the
                // request.
                if (TextUtils.isEmpty(phoneNum) || !InputValidator.isPhoneNumber(phoneNum)) {
                    message = "请输入正确的手机号";
                }
            }
            // CVV2校验
            if (message == null && cvv2Layout.getVisibility() == View.VISIBLE) {
                String cvv2 = cvv2Edit.getText().toString().replace(" ", "");
                // CVV2 must be exactly 3 characters after removing spaces.
                if (TextUtils.isEmpty(cvv2) || cvv2.length() != 3) {
                    message = "请输入正确的CVV2";
                }
            }
            // 信用卡有效期校验
            if (validityLayout.getVisibility() == View.VISIBLE) {

            }
        }

        if (message != null) {
            ToastHelper.showToast(FindPwdBindActivity.this, message, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private boolean validateSmsInputs() {
        String message;
        // Checks run in order: a code was requested, inputs are valid, the code is non-empty and
        // at least 4 characters long, and the agreement is ticked; validateInputs shows its own
        // toast.
        if (!smsSent) {
            message = "请先获取短信验证码";
        } else if (!validateInputs()) {
            return false;
        } else if (verifyCodeLayout.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
            message = "请输入短信验证码";
        } else if (verifyCodeLayout.getVisibility() == View.VISIBLE
                && verifyCodeEdit.getText().toString().trim().length() < 4) {
            message = "短信验证码最小长度为4位";
        } else if (serviceProtocolLayout.getVisibility() == View.VISIBLE && !cbAgree.isChecked()) {
            message = "请同意服务协议";
        } else {
            return true;
        }
        ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
        return false;
    }


    /**
     * 重置填写的表单内容
     */
    final void resetForm() {
        // Hides every row, cancels any bin query and clears both last-query keys, so the same
        // number can be queried again.
        bankBelongLayout.setVisibility(View.GONE);
        bankSelectLayout.setVisibility(View.GONE);
        usernameLayout.setVisibility(View.GONE);
        idcardLayout.setVisibility(View.GONE);
        validityLayout.setVisibility(View.GONE);
        cvv2Layout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.GONE);
        serviceProtocolLayout.setVisibility(View.GONE);

        nextButton.setVisibility(View.GONE);
        formVisible = false;
        if (queryTask != null) {
            queryTask.cancel(true);
            queryTask = null;
        }
        lastQueryCardNo = "";
        lastQueryCardNoAlt = "";
    }

    // 展示姓名说明
    private void showCardholderExplain() {
        // The name and ID info icons both open this cardholder explanation.
        MessageDialog.showMessageDialog(this, R.string.agg_cardholder_explain,
                null, explainClickListener, R.string.agg_cardholder_explain_title);
    }

    // 展示有效期说明
    private void showValidityExplain() {
        MessageDialog.showMessageDialog(this, R.string.agg_validity_explain,
                null, explainClickListener, R.string.agg_validity_explain_title);
    }

    // 展示CVV2说明
    private void showCvv2Explain() {
        MessageDialog.showMessageDialog(this, R.string.agg_CVV2_explain, null,
                explainClickListener, R.string.agg_CVV2_explain_title);
    }

    // 展示有效期选择框
    private void showValidityPicker() {
        // The picker opens at the current selection, and the listener receives the chosen date.
        DateSelectDialog.showDateSelect(this, year, month,
                new FindPwdBindDateListener(this));
    }

    final void cancelPending() {
        if (bankQueryHelper != null && !bankQueryHelper.isReady()) {
            bankQueryHelper.cancel();
        }
    }

    public void queryBank(String newCardNo, boolean isNeedQuery) {
        // A running query for the same number is kept; otherwise the number is compared with the
        // remembered key for this flag, and a new query replaces any running one.
        if (queryTask != null && queryTask.cardNo.equals(newCardNo)) {
            return;
        } else if (!isNeedQuery) {
            if (lastQueryCardNo != null && lastQueryCardNo.equals(newCardNo)) {
                return;
            }
        } else {
            if (lastQueryCardNoAlt != null && lastQueryCardNoAlt.equals(newCardNo)) {
                return;
            }
        }

        if (queryTask != null) {
            queryTask.cancel(true);
            queryTask = null;
        }
        queryCardBank(newCardNo, isNeedQuery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 with RESULT_OK passes success back to the caller and closes this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_username_info == v.getId()) {
            showCardholderExplain();
        } else if (R.id.iv_idcard_info == v.getId()) {
            showCardholderExplain();
        } else if (R.id.iv_validity_info == v.getId()) {
            showValidityExplain();
        } else if (R.id.iv_cvv2_info == v.getId()) {
            showCvv2Explain();
        } else if (R.id.tv_validity == v.getId()) {
            showValidityPicker();
        } else if (R.id.bt_obtain_sms == v.getId()) {
            requestSmsCode();
        } else if (R.id.bt_next == v.getId()) {
            submitBind();
        } else if (R.id.tv_service_protocol == v.getId()) {
            // Sends the current bankCode, which is empty until a bin result has arrived.
            new ProductQuery(this, bankCode).requestProductFlags();
        }
    }

    /**
     * 输入框焦点监听
     */
    View.OnFocusChangeListener focusListener = new FindPwdBindFocusListener(this);

    private TextWatcher cardNoWatcher = new FindPwdBindTextWatcher(this);

    TextView.OnEditorActionListener cardNoEditorListener = new FindPwdBindEditorActionListener(this);
    // 输入值没有发生改变不进行查询
    String lastQueryCardNo = "";
    String lastQueryCardNoAlt = "";
    /**
     * Set true by showFieldsForBank and false by resetForm.
     */
    private boolean formVisible = false;

    /**
     * Click listener passed to all three explanation dialogs.
     */
    private View.OnClickListener explainClickListener = new FindPwdBindNoopClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agg_activity_find_pwd_bind);
        setTitle(R.string.agg_find_pwd);
        // The account is loaded before any query can run, since partnerInfo supplies the partner
        // and user numbers.
        partnerInfo = SessionStore.loadAccount(this);
        // Views must exist before listeners are bound and before loadIntentData sets the card
        // hint.
        initViews();
        bindListeners();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown when the screen is destroyed.
        cancelPending();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Zero bottoms are skipped, so the first layout pass is ignored; with a threshold of 640,
        // a bottom moving from 1920 to 1000 counts as the keyboard opening and the reverse as it
        // closing.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            // 键盘弹起
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            // 键盘消失
            if (keyboardWatchEnabled) {
                // An unchanged number returns early in onCardNoChanged because of lastCardNo.
                onCardNoChanged(cardNoEdit.getText().toString());
            }
        }
    }
}
