/*
 * Collects an SMS code and submits it according to the "sms_type" extra: 1 through
 * SmsConfirmCallback, 2 through SmsVerifyCallback. Each request carries the intent's order number
 * and amount plus account data loaded in onCreate. A countdown starts when the screen opens. Each
 * resend re-sends the original payment request and restarts the countdown. Cancel finishes with
 * RESULT_CANCELED.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.garvira.pay.R;
import com.garvira.pay.model.BankCard;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.CountdownController;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.widget.InputEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsActivity extends BaseActivity implements OnClickListener {

	/**
	 * Account loaded from SessionStore; its partnerId and userNo go into every request sent from
	 * here.
	 */
	private UserAccount orderInfo;
	private EditText codeEdit;
	private Button cancelButton;
	/**
	 * Package-private so helpers here can reach them: SmsCodeWatcher toggles confirmButton,
	 * SmsCountDownHandler updates getAgainButton, and the callbacks cancel smsTimer.
	 */
	Button confirmButton;
	Button getAgainButton;
	CountdownController smsTimer;

	private void initViews() {
		codeEdit = (InputEditText) findViewById(R.id.et_sms);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		confirmButton = (Button) findViewById(R.id.bt_confirm);
		getAgainButton = (Button) findViewById(R.id.bt_sms_get_again);
		getAgainButton.setText(R.string.agg_sms_get_again);
		Resources res = getResources();
		getAgainButton.setTextColor(res.getColor(R.color.agg_blue));
		// The countdown starts as soon as the views are bound, and its ticks keep the resend
		// button disabled.
		smsTimer = new CountdownController();
		smsTimer.setListener(new SmsCountDownHandler(this));
		if (smsTimer != null) {
			smsTimer.start();
		}
	}

	private void initListeners() {
		codeEdit.addTextChangedListener(new SmsCodeWatcher(this));
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		getAgainButton.setOnClickListener(this);
	}

	private void onConfirm() {
		// A missing "sms_type" reads as -1; like any value other than 1 or 2, it makes confirm do
		// nothing.
		switch (getIntent().getIntExtra("sms_type", -1)) {
		case 1:
			submitSmsVerify();
			break;
		case 2:
			submitSmsVerifyAlt();
			break;
		default:
			break;
		}

	}

	/**
	 * Payload for sms_type 1. submitSmsVerifyAlt builds the same fields and differs only in
	 * sending them through SmsVerifyCallback.
	 */
	private void submitSmsVerify() {
		JSONObject jsonObj = new JSONObject();
		String no_order = getIntent().getStringExtra("no_order");
		String money_order = getIntent().getStringExtra("money_order");
		try {
			jsonObj.put("oid_partner", orderInfo.partnerId);
			jsonObj.put("token", SessionStore.getLoginToken(this));
			jsonObj.put("oid_userno", orderInfo.userNo);
			jsonObj.put("sms_token", SessionStore.getSmsToken(this));
			jsonObj.put("no_order", no_order);
			jsonObj.put("money_order", money_order);
			jsonObj.put("verify_code", codeEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new SmsConfirmCallback(this, this, R.string.agg_processing).execute(jsonObj);
	}

	private void submitSmsVerifyAlt() {
		JSONObject jsonObj = new JSONObject();
		String no_order = getIntent().getStringExtra("no_order");
		String money_order = getIntent().getStringExtra("money_order");
		try {
			jsonObj.put("oid_partner", orderInfo.partnerId);
			jsonObj.put("token", SessionStore.getLoginToken(this));
			jsonObj.put("oid_userno", orderInfo.userNo);
			jsonObj.put("sms_token", SessionStore.getSmsToken(this));
			jsonObj.put("no_order", no_order);
			jsonObj.put("money_order", money_order);
			jsonObj.put("verify_code", codeEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new SmsVerifyCallback(this, this, R.string.agg_processing).execute(jsonObj);
	}

	private void resendSms() {
		// Type 1 resends password pay and type 2 resends bound-card pay. Any other type sends
		// nothing, but the countdown below still restarts with a fresh handler.
		switch (getIntent().getIntExtra("sms_type", -1)) {
			case 1:
				submitPwdPay();
				break;
			case 2:
				submitBankCardPay();
				break;
			default:
				break;
		}
		if (smsTimer != null) {
			smsTimer.setListener(new SmsCountDownHandler(this));
			smsTimer.start();
		}
	}

	/**
	 * pwd_pay, no_order and money_order come from the launching intent; an absent extra is null,
	 * and JSONObject.put drops that key.
	 */
	private void submitPwdPay() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("oid_partner", orderInfo.partnerId);
			jsonObj.put("token", SessionStore.getLoginToken(this));
			jsonObj.put("oid_userno", orderInfo.userNo);
			String no_order = getIntent().getStringExtra("no_order");
			String money_order = getIntent().getStringExtra("money_order");
			String paypassword = getIntent().getStringExtra("pwd_pay");
			jsonObj.put("pwd_pay", paypassword);
			jsonObj.put("no_order", no_order);
			jsonObj.put("money_order", money_order);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new PwdPaySmsCallback(this, this, R.string.agg_processing).execute(jsonObj);
	}

	/**
	 * 绑卡支付
	 */
	private void submitBankCardPay() {
		JSONObject jsonObj = new JSONObject();
		// The "bankcard" extra is required. Without it, the field reads below throw
		// NullPointerException, which the JSONException catch does not handle.
		BankCard bankcard = (BankCard) getIntent().getParcelableExtra("bankcard");
		try {
			jsonObj.put("oid_partner", orderInfo.partnerId);
			jsonObj.put("token", SessionStore.getLoginToken(this));
			jsonObj.put("oid_userno", orderInfo.userNo);
			// pay_type is derived by PayTypeHelper from the account's pay types and this card's
			// cardType.
			jsonObj.put("pay_type", PayTypeHelper.resolvePayTypeWithFlag(UserAccount.payTypes, bankcard.cardType));
			String no_order = getIntent().getStringExtra("no_order");
			String money_order = getIntent().getStringExtra("money_order");
			String paypassword = getIntent().getStringExtra("pwd_pay");
			jsonObj.put("pwd_pay", paypassword);
			jsonObj.put("no_order", no_order);
			jsonObj.put("money_order", money_order);
			jsonObj.put("card_no", bankcard.cardNo);
			jsonObj.put("id_type", "0");
			jsonObj.put("bank_code", bankcard.bankCode);
			jsonObj.put("bind_mob", bankcard.bindMobile);
			jsonObj.put("vali_date", bankcard.validDate);
			jsonObj.put("cvv2", bankcard.cvv2);
			jsonObj.put("no_agree", bankcard.agreementNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new SmsPayCallback(this, this, R.string.agg_processing).execute(jsonObj);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agg_activity_sms);
		// Loaded before the views are wired, so orderInfo is set before any button can send a
		// request.
		orderInfo = SessionStore.loadAccount(this);
		initViews();
		initListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled. A RESULT_OK from it is passed to this screen's caller,
		// and the screen closes.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.bt_cancel == v.getId()) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (R.id.bt_confirm == v.getId()) {
			onConfirm();
		} else if (R.id.bt_sms_get_again == v.getId()) {
			resendSms();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled unless isReady() returns true, so no countdown callback reaches
		// the destroyed screen's views.
		if (smsTimer != null && !smsTimer.isReady()) {
			smsTimer.cancel();
		}
	}

}
