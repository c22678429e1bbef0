package com.garvira.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.garvira.pay.R;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.session.SessionStore;

/**
 * Agreement display page
 * 协议展示页
 */
public class ProtocolActivity extends BaseActivity {

	/**
	 * UI page browser component
	 * 页面内嵌浏览器
	 */
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agg_activity_protocol);
		setTitle(R.string.agg_protocol_title);
		initViews();
		bindListeners();
		loadAgreementUrl();
	}

	/**
	 * Initialize the UI 初始化界面
	 */
	private void initViews(){
		// Initialize the web view 初始化webView展示
		webView = (WebView) findViewById(R.id.wv_protocol);
		webView.getSettings().setJavaScriptEnabled(true);
	}
	
	/**
	 * Return button event
	 * 返回按钮事件
	 */
	private void bindListeners(){
		setBackListener(new ProtocolCloseListener(this));
	}

	/**
	 * Load the protocol URL passed in, or the default protocol.
	 * 加载传入的协议URL，否则加载默认协议
	 */
	private void loadAgreementUrl(){
		// No intent: load the default protocol 无intent则加载默认协议
		if (getIntent() == null) {
			loadDefaultAgreement();
			return;
		}
		// Select agreement URL to load according to the parameters 根据传入参数选择协议URL加载
		Bundle extraBundle = getIntent().getExtras();
		// Missing extras or an empty agreement_url both fall back to the default agreement.
		if (extraBundle != null) {
			String agreementUrl = getIntent().getStringExtra("agreement_url");
			if (!TextUtils.isEmpty(agreementUrl)) {
				webView.loadUrl(agreementUrl);
			}else loadDefaultAgreement();
		}else loadDefaultAgreement();
	}

	/**
	 * Load the default protocol chosen by payment method.
	 * 根据支付方式加载默认协议
	 */
	private void loadDefaultAgreement(){
		// No protocol link, choose default protocol link according to payment method 不传递协议链接，根据支付方式选择默认协议链接
		UserAccount payParams = SessionStore.loadAccount(this);
		if (payParams != null) {
			// The static UserAccount.payTypes decides the variant, not the loaded instance. D-only
			// pay types get agreement_vp, and everything else, including no session, gets the
			// general agreement.
			if (UserAccount.payTypes != null
					&& PayTypeHelper.hasDOnlyPayType(UserAccount.payTypes))
				webView.loadUrl("https://static.paysdk.example/agreement/agreement_vp.html");
			else
				webView.loadUrl("https://static.paysdk.example/agreement/agreement.html");
		} else
			webView.loadUrl("https://static.paysdk.example/agreement/agreement.html");
	}

}
