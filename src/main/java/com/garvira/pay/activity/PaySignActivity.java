package com.garvira.pay.activity;

import android.app.Activity;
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

import com.garvira.pay.R;
import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.model.BankItem;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.request.CardNoCheckTask;
import com.garvira.pay.util.CommonUtils;
import com.garvira.pay.util.CountdownController;
import com.garvira.pay.util.IdCardValidator;
import com.garvira.pay.util.InputValidator;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.util.ProductQuery;
import com.garvira.pay.util.TextFormatter;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.widget.DateSelectDialog;
import com.garvira.pay.widget.InputEditText;
import com.garvira.pay.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card signing UI page. Handles both credit card and debit card binding. Allows
 * user to enter card information, select the validity date, and submit signing information.
 *
 * 银行卡签约页面界面
 */
public class PaySignActivity extends BaseActivity implements View.OnClickListener,
		View.OnLayoutChangeListener {

	// ----------------------------------------------------------------
	// UI Components
	// ----------------------------------------------------------------

	/**
	 * UI root layout
	 *
	 * UI根页面
	 */
	private View rootLayout;

	/**
	 * Goods name text
	 *
	 * 商品名称
	 */
	private TextView goodsNameText;

	/**
	 * Order money text
	 *
	 * 商品金额
	 */
	private TextView moneyText;

	/**
	 * Bank card number column
	 *
	 * 银行卡号栏
	 */
	EditText cardNoInput;

	/**
	 * Bank introduction bar
	 *
	 * 银行简介栏
	 */
	private View bankBelongLayout;

	/**
	 * Bank selection bar
	 *
	 * 银行选择栏
	 */
	private View bankSelectLayout;

	/**
	 * Account holder name bar
	 *
	 * 持卡人姓名栏
	 */
	private View usernameLayout;

	/**
	 * ID card number bar
	 *
	 * 身份证号码栏
	 */
	private View idcardLayout;

	/**
	 * Validity period bar
	 *
	 * 有效期栏
	 */
	private View validityLayout;

	/**
	 * CVV2 bar
	 *
	 * CVV2栏
	 */
	private View cvv2Layout;

	/**
	 * Mobile phone column
	 *
	 * 手机号栏
	 */
	private View phoneLayout;

	/**
	 * SMS captcha bar
	 *
	 * 短信验证码栏
	 */
	private View verifyCodeLayout;

	/**
	 * Service agreement column
	 *
	 * 服务协议栏
	 */
	private View protocolLayout;

	/**
	 * Bank name text
	 *
	 * 银行名称选择文字
	 */
	private TextView bankNameSelected;

	/**
	 * Account holder name prompt icon
	 *
	 * 持卡人姓名提示按钮
	 */
	private ImageView usernameInfoIcon;

	/**
	 * ID number prompt icon
	 *
	 * 证件号提示按钮
	 */
	private ImageView idcardInfoIcon;

	/**
	 * Validity period icon
	 *
	 * 有效期提示按钮
	 */
	private ImageView validityInfoIcon;

	/**
	 * CVV2 prompt button
	 *
	 * CVV2提示按钮
	 */
	private ImageView cvv2InfoIcon;

	/**
	 * Validity period text
	 *
	 * 有效期选择按钮
	 */
	TextView validityText;

	/**
	 * Bank information prompt button
	 *
	 * 银行介绍提示按钮
	 */
	private ImageView bankInfoIcon;

	/**
	 * Submit button
	 *
	 * 提交按钮
	 */
	private Button nextButton;

	/**
	 * Account holder name input
	 *
	 * 持卡人姓名输入框
	 */
	EditText nameInput;

	/**
	 * Card holder ID number input
	 *
	 * 持卡人身份证号码输入框
	 */
	EditText idNoInput;

	/**
	 * Credit card CVV2 input column
	 *
	 * 信用卡CVV2输入框
	 */
	private EditText cvv2Input;

	/**
	 * Mobile phone number input column
	 *
	 * 手机号输入框
	 */
	private EditText phoneInput;

	/**
	 * SMS verification code input column
	 *
	 * 短信验证码输入框
	 */
	private EditText verifyCodeInput;

	/**
	 * Button for obtaining SMS verification code
	 *
	 * 获取短信验证码按钮
	 */
	Button smsButton;

	/**
	 * Bank card service agreement check
	 *
	 * 银行卡服务协议选择框
	 */
	private CheckBox agreeCheck;

	/**
	 * Bank card service agreement text
	 *
	 * 银行卡服务协议文字
	 */
	private TextView protocolText;

	// ----------------------------------------------------------------
	// State
	// ----------------------------------------------------------------

	/**
	 * User and partner parameters of the current session
	 *
	 * 当前会话的用户及商户参数
	 */
	private UserAccount payParams;

	/**
	 * Bank list
	 *
	 * 银行列表
	 */
	List<BankItem> bankList;

	/**
	 * Selected bank data information
	 *
	 * 选择的银行数据信息
	 */
	private BankItem selectedBank;

	/**
	 * Countdown for obtaining SMS verification code
	 *
	 * 获取短信验证码计数
	 */
	private CountdownController smsCountdown;

	/**
	 * SMS has been sent (it will be set to true after sending, after the card number is changed, it will be set to false again, in order to force the user to get it)
	 *
	 * 短信已发送(发送后将会被置为true 之后卡号被改变 则会重新将其置为false 目的是强制用户再获取)
	 */
	boolean smsSent = false;

	/**
	 * bank card information query
	 *
	 * 银行卡信息查询
	 */
	CardNoCheckTask queryTask;

	/**
	 * Whether name and ID fields are filled for the first time (they are cleared then)
	 *
	 * 是否第一次写入姓名及证件号 (第一次写入时先清空)
	 */
	private boolean firstFill = true;

	/**
	 * Bank parameter description flag bit
	 *
	 * 银行参数说明标识位
	 */
	String fieldFlags;

	/**
	 * Card number last handled
	 *
	 * 最后一次处理的银行卡号
	 */
	private String lastCardNo = "";

	/**
	 * Bank card holder name
	 *
	 * 银行卡持卡人
	 */
	String holderName = "";

	/**
	 * Holder's ID card number
	 *
	 * 持卡人身份证号
	 */
	String idNoValue = "";

	/**
	 * Year
	 *
	 * 选择有效期的 年
	 */
	int expiryYear;

	/**
	 * Month
	 *
	 * 月
	 */
	int expiryMonth;

	/**
	 * Screen display height
	 *
	 * 屏幕显示高度
	 */
	private int displayHeight = 0;

	/**
	 * Keyboard detection threshold (1/3 of the screen height)
	 *
	 * 键盘判定阀值 (屏幕高度的1/3)
	 */
	private int keyboardThreshold = 0;

	// ----------------------------------------------------------------
	// Behavior handlers
	// ----------------------------------------------------------------

	/**
	 * Keyboard completion button response
	 *
	 * 键盘完成按钮响应
	 */
	TextView.OnEditorActionListener cardNoEditorListener = new PaySignEditorActionListener(this);

	/**
	 * Field input box focus monitoring
	 *
	 * 输入框焦点监听
	 */
	View.OnFocusChangeListener focusListener = new PaySignFocusListener(this);

	/**
	 * Whether closing the keyboard triggers the card number check
	 *
	 * 键盘关闭时是否检查银行卡号
	 */
	boolean keyboardListening = false;

	/**
	 * Bank card number input box text change monitor
	 *
	 * 银行卡号码输入框文字改变监听
	 */
	private TextWatcher cardNoWatcher = new CardNumberWatcher(this);

	/**
	 * Card number for which a query with queryAllBank false is skipped
	 *
	 * queryAllBank为false时不再查询的银行卡号
	 */
	String lastQueryNoFlag = "";

	/**
	 * Card number for which a query with queryAllBank true is skipped
	 *
	 * queryAllBank为true时不再查询的银行卡号
	 */
	String lastQueryWithFlag = "";

	/**
	 * Whether the fields below the bank card bar are displayed
	 *
	 * 银行卡号栏以下的控件是否已显示
	 */
	private boolean fieldsShown = false;

	/**
	 * Explanation exit event. No operation required
	 *
	 * 说明退出事件  无需操作
	 */
	private View.OnClickListener explainClickListener = new NoOpClickListener(this);

	// ----------------------------------------------------------------
	// Lifecycle callbacks
	// ----------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agg_activity_sign);
		setTitle(R.string.agg_title);
		// payParams is read by the query, SMS, flag and signing code, so it is loaded before any
		// listener is bound.
		payParams = SessionStore.loadAccount(this);
		initViews();
		bindListeners();
		initKeyboardThreshold();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listen for layout changes to detect the soft keyboard 监听布局变化以判断软键盘状态
		rootLayout.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels an SMS countdown that is still running when the page goes away.
		stopCountdown();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
			int oldTop, int oldRight, int oldBottom) {
		// A bottom edge that rises by more than keyboardThreshold counts as the keyboard opening,
		// and one that drops by that much counts as closing. For example, a 1920-pixel screen
		// gives a threshold of 640, so a bottom moving from 1800 to 1000 is read as open. Layouts
		// where either bottom is 0 are ignored.
		if ((oldBottom != 0 && bottom != 0) && (oldBottom - bottom > keyboardThreshold)) {
			// keyboard open 键盘打开
		} else if ((oldBottom != 0 && bottom != 0) && (bottom - oldBottom > keyboardThreshold)) {
			// keyboard closed 键盘关闭
			if (keyboardListening) onCardNoChanged(cardNoInput.getText().toString());
		}
	}

	// ----------------------------------------------------------------
	// Initialization
	// ----------------------------------------------------------------

	/**
	 * Initialize the UI
	 *
	 * 初始化界面
	 */
	private void initViews() {
		goodsNameText = (TextView) findViewById(R.id.tv_name_goods);
		goodsNameText.setText(OrderInfo.getGoodsName());
		moneyText = (TextView) findViewById(R.id.tv_money);
		moneyText.setText("￥" + OrderInfo.getMoneyOrder());
		// Basic information 基本信息
		cardNoInput = (InputEditText) findViewById(R.id.et_cardno);
		bankBelongLayout = findViewById(R.id.layout_bank_belong);
		bankSelectLayout = findViewById(R.id.layout_bank_select);
		usernameLayout = findViewById(R.id.layout_username);
		idcardLayout = findViewById(R.id.layout_idcard);
		validityLayout = findViewById(R.id.layout_card_validity);
		cvv2Layout = findViewById(R.id.layout_CVV2);
		phoneLayout = findViewById(R.id.layout_phone);
		verifyCodeLayout = findViewById(R.id.layout_verify_code);
		protocolLayout = findViewById(R.id.layout_service_protocol);
		bankNameSelected = (TextView) findViewById(R.id.tv_bank_name_selected);
		usernameInfoIcon = (ImageView) findViewById(R.id.iv_username_info);
		idcardInfoIcon = (ImageView) findViewById(R.id.iv_idcard_info);
		validityInfoIcon = (ImageView) findViewById(R.id.iv_validity_info);
		cvv2InfoIcon = (ImageView) findViewById(R.id.iv_cvv2_info);
		// The validity date defaults to the current month and year
		// 有效期默认为当前年月
		validityText = (TextView) findViewById(R.id.tv_validity);
		expiryYear = CommonUtils.currentYear();
		expiryMonth = CommonUtils.currentMonth();
		// The label uses the form "<month>月/<year>年". applyBankFlags writes the same default again
		// whenever the validity row is shown.
		validityText.setText(expiryMonth + "月/" + expiryYear + "年");
		bankInfoIcon = (ImageView) findViewById(R.id.iv_bank_info);
		nextButton = (Button) findViewById(R.id.bt_next);
		nameInput = (InputEditText) findViewById(R.id.et_username);
		idNoInput = (InputEditText) findViewById(R.id.et_idcard);
		cvv2Input = (InputEditText) findViewById(R.id.et_cvv2);
		phoneInput = (InputEditText) findViewById(R.id.et_phone);
		verifyCodeInput = (InputEditText) findViewById(R.id.et_verify_code);
		smsButton = (Button) findViewById(R.id.bt_obtain_sms);
		agreeCheck = (CheckBox) findViewById(R.id.cb_agree_check);
		smsCountdown = new CountdownController();
		// The countdown handler is attached here and attached again before every start in
		// requestSmsCode.
		smsCountdown.setListener(new PaySignCountDownHandler(this));
		protocolText = (TextView) findViewById(R.id.tv_service_protocol);
		rootLayout = findViewById(R.id.sign_root_layout);
	}

	/**
	 * Listen to initialization events
	 *
	 * 监听初始化事件
	 */
	private void bindListeners() {
		setBackListener(new PaySignCloseListener(this));
		cardNoInput.addTextChangedListener(cardNoWatcher);
		cardNoInput.setOnEditorActionListener(cardNoEditorListener);
		cardNoInput.setOnFocusChangeListener(focusListener);
		nameInput.setOnFocusChangeListener(focusListener);
		idNoInput.setOnFocusChangeListener(focusListener);
		usernameInfoIcon.setOnClickListener(this);
		idcardInfoIcon.setOnClickListener(this);
		validityInfoIcon.setOnClickListener(this);
		cvv2InfoIcon.setOnClickListener(this);
		validityText.setOnClickListener(this);
		bankInfoIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
	}

	/**
	 * Calculate the threshold for detecting the keyboard, the threshold is set to 1/3 of the screen height
	 *
	 * 计算键盘判定阀值，阀值设置为屏幕高度的1/3
	 */
	private void initKeyboardThreshold() {
		// Get the overall device screen height 获取设备整体屏幕高度
		displayHeight = getWindowManager().getDefaultDisplay().getHeight();
		// One third of the height is the threshold for judging whether the keyboard is open 三分之一为判断键盘是否已打开的阀值
		keyboardThreshold = displayHeight / 3;
	}

	// ----------------------------------------------------------------
	// Card number and bank identification
	// ----------------------------------------------------------------

	/**
	 * After the bank card number is entered completely, check whether a bank matches it
	 *
	 * 银行卡号录入完整后进行判断查看是否存在银行
	 */
	final void onCardNoChanged(String cardNo) {
		// Spaces are stripped so formatted input and plain digits compare the same. Every length
		// check below counts digits only.
		String noBlank = cardNo.replace(" ", "");
		// Repeating the same number is a no-op. Closing the keyboard or pressing the editor action
		// therefore does not wipe the phone, the code or the countdown again.
		if (lastCardNo.equals(noBlank)) return;
		lastCardNo = noBlank;
		// Signing status resets after card number is changed 更换银行卡号后 签约状态重置
		smsSent = false;
		phoneInput.setText("");
		verifyCodeInput.setText("");
		stopCountdown();

		// With a list, the first entry whose card length equals the digit count is chosen. Banks
		// with equal lengths are decided by list order.
		if (bankList != null && bankList.size() > 0) {
			// If there is a bank list, match it with it
			// 已存在银行列表则依据其进行匹配
			for (int i = 0; i < bankList.size(); i++) {
				BankItem li = bankList.get(i);
				if (noBlank.length() == li.getCardLength()) {
					selectedBank = li;
					break;
				}
			}
			// A match starts a query with queryAllBank true, which sends flag_query "0".
			if (selectedBank != null) queryBankIfChanged(noBlank, true);
			else ToastHelper.showToast(this,"请输入有效的银行卡号", 0);
		} else if (selectedBank != null) {
			// There is no list then match the selected bank
			// 不存在列表则匹配已选银行
			if (noBlank.length() == selectedBank.getCardLength()) applyBankFlags();
			else ToastHelper.showToast(this,"请输入有效的银行卡号", 0);
		}
	}

	/**
	 * Check the bank information corresponding to the bank card
	 *
	 * 查询银行卡对应的银行信息
	 * @param noBlank	Bank card number 银行卡号
	 * @param queryAllBank	Decides the query flag sent 决定查询标识位
	 */
	private void queryBankInfo(String noBlank, boolean queryAllBank) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("card_no", noBlank);			// Bank card number 银行卡号
			jsonObject.put("oid_userno", payParams.userNo);		// User number 用户编号
			jsonObject.put("oid_partner", payParams.partnerId);	// Partner number 商户编号
			jsonObject.put("token", SessionStore.getLoginToken(this));			// Login token 登录令牌
			// true sends "0" and false sends "1". parseBankList reads bank_list only for false.
			jsonObject.put("flag_query", queryAllBank ? "0" : "1");			// Query flag 查询标识位
			jsonObject.put("pay_type", PayTypeHelper.resolvePayType(payParams.payTypes));		// Payment method 支付方式
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The task is kept so queryBankIfChanged can spot a query for the same number or cancel an
		// older one.
		queryTask = (CardNoCheckTask) new BankListCallback(this, this, queryAllBank, noBlank).execute(jsonObject);
	}

	/**
	 * Parse and judge the bank list interface
	 *
	 * 解析判断银行列表接口
	 * @param result			Request interface result data 请求接口结果数据
	 * @param queryAllBank		Whether all banks were queried; only false carries a bank list 是否查询全部银行信息
	 */
	void parseBankList(JSONObject result, boolean queryAllBank) {
		// Only a query with queryAllBank false carries a bank list. Any other result ends at the
		// toast below.
		if (!queryAllBank) {
			bankSelectLayout.setVisibility(View.GONE);
			bankBelongLayout.setVisibility(View.GONE);
			// Clearing fieldFlags makes applyBankFlags rebuild the default flags unless
			// applyBankInfo sets them first.
			fieldFlags = "";
			// The list is replaced before parsing, so a missing or unreadable bank_list leaves an
			// empty list. onCardNoChanged then falls back to selectedBank.
			bankList = new ArrayList<BankItem>();
			JSONArray bankListsJsonArray = null;
			try {
				bankListsJsonArray = new JSONArray(result.optString("bank_list"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject itemJson;
			if (bankListsJsonArray != null && bankListsJsonArray.length() > 0) {
				try {
					for (int i = 0; i < bankListsJsonArray.length(); i++) {
						itemJson = bankListsJsonArray.getJSONObject(i);
						BankItem li = new BankItem();
						li.setBankCode(itemJson.optString("bank_code"));
						li.setBankName(itemJson.optString("bank_name"));
						li.setCardType(itemJson.optString("card_type"));
						String length = itemJson.optString("card_length");
						// card_length must be digits only. The first bad entry shows the toast and
						// stops the parse, and only the entries before it stay in the list.
						if (!TextUtils.isEmpty(length) && InputValidator.isDigitsOnly(length)) // Save the card length if it is valid, otherwise prompt "System busy, please try again later" and exit.
						    // 判断卡号长度 若合法则保存 不合法则提示“系统繁忙，请稍后重试”退出
							li.setCardLength(Integer.valueOf(length));
						else {
							ToastHelper.showToast(this,"系统繁忙，请稍候重试", 0);
							return;
						}
						bankList.add(li);
					}
				} catch (JSONException e) {
					// A JSON error inside the loop keeps the entries parsed so far and returns
					// without a toast.
					e.printStackTrace();
				}
				// A non-empty array always returns here. An empty or missing array reaches the
				// toast below.
				return;
			}
		}
		ToastHelper.showToast(this,"系统繁忙，请稍候重试", 0);
	}

	// ----------------------------------------------------------------
	// Management editing and movement
	// ----------------------------------------------------------------

	/**
	 * Query the bank of the card number unless it is already being queried or should be skipped
	 *
	 * 查询卡号对应银行 (正在查询或无需查询时跳过)
	 * @param cardNo 	Bank card number 银行卡号
	 * @param queryAllBank 	Whether to query all banks 是否查询全部银行
	 */
	public void queryBankIfChanged(String cardNo, boolean queryAllBank) {
		// Skip if the same card number is already being queried
		// 判断是否正在查询同一卡号
		if (queryTask != null && queryTask.cardNo.equals(cardNo)) return;
		// Skip card numbers that should not be queried again
		// 判断不应再查询的银行卡号
		if (!queryAllBank && lastQueryNoFlag != null && lastQueryNoFlag.equals(cardNo)) return;
		// The two skip markers are separate, so a number skipped for one flag value can still be
		// queried with the other. resetState clears both.
		if (queryAllBank && lastQueryWithFlag != null && lastQueryWithFlag.equals(cardNo)) return;
		// If a query is still running, cancel it and query the new bank card number
		// 若已查询未查询结束则取消 查询新的银行卡号
		if (queryTask != null) {
			// Only one query runs at a time, and the older one is cancelled before the new one
			// starts.
			queryTask.cancel(true);
			queryTask = null;
		}
		// Check the bank holding the current card number
		// 查询当前卡号持卡的银行
		queryBankInfo(cardNo, queryAllBank);
	}

	/**
	 * Apply query bank information
	 *
	 * 应用查询到的银行信息
	 * @param bankLi 	Bank information and card information 银行信息和卡片信息
	 * @param shouldApplyFlag		Whether to apply the flag bits to the fields 是否应用标志位
	 */
	public void applyBankInfo(JSONObject bankLi, boolean shouldApplyFlag) {
		bankSelectLayout.setVisibility(View.GONE);
		bankBelongLayout.setVisibility(View.VISIBLE);
		// A fresh BankItem replaces any entry matched from the list. Code, type and length now
		// come from this response.
		selectedBank = new BankItem();
		TextView bankNameText = (TextView) findViewById(R.id.tv_bank_name);
		TextView bankCardTypeText = (TextView) findViewById(R.id.tv_card_type);
		// Application bank information 应用银行信息
		bankNameText.setText(bankLi.optString("bank_name"));
		selectedBank.setBankName(bankLi.optString("bank_name"));
		String cardType = bankLi.optString("card_type");
		// Card type "0" is shown as debit and "1" as credit. Any other value shows a toast and
		// returns, leaving selectedBank with only a name and fieldFlags unchanged.
		if ("0".equals(cardType)) {
			selectedBank.setCardType("0");
			bankCardTypeText.setText(R.string.agg_debit);
		} else if ("1".equals(cardType)) {
			selectedBank.setCardType("1");
			bankCardTypeText.setText(R.string.agg_credit);
		} else {
			ToastHelper.showToast(this,"系统繁忙，请稍候重试", 0);
			return;
		}
		// A D-only pay type with a credit card only shows a toast. No flags are applied, so the
		// fields below the card number are not shown.
		if (PayTypeHelper.hasDOnlyPayType(payParams.payTypes) && "1".equals(cardType)) {
			// Credit cards are not supported by this payment type
			// 该支付方式不支持信用卡
			ToastHelper.showToast(this,"不支持信用卡，请使用借记卡", 0);
		} else {
			((ImageView) findViewById(R.id.iv_bank_info)).setOnClickListener(this);
			// Application identification bit 应用标识位
			fieldFlags = bankLi.optString("bank_para");
			// An empty bank_para gets an 8-character default. Index 1 gates the name and index 3
			// the ID number, both for validation and for sending. Index 4 shows the phone row, 5
			// the CVV2 row and 6 the validity row. For example, a wallet user or status "1"/"2"
			// with a debit card gets "10001001": phone shown, no CVV2, no validity, and name and
			// ID neither checked nor sent. Other users with a credit card get "11011111".
			if (TextUtils.isEmpty(fieldFlags)) fieldFlags = (payParams.llWalletUser || "1".equals(payParams.userStatus) || "2".equals(payParams.userStatus)) ? (("0".equals(cardType)) ? "10001001" : "10001111") : (("0".equals(cardType)) ? "11011001" : "11011111");
			// Apply background bank parameters 应用后台银行参数
			selectedBank.setBankCode(bankLi.optString("bank_code"));
			String length = bankLi.optString("card_length");
			// The length is set only when card_length is all digits.
			if (!TextUtils.isEmpty(length) && InputValidator.isDigitsOnly(length)) selectedBank.setCardLength(Integer.valueOf(length));
			// When shouldApplyFlag is false the bank is only stored, and the visible fields are
			// left as they are.
			if (shouldApplyFlag) applyBankFlags();
		}
	}

	/**
	 * Apply bank auxiliary flags of the server
	 *
	 * 应用服务器银行辅助标识
	 */
	private void applyBankFlags() {
		// According to the authentication flag, determine whether to display the mobile phone number, CVV2, and validity period
		// 根据鉴权标志确定是否显示手机号，CVV2，有效期
		if(TextUtils.isEmpty(fieldFlags) || fieldFlags.length() != 8){
			// Without a bank there is no card type to build defaults from, so nothing is shown.
			if (selectedBank == null) return;
			else{
				// These are the same defaults as in applyBankInfo. Any card type other than "0"
				// gets the credit variant.
				fieldFlags = (payParams.llWalletUser || "1".equals(payParams.userStatus) || "2".equals(payParams.userStatus)) ? ("0".equals(selectedBank.getCardType()) ? "10001001" : "10001111") : ("0".equals(selectedBank.getCardType()) ? "11011001": "11011111");
			}
		}
		// From here on fieldFlags is exactly 8 characters, so reading indexes 4 to 6 stays in
		// range.
		if ('1' == fieldFlags.charAt(4)) {
			phoneLayout.setVisibility(View.VISIBLE);
			// Shown fields are emptied each time flags are applied, so values typed for the
			// previous card are not reused.
			phoneInput.setText("");
		} else {
			phoneLayout.setVisibility(View.GONE);
		}

		if ('1' == fieldFlags.charAt(5)) {
			cvv2Layout.setVisibility(View.VISIBLE);
			cvv2Input.setText("");
		} else {
			cvv2Layout.setVisibility(View.GONE);
		}

		if ('1' == fieldFlags.charAt(6)) {
			validityLayout.setVisibility(View.VISIBLE);
			expiryYear = CommonUtils.currentYear();
			expiryMonth = CommonUtils.currentMonth();
			validityText.setText(expiryMonth + "月/" + expiryYear + "年");
		} else {
			validityLayout.setVisibility(View.GONE);
		}

		// The code, protocol, name and ID rows and the next button are shown whatever the flags
		// say.
		verifyCodeLayout.setVisibility(View.VISIBLE);
		verifyCodeInput.setText("");
		protocolLayout.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		usernameLayout.setVisibility(View.VISIBLE);
		idcardLayout.setVisibility(View.VISIBLE);

		// Name and ID are cleared only the first time. Later card changes keep what the user
		// typed, apart from the prefills below.
		if (firstFill) {
			nameInput.setText("");
			idNoInput.setText("");
		}
		// Resolved pay type "D" or "M" counts as debit for the locking rule below.
		boolean isDebit = PayTypeHelper.resolvePayType(payParams.payTypes).equals("D") || PayTypeHelper.resolvePayType(payParams.payTypes).equals("M");
		// Status "1" or "2" shows the stored name and ID in plain text and locks both fields.
		if ("1".equals(payParams.userStatus) || "2".equals(payParams.userStatus)) {
			// Use the user's stored name and ID number 使用用户已有的姓名及身份证号
			nameInput.setText(payParams.userName);
			nameInput.setEnabled(false);
			idNoInput.setText(payParams.idCardNo);
			idNoInput.setEnabled(false);
		} else if(isDebit && "0".equals(payParams.userStatus)) {
			// Preset name and ID number are shown masked and locked 预设姓名及证件号掩码显示且不可编辑
			if (!TextUtils.isEmpty(payParams.nameParam)){
				// The field shows a masked value while holderName holds the full one.
				// validateCardFields ignores field text containing '*', so a masked display with
				// '*' keeps this raw value.
				nameInput.setText(CommonUtils.maskFirstChar(payParams.nameParam));
				nameInput.setEnabled(false);
				holderName = payParams.nameParam;
			}
			if (!TextUtils.isEmpty(payParams.idCardParam)){
				idNoInput.setText(CommonUtils.maskName(payParams.idCardParam));
				idNoInput.setEnabled(false);
				idNoValue = payParams.idCardParam;
			}
		} else {
			// In every other case the prefill stays editable. Typing over it replaces holderName
			// and idNoValue at validation.
			if (!TextUtils.isEmpty(payParams.nameParam)){
				nameInput.setText(CommonUtils.maskFirstChar(payParams.nameParam));
				holderName = payParams.nameParam;
			}
			if (!TextUtils.isEmpty(payParams.idCardParam)){
				idNoInput.setText(CommonUtils.maskName(payParams.idCardParam));
				idNoValue = payParams.idCardParam;
			}
		}
		firstFill = false;
		fieldsShown = true;
	}

	/**
	 * Application SMS send interface
	 *
	 * 应用短信发送接口
	 */
	private void requestSmsCode() {
		// Invalid input sends no request and starts no countdown.
		if(!validateCardFields()) return;
		// Request to send SMS 请求发送短信
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oid_partner", payParams.partnerId);
			jsonObject.put("token", SessionStore.getLoginToken(this));
			jsonObject.put("oid_userno", payParams.userNo);
			// pay_type depends on the card type. Without a bank nothing is sent.
			if (selectedBank != null) jsonObject.put("pay_type", PayTypeHelper.resolvePayTypeWithFlag(payParams.payTypes, selectedBank.getCardType()));
			else {
				ToastHelper.showToast(this,"系统繁忙，请稍候重试", 0);
				return;
			}
			String noOrder = getIntent().getStringExtra("no_order");
			String moneyOrder = getIntent().getStringExtra("money_order");
			// org.json drops a key whose value is null, so missing intent extras leave no_order
			// and money_order out of the request.
			jsonObject.put("no_order", noOrder);
			jsonObject.put("money_order", moneyOrder);
			jsonObject.put("card_no", cardNoInput.getText().toString().replace(" ", ""));
			// Name and ID number are sent only when their flag is '1' and the row is visible.
			// vali_date and cvv2 follow their flags alone.
			if ('1' == fieldFlags.charAt(1) && usernameLayout.getVisibility() == View.VISIBLE)
				jsonObject.put("acct_name", holderName);
			jsonObject.put("id_type", "0");
			if ('1' == fieldFlags.charAt(3) && idcardLayout.getVisibility() == View.VISIBLE)
				jsonObject.put("id_no", idNoValue);
			jsonObject.put("bank_code", selectedBank.getBankCode());
			jsonObject.put("bind_mob", phoneInput.getText().toString().trim());
			if ('1' == fieldFlags.charAt(6)) jsonObject.put("vali_date", TextFormatter.formatExpiry(expiryMonth, expiryYear));
			if ('1' == fieldFlags.charAt(5)) jsonObject.put("cvv2", cvv2Input.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// smsSent is not set here. The countdown starts as soon as the request is issued, not when
		// it succeeds.
		new PaySignSmsCallback(this, this, R.string.agg_processing).execute(jsonObject);
		// Open SMS countdown
		if (smsCountdown != null) {
			smsCountdown.setListener(new PaySignCountDownHandler(this));
			smsCountdown.start();
		}
	}

	/**
	* Application signing interface
	*
	* 应用签约接口
	*/
	private void submitSign() {
		// Signing requires smsSent and re-runs every card field check.
		if(!validateSmsFields()) return;
		// Request signing 请求签约
		JSONObject jsonObject = new JSONObject();
		String noOrder = getIntent().getStringExtra("no_order");
		String moneyOrder = getIntent().getStringExtra("money_order");
		try {
			jsonObject.put("oid_partner", payParams.partnerId);
			jsonObject.put("token", SessionStore.getLoginToken(this));
			jsonObject.put("oid_userno", payParams.userNo);
			// Card fields are not resent. Signing relies on the SMS token held in the session and
			// on the typed code.
			jsonObject.put("sms_token", SessionStore.getSmsToken(this));
			jsonObject.put("no_order", noOrder);
			jsonObject.put("money_order", moneyOrder);
			jsonObject.put("verify_code", verifyCodeInput.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new PaySignSubmitCallback(this, this, R.string.agg_processing).execute(jsonObject);
	}

	/**
	 * Check the input fields before requesting the SMS code
	 *
	 * 发送短信前检查输入框
	 *
	 * @return true if the visible fields are valid, otherwise shows a prompt and returns false 正确返回true 错误提示并返回false
	 */
	private boolean validateCardFields() {
		String cardNo = cardNoInput.getText().toString().replace(" ", "");
		// Accepts 13 to 19 digits once spaces are removed.
		if (TextUtils.isEmpty(cardNo) || cardNo.length() < 13 || cardNo.length() > 19) {
			ToastHelper.showToast(this,"请输入有效的银行卡号", 0);
			return false;
		}
		if ('1' == fieldFlags.charAt(1) && usernameLayout.getVisibility() == View.VISIBLE) {
			String strHoldername = nameInput.getText().toString().replace(" ", "");
			if (!strHoldername.contains("*")) holderName = strHoldername; // masked text with * is not taken over 含 * 的掩码不采用
			// The name is checked only when flag index 1 is '1', and it must pass isChineseText.
			if (TextUtils.isEmpty(holderName) || !InputValidator.isChineseText(holderName)) {
				ToastHelper.showToast(this,"请输入正确的姓名", 0);
				return false;
			}
		}
		if ('1' == fieldFlags.charAt(3) && idcardLayout.getVisibility() == View.VISIBLE) {
			String strIDNum = idNoInput.getText().toString().replace(" ", "");
			if (!strIDNum.contains("*")) idNoValue = strIDNum; // masked text with * is not taken over 含 * 的掩码不采用
			if (TextUtils.isEmpty(idNoValue) || !IdCardValidator.isValidIdCard(idNoValue)) {
				ToastHelper.showToast(this,"请输入正确的证件号码", 0);
				return false;
			}
		}
		if (phoneLayout.getVisibility() == View.VISIBLE) {
			String strPhoneNum = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(strPhoneNum) || !InputValidator.isPhoneNumber(strPhoneNum)) {
				ToastHelper.showToast(this,"请输入正确的手机号", 0);
				return false;
			}
		}
		if (cvv2Layout.getVisibility() == View.VISIBLE) {
			String cvv2 = cvv2Input.getText().toString().replace(" ", "");
			// CVV2 must be exactly 3 characters once spaces are removed.
			if (TextUtils.isEmpty(cvv2) || cvv2.length() != 3) {
				ToastHelper.showToast(this,"请输入正确的CVV2", 0);
				return false;
			}
		}
		if (validityLayout.getVisibility() == View.VISIBLE) {}
		return true;
	}

	/**
	 * Check the input fields before signing
	 *
	 * 签约前检查输入框
	 *
	 * @return true if the visible fields are valid, otherwise shows a prompt and returns false 正确返回true 错误提示并返回false
	 */
	private boolean validateSmsFields() {
		// smsSent is checked first, so a card change after the SMS always stops signing here.
		if(!smsSent){
			ToastHelper.showToast(this,"请先获取短信验证码", 0);
			return false;
		}
		if(!validateCardFields()) return false;
		if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
			String verifyCode = verifyCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastHelper.showToast(this,"请输入短信验证码", 0);
				return false;
			}
			// Codes shorter than 4 characters are refused, and there is no upper limit.
			if (verifyCode.length() < 4) {
				ToastHelper.showToast(this,"短信验证码最小长度为4位", 0);
				return false;
			}
		}
		if (protocolLayout.getVisibility() == View.VISIBLE) {
			if(!agreeCheck.isChecked()){
				ToastHelper.showToast(this,"请同意服务协议", 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * Restore to the state without card number: hide the fields and cancel running queries
	 *
	 * 恢复至无卡号的状态：隐藏控件并取消查询
	 */
	final void resetState() {
		bankBelongLayout.setVisibility(View.GONE);
		bankSelectLayout.setVisibility(View.GONE);
		usernameLayout.setVisibility(View.GONE);
		idcardLayout.setVisibility(View.GONE);
		validityLayout.setVisibility(View.GONE);
		cvv2Layout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		verifyCodeLayout.setVisibility(View.GONE);
		protocolLayout.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		// The bank and card-number state is kept. Only the visibility, the countdown and any
		// running query are reset.
		stopCountdown();
		fieldsShown = false;
		if (queryTask != null) {
			queryTask.cancel(true);
			queryTask = null;
		}
		// Clearing the skip markers lets the same card number be queried again.
		lastQueryNoFlag = "";
		lastQueryWithFlag = "";
	}

	/**
	 * Stop SMS verification code countdown
	 *
	 * 关闭短信验证码计数
	 */
	final void stopCountdown() {
		// Only a countdown that is not ready is cancelled.
		if (smsCountdown != null && !smsCountdown.isReady()) smsCountdown.cancel();
	}

	// ----------------------------------------------------------------
	// Response
	// ----------------------------------------------------------------

	/**
	 * Cardholder information interpretation
	 *
	 * 持卡人信息说明
	 */
	private void showCardholderExplain() {
		MessageDialog.showMessageDialog(this, R.string.agg_cardholder_explain, null,
				explainClickListener, R.string.agg_cardholder_explain_title);
	}

	/**
	 * Validity interpretation
	 *
	 * 有效期说明
	 */
	private void showValidityExplain() {
		MessageDialog.showMessageDialog(this, R.string.agg_validity_explain, null,
				explainClickListener, R.string.agg_validity_explain_title);
	}

	/**
	 * CVV2 Interpretation
	 *
	 * CVV2说明
	 */
	private void showCvv2Explain() {
		MessageDialog.showMessageDialog(this, R.string.agg_CVV2_explain, null, explainClickListener,
				R.string.agg_CVV2_explain_title);
	}

	/**
	 * Show the validity date picker
	 *
	 * 显示有效期选择
	 */
	private void showValidityPicker() {
		DateSelectDialog.showDateSelect(this, expiryYear, expiryMonth, new ExpiryPickHandler(this));
	}

	/**
	 * bank introduction (does nothing)
	 *
	 * 银行介绍 (无操作)
	 */
	private void onBankInfoClick() {
	}

	@Override
	public void onClick(View view) {
		if (R.id.iv_bank_info != view.getId()) {
			// The name and ID icons share one cardholder explanation.
			if (R.id.iv_username_info != view.getId()
					&& R.id.iv_idcard_info != view.getId()) {
				if (R.id.iv_validity_info == view.getId())
					showValidityExplain();
				else if (R.id.iv_cvv2_info == view.getId())
					showCvv2Explain();
				else if (R.id.tv_validity == view.getId())
					showValidityPicker();
				else if (R.id.iv_bank_info == view.getId())
					onBankInfoClick();
				else if (R.id.bt_obtain_sms == view.getId())
					requestSmsCode();
				else if (R.id.bt_next == view.getId())
					submitSign();
				else if (R.id.tv_service_protocol == view.getId()) {
					// Before a bank is known, tapping the protocol text does nothing.
					if (selectedBank == null) return;
					new ProductQuery(this, selectedBank.getBankCode()).requestProductFlags();
				}
			} else
				// Name and ID icons share the cardholder explanation 姓名与证件号图标共用持卡人说明
				showCardholderExplain();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from request 1 or 2 is passed on to the caller and this page closes.
		if ((requestCode == 1 && resultCode == Activity.RESULT_OK)
				|| (requestCode == 2 && resultCode == Activity.RESULT_OK)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

}
