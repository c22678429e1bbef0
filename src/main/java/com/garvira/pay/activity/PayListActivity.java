/*
 * Presents the payment channels an account may use and drives one payment from order request,
 * through an external SDK, a web gateway page or a child activity, to a server-side result query.
 * onCreate reads the caller's pay type from PayConfig.order. When it is empty, the list is built
 * and onItemClick dispatches by channel code. Otherwise checkAccountAndPay maps the pay type
 * straight to requestOrder, queryWalletUser or loadBankCards. The flags awaitingSdkResult and
 * webPaying are set when control leaves for another app or page, and make onNewIntent, onResume or
 * onResp run queryOrder on return. Each finishing method posts a JSON message through sendResult
 * before calling finish.
 */
package com.garvira.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvira.pay.PayConstants;
import com.garvira.pay.R;
import com.garvira.pay.adapter.PaymentAdapter;
import com.garvira.pay.detail.PageInfo;
import com.garvira.pay.config.PayConfig;
import com.garvira.pay.model.BankCard;
import com.garvira.pay.model.PayTypeInfo;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.InputValidator;
import com.garvira.pay.util.PayAppChecker;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.widget.LoadingDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment channel listing activity that displays available payment methods.
 * Handles WeChat, Alipay, Samsung Pay (via UnionPay), wallet and bank card channels.
 */
public class PayListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IWXAPIEventHandler {
    private PaymentAdapter paymentAdapter;
    private ListView paymentList;
    /**
     * Set by queryOrder to its caller's action code: 1 after an SDK reports success, 5 when the
     * user comes back from the WeChat app or the gateway page.
     */
    int pendingAction;
    /**
     * Created only in isWechatSupported and nulled in onDestroy, so it is non-null only after a
     * WeChat order was attempted in this instance.
     */
    private IWXAPI wxApi; // WeChat API handler
    /**
     * Assigned by queryOrder when the result poll starts.
     */
    LoadingDialog loadingDialog;
    /**
     * Copied from PayConfig.order in onCreate; empty means the user picks from the list and errors
     * are toasted, non-empty means one channel runs directly and errors finish the activity (see
     * reportError).
     */
    String payType = ""; // Universal pay type from caller
    /**
     * Set only by showPayMethods in its single-key case; it makes UnionPay failures and cancels
     * finish with a result instead of going through reportError.
     */
    private boolean samsungPayMode; // True when samsung pay flow is active
    /**
     * Passed as the mode argument of UPPayAssistEx.startSamsungPay.
     */
    private final String unionPayMode = "00";
    /**
     * Rebuilt by showPayMethods and handed to the adapter; onItemClick reads a channel code by
     * list position, so the two lists must keep the same order.
     */
    private List<PageInfo> payItems; // Available payment items for the list
    /**
     * Cleared by whichever of onResp, onNewIntent, onResume or queryOrder sees it first, so one
     * return from WeChat is handled at most once.
     */
    private boolean awaitingSdkResult = false; // True after launching an external SDK, awaiting callback
    /**
     * Set after openAlipayWeb loads the gateway; the next onNewIntent or onResume clears it and
     * runs queryOrder(5).
     */
    boolean webPaying = false;

    /**
     * Initialize the payment method list view and adapter.
     */
    private void initViews() {
        paymentList = (ListView) findViewById(R.id.lv_payment);
        // The adapter starts empty; showPayMethods fills it through setPaymentMethods.
        paymentAdapter = new PaymentAdapter(this);
        paymentList.setAdapter(paymentAdapter);
        paymentList.setVisibility(View.GONE); // Hidden initially, shown when load completes
    }

    /**
     * Handle the result data from an external payment app (Union Pay / Samsung Pay).
     *
     * @param data the intent result containing "pay_result" extra
     */
    private void handlePayResult(Intent data) {
        if (data == null) {
            return;
        }
        // A value other than success, fail or cancel (case-insensitive) matches no branch and
        // leaves the activity open.
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            // Success from the external app is not final: queryOrder(1) asks the server for the
            // order's real state.
            queryOrder(1);
        } else if (result.equalsIgnoreCase("fail")) {
            // Outside samsungPayMode a failure goes through reportError, which only toasts when
            // the user picked from the list, so another channel can be tried.
            if (!samsungPayMode) {
                reportError("", "");
                return;
            }
            if (PayConfig.order != null) {
                PayConfig.order.setPayResult("FAIL");
            }
            finishWithResult("", "");
        } else if (result.equalsIgnoreCase("cancel")) {
            // In samsungPayMode the order is marked CANCEL and the activity finishes; otherwise a
            // cancel with no caller pay type keeps the list open, and with one it finishes with a
            // cancel message.
            if (samsungPayMode) {
                if (PayConfig.order != null) {
                    PayConfig.order.setPayResult("CANCEL");
                }
            } else if (TextUtils.isEmpty(payType)) {
                return;
            }
            finishWithResult("", "\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u64cd\u4f5c");
        }
    }

    /**
     * Parse and display the available payment methods from the account's pay type map.
     *
     * @param userAccount the current user account info
     */
    private void showPayMethods(UserAccount userAccount) {
        paymentList.setVisibility(View.VISIBLE);
        // The type map comes from the static UserAccount.payTypes; the userAccount argument
        // supplies only userStatus for the wallet entry.
        Map<String, PayTypeInfo> payTypes = UserAccount.payTypes;
        if (payTypes == null || payTypes.size() == 0) {
            finishWithResult("", "\u652f\u4ed8\u65b9\u5f0f\u8fd4\u56de\u5f02\u5e38");
        } else if (payTypes.size() == 1 && payTypes.containsKey("")) {
            boolean isInstalled = PayAppChecker.arePayAppsInstalled(this);
            boolean mobilePayAvailable = PayAppChecker.isUnionPayAvailable();
            if (isInstalled && mobilePayAvailable) {
                samsungPayMode = true;
                requestOrder(3);
            } else if (PayConfig.order != null) {
                PayConfig.order.setPayResult("FAIL");
            }
            // If both device checks fail, the not-installed message is used because it is tested
            // first.
            if (!isInstalled) {
                finishWithResult("", "\u8be5\u8bbe\u5907\u4e0d\u652f\u6301\u6b64\u652f\u4ed8\u65b9\u5f0f");
            } else if (!mobilePayAvailable) {
                finishWithResult("", "\u8c03\u8d77\u8be5\u652f\u4ed8\u65b9\u5f0f\u5931\u8d25");
            }
        } else {
            // Entries are added in a fixed order (bank card, wallet, WeChat, Alipay, then mobile
            // pay by their icons), which is the on-screen order; each PageInfo carries the channel
            // code onItemClick switches on.
            payItems = new ArrayList();
            if (payTypes.containsKey("2") || payTypes.containsKey("3") || payTypes.containsKey("") || payTypes.containsKey("") || payTypes.containsKey("")) {
                this.payItems.add(new PageInfo(R.drawable.agg_bank_card, "", 2));
            }
            // The wallet entry needs pay type 0 and a user status of 1 or 2; status 0, which
            // checkAccountAndPay accepts, hides it.
            if (payTypes.containsKey("0") && ("1".equals(userAccount.userStatus) || "2".equals(userAccount.userStatus))) {
                this.payItems.add(new PageInfo(R.drawable.agg_wallet, getResources().getString(R.string.agg_llwallet), 3));
            }
            if (payTypes.containsKey("")) {
                this.payItems.add(new PageInfo(R.drawable.agg_wechat, "", 0));
            }
            if (payTypes.containsKey("13")) {
                this.payItems.add(new PageInfo(R.drawable.agg_alipay, "", 1));
            }
            // Mobile pay is listed only when the same two device checks pass; otherwise it is left
            // out without a message.
            if (payTypes.containsKey("")) {
                boolean isInstalled = PayAppChecker.arePayAppsInstalled(this);
                boolean mobilePayAvailable = PayAppChecker.isUnionPayAvailable();
                if (isInstalled && mobilePayAvailable) {
                    this.payItems.add(new PageInfo(R.drawable.agg_samsung_pay, "", 4));
                }
            }
            // Every key may be unrecognized or filtered out, e.g. a map holding only key 0 for a
            // status-0 user yields no entries, and the activity finishes.
            if (this.payItems == null || this.payItems.size() == 0) {
                finishWithResult("", "\u652f\u4ed8\u65b9\u5f0f\u8fd4\u56de\u5f02\u5e38");
                return;
            }
            this.paymentAdapter.setPaymentMethods(this.payItems);
        }
    }


    /**
     * Builds a two-field JSON error object from the code and message, posts it as message 1
     * through sendResult and closes the activity; a JSON error is only printed, so the message is
     * still sent.
     */
    void finishWithResult(String errorCode, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("", errorCode);
            json.put("", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResult(1, json);
        finish();
    }

    /**
     * Opens the pay select page, passing the given bank card list as extra data.
     *
     * @param bankCards list of bank cards to display
     */
    void openCardSelect(ArrayList<BankCard> bankCards) {
        // Request code 1 routes the child's result to the first branch of onActivityResult; this
        // launch differs from handleWalletStatus only by entrance_type 1 and the attached card
        // list.
        Intent intent = new Intent();
        intent.setClass(this, PaySelectActivity.class);
        // Requires PayConfig.order to be set.
        intent.putExtra("no_order", PayConfig.order.getOrderNo());
        intent.putExtra("money_order", PayConfig.order.getMoneyOrder());
        intent.putExtra("entrance_type", 1);
        intent.putParcelableArrayListExtra("bankcards", bankCards);
        startActivityForResult(intent, 1);
    }

    /**
     * Send the JSON payload to the result handler, then finish.
     *
     * @param payload the JSON object containing payment result data
     */
    void finishWithJson(JSONObject payload) {
        // Unlike finishWithResult the payload is forwarded as given; onActivityResult passes
        // SessionStore's cached JSON.
        sendResult(1, payload);
        finish();
    }

    /**
     * Register the click listener on the payment list.
     */
    private void bindItemClick() {
        paymentList.setOnItemClickListener(this);
    }

    /**
     * Create the order for the given payment type by sending a request to the server.
     *
     * @param typeCode payment type (1=WeChat, 2=Alipay, 3=Samsung Pay)
     */
    private void requestOrder(int typeCode) {
        // For WeChat the support check runs first; when it fails it has already reported the
        // error, so no order is sent.
        if (typeCode == 1 && !isWechatSupported()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Partner, user number and token come from the account and token that
            // checkAccountAndPay saved, so that must have run first.
            UserAccount userAccount = SessionStore.loadAccount(this);
            json.put("oid_partner", userAccount.partnerId);
            json.put("token", SessionStore.getLoginToken(this));
            json.put("oid_userno", userAccount.userNo);
            String oid_paybill = PayConfig.order.getOrderNo();
            String money_order = PayConfig.order.getMoneyOrder();
            json.put("no_order", oid_paybill);
            json.put("money_order", money_order);
            // Only codes 1 to 3 set pay_type; any other code sends the request without it.
            if (typeCode == 1) {
                json.put("pay_type", "");
            } else if (typeCode == 3) {
                json.put("pay_type", "");
            } else if (typeCode == 2) {
                json.put("pay_type", "13");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // typeCode is passed to the task together with the request JSON.
        new PayListOrderTask(this, this, R.string.agg_processing, typeCode).execute(json);
    }


    /**
     * Finishes with a message built from the given field names followed by a closing parenthesis;
     * used when required identity fields are missing.
     */
    private void finishWithMessage(String extraRequired) {
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
            json.put("", "" + extraRequired + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResult(1, json);
        finish();
    }

    /**
     * Handle payment failure: if a pay type was passed in, finish with the error; otherwise show a toast.
     */
    private void reportError(String errorCode, String errorMsg) {
        // errorCode matters only in the finishing branch; the toast shows the message alone.
        if (!TextUtils.isEmpty(payType)) {
            finishWithResult(errorCode, errorMsg);
        } else {
            ToastHelper.showToast(this, errorMsg, 0);
        }
    }

    /**
     * Handle the wallet user status and decide whether to proceed to payment.
     *
     * @param payload JSON response containing stat_user and balance
     */
    void handleWalletStatus(JSONObject payload) {
        // Status 0 goes through reportError, so from the list it only toasts; statuses 3 to 7
        // always finish, and any other value, including a missing field, is reported as a query
        // failure.
        String status = payload.optString("stat_user");
        if ("0".equals(status)) {
            reportError("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
        } else if ("3".equals(status)) {
            finishWithResult("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
        } else if ("4".equals(status)) {
            finishWithResult("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
        } else if ("5".equals(status)) {
            finishWithResult("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
        } else if ("6".equals(status)) {
            finishWithResult("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
        } else if ("7".equals(status)) {
            finishWithResult("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
        } else if ("1".equals(status) || "2".equals(status)) {
            if (TextUtils.isEmpty(payload.optString("balance"))) {
                reportError("", "\u7528\u6237\u67e5\u8be2\u5931\u8d25");
                return;
            }
            SessionStore.updateBalance(this, payload.optString("balance"));
            Intent intent = new Intent();
            intent.setClass(this, PaySelectActivity.class);
            intent.putExtra("no_order", PayConfig.order.getOrderNo());
            intent.putExtra("money_order", PayConfig.order.getMoneyOrder());
            intent.putExtra("entrance_type", 2);
            startActivityForResult(intent, 1);
        } else {
            reportError("", "\u7528\u6237\u67e5\u8be2\u5931\u8d25");
        }
    }

    /**
     * Begin the payment flow — check account status and launch the appropriate pay channel.
     */
    private void startPay() {
        // Also re-run by onResume when the intent carries the timeout extra.
        checkAccountAndPay();
    }

    /**
     * Parse the WeChat payReq JSON field and send the weixin request.
     *
     * @param payload the order response whose "payload" holds the PayReq fields
     */
    final void startWechatPay(JSONObject payload) {
        // The payload field is itself a JSON string holding the PayReq fields; a parse result of
        // null or the 99994 code inside it is reported as an error.
        JSONObject payInfo = PayTypeHelper.parseJsonObject(payload.optString("payload"));
        if (payInfo == null || "99994".equals(payInfo.optString(""))) {
            reportError("", "");
            return;
        }
        String appid = payInfo.optString("appid");
        // The app id is stored in PayConstants.sharedValue and registered with the SDK before the
        // request is sent.
        PayConstants.sharedValue = appid;
        // wxApi was created by isWechatSupported inside requestOrder(1), which must run before
        // this.
        wxApi.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = payInfo.optString("partnerid");
        req.prepayId = payInfo.optString("prepayid");
        req.nonceStr = payInfo.optString("noncestr");
        req.timeStamp = payInfo.optString("timestamp");
        req.packageValue = payInfo.optString("package");
        req.sign = payInfo.optString("sign");
        this.wxApi.sendReq(req);
        // Set after sending so the return from the WeChat app, through onNewIntent, onResume or
        // onResp, leads to a result query.
        this.awaitingSdkResult = true;
    }

    /**
     * Validate the user's wallet status from cached login data, then proceed to pay.
     * If an explicit pay_type is set, dispatch directly; otherwise show the method list.
     */
    private void checkAccountAndPay() {
        // Only wallet statuses 0, 1 and 2 continue; anything else, including a missing stat_user,
        // finishes at once.
        JSONObject loginJson = SessionStore.getExtraJson();
        String status = loginJson.optString("stat_user");
        if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
            finishWithResult("", "\u94b1\u5305\u7528\u6237\u72b6\u6001\u5f02\u5e38");
            return;
        }
        // The account built from the login JSON takes name and ID card from the order and is saved
        // with the token, so later requests can load both from SessionStore.
        UserAccount userAccount = UserAccount.fromJson(loginJson);
        userAccount.nameParam = PayConfig.order.getUserName();
        userAccount.idCardParam = PayConfig.order.getIdCard();
        SessionStore.saveAccount(this, userAccount);
        SessionStore.saveLoginToken(this, loginJson.optString("token", ""));
        // oid_paybill from the login data is stored on the order; queryOrder later sends it.
        PayConfig.order.setPayBillId(loginJson.optString("oid_paybill"));
        if (TextUtils.isEmpty(payType)) {
            showPayMethods(userAccount);
            return;
        }
        // typeCode maps the caller's pay type onto requestOrder codes, e.g. 13 becomes 2; 0 means
        // no order-based channel matched.
        int typeCode = 0;
        if ("".equals(payType)) {
            typeCode = 1;
        } else if ("13".equals(payType)) {
            typeCode = 2;
        } else if ("".equals(payType)) {
            typeCode = 3;
        }

        if (typeCode != 0) {
            requestOrder(typeCode);
        } else if ("0".equals(payType)) {
            queryWalletUser();
        } else if ("3".equals(payType) || "2".equals(payType) || "".equals(payType) || "".equals(payType) || "".equals(payType)) {
            // For a status-0 user whose types include M or N (per PayTypeHelper), a missing name
            // or ID card ends the flow naming both fields.
            if ("0".equals(userAccount.userStatus) && ("".equals(payType) || PayTypeHelper.hasMOrNPayType(UserAccount.payTypes)) && (TextUtils.isEmpty(userAccount.nameParam) || TextUtils.isEmpty(userAccount.idCardParam))) {
                finishWithMessage("name_user\u3001no_idcard");
                return;
            }
            loadBankCards();
        } else {
            finishWithResult("", "\u652f\u4ed8\u65b9\u5f0f\u8fd4\u56de\u5f02\u5e38");
        }
    }

    /**
     * Open the Alipay payment gateway URL in the internal WebView.
     *
     * @param payload the alipay response json object
     */
    final void openAlipayWeb(JSONObject payload) {
        // The payload field is a JSON string holding gateway_url; a malformed string is printed
        // and the method returns.
        String json = payload.optString("payload");
        String gatewayUrl;
        try {
            JSONObject payInfo = new JSONObject(json);
            gatewayUrl = payInfo.optString("gateway_url");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Both branches end the activity: with a caller pay type reportError finishes, without one
        // finishWithResult is called directly.
        if (TextUtils.isEmpty(gatewayUrl)) {
            if (!TextUtils.isEmpty(payType)) {
                reportError("", "");
            } else {
                finishWithResult("", "");
            }
            return;
        }
        WebView webView = (WebView) findViewById(R.id.webview_alipay);
        // JavaScript is enabled for the gateway page and PayListWebViewClient handles its
        // navigation.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PayListWebViewClient(this));
        webView.loadUrl(gatewayUrl);
        // Makes the next onNewIntent or onResume run queryOrder(5).
        webPaying = true;
    }

    /**
     * Send the partner, user number and login token to the wallet query task.
     */
    private void queryWalletUser() {
        // Needs the account and token saved by checkAccountAndPay.
        UserAccount userAccount = SessionStore.loadAccount(this);
        JSONObject json = new JSONObject();
        try {
            json.put("oid_partner", userAccount.partnerId);
            json.put("oid_userno", userAccount.userNo);
            json.put("token", SessionStore.getLoginToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PayListQueryTask(this, this, R.string.agg_processing).execute(json);
    }

    /**
     * Launch an external Android application for Union Pay / Samsung Pay.
     *
     * @param payload the order response whose "payload" holds the UnionPay order data
     */
    final void startUnionPay(JSONObject payload) {
        // An empty payload is reported through reportError normally, and finishes the activity
        // outright in samsungPayMode.
        String json = payload.optString("payload");
        if (TextUtils.isEmpty(json)) {
            if (!samsungPayMode) {
                reportError("", "");
            } else {
                finishWithResult("", "");
            }
            return;
        }
        // Results arriving with any request code other than 1 or 2 reach handlePayResult through
        // onActivityResult.
        UPPayAssistEx.startSamsungPay(this, PayActivity.class, null, null, json, unionPayMode);
    }

    /**
     * Request the card list for the account's pay types, unless the user's name or id card is missing.
     */
    private void loadBankCards() {
        UserAccount userAccount = SessionStore.loadAccount(this);
        // For a status-0 user with D-only or M/N types, a missing name or ID card stops here with
        // a toast instead of finishing, so the list stays usable.
        if ("0".equals(userAccount.userStatus) && (PayTypeHelper.hasDOnlyPayType(UserAccount.payTypes) || PayTypeHelper.hasMOrNPayType(UserAccount.payTypes)) && (TextUtils.isEmpty(userAccount.nameParam) || TextUtils.isEmpty(userAccount.idCardParam))) {
            ToastHelper.showToast(this, "", 0);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("oid_partner", userAccount.partnerId);
            json.put("token", SessionStore.getLoginToken(this));
            json.put("oid_userno", userAccount.userNo);
            // pay_type is derived by PayTypeHelper.resolvePayType from the static type map; offset
            // and maxrecordes are sent as the strings 0 and 100.
            json.put("pay_type", PayTypeHelper.resolvePayType(UserAccount.payTypes));
            json.put("offset", "0");
            json.put("maxrecordes", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PayListCardsTask(this, this, R.string.agg_processing).execute(json);
    }

    /**
     * Run the order result query task with the given request.
     *
     * @param payload the query json object
     */
    final void querySignStatus(JSONObject payload) {
        // The same payload is given to the task's constructor and to execute.
        new PayListPollTask(this, this, payload).execute(payload);
    }

    /**
     * Launch the signing activity.
     */
    final void openSignActivity() {
        Intent intent = new Intent();
        intent.putExtra("no_order", PayConfig.order.getOrderNo());
        intent.putExtra("money_order", PayConfig.order.getMoneyOrder());
        intent.setClass(this, PaySignActivity.class);
        // Request code 2 routes the result to the second branch of onActivityResult, which treats
        // it the same way as code 1.
        startActivityForResult(intent, 2);
    }

    /**
     * Check that the WeChat app is installed and supports payment.
     *
     * @return true if WeChat is available and supported
     */
    private boolean isWechatSupported() {
        // An order present with empty extra info is rejected before the SDK is touched.
        if (PayConfig.order != null && InputValidator.isEmptyOrNull(PayConfig.order.getExtraInfo())) {
            reportError("", "");
            return false;
        }
        // A new API object replaces any earlier one on each call, with a null app id;
        // startWechatPay registers the real id later.
        this.wxApi = WXAPIFactory.createWXAPI(this, null);
        // The installed app's reported API level is compared as a plain int against this constant.
        boolean isSupported = this.wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isSupported) {
            reportError("", "\u8c03\u8d77\u8be5\u652f\u4ed8\u65b9\u5f0f\u5931\u8d25");
        }
        return isSupported;
    }

    /**
     * Query the payment result status.
     *
     * @param actionType the action type to execute after query completes
     */
    public void queryOrder(int actionType) {
        // Cleared first so a return path that calls this does not trigger a second query for the
        // same return.
        this.awaitingSdkResult = false;
        UserAccount userAccount = SessionStore.loadAccount(this);
        JSONObject json = new JSONObject();
        try {
            json.put("oid_partner", userAccount.partnerId);
            json.put("token", SessionStore.getLoginToken(this));
            json.put("oid_userno", userAccount.userNo);
            json.put("oid_paybill", PayConfig.order.getPayBillId());
            String userId = PayConfig.order.getUserId();
            String securedPartner = PayConfig.order.getSecuredPartner();
            // type_dc is 2 with user_id only when a user id exists and no secured partner;
            // otherwise it is 0, adding secured_partner when present, e.g. both set gives type_dc
            // 0 plus secured_partner.
            if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(securedPartner)) {
                json.put("type_dc", "2");
                json.put("user_id", userId);
            } else {
                json.put("type_dc", "0");
                if (!TextUtils.isEmpty(securedPartner)) {
                    json.put("secured_partner", securedPartner);
                }
            }
            json.put("col_oidpartner", PayConfig.order.getColPartner());
            json.put("query_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pendingAction and the dialog are set before the poll task starts.
        this.pendingAction = actionType;
        this.loadingDialog = LoadingDialog.showLoading(this, R.string.agg_processing);
        querySignStatus(json);
    }


    /**
     * Send the result back to the registered callback Handler.
     *
     * @param what result code
     * @param obj  JSON payload describing the result
     */
    protected void sendResult(int what, JSONObject obj) {
        // Without a registered handler the message is not sent, though callers still finish.
        if (SessionStore.getHandler() == null) {
            return;
        }
        // The message is obtained from and sent to the same handler, so it is processed on that
        // handler's thread.
        Message message = SessionStore.getHandler().obtainMessage();
        message.what = what;
        message.obj = obj;
        SessionStore.getHandler().sendMessage(message);
    }

    /**
     * Handle activity results from child activities (select card, sign, external SDK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK finishes with the cached JSON only if the order result is SUCCESS, the
                // environment is 2, or the environment is 1 with a caller pay type; otherwise the
                // list stays open.
                if ("SUCCESS".equals(PayConfig.order.getPayResult()) || SessionStore.getEnvironment() == 2 || (SessionStore.getEnvironment() == 1 && !TextUtils.isEmpty(PayConfig.order.getPayType()))) {
                    finishWithJson(SessionStore.getJsonCache());
                }
            } else if (resultCode == RESULT_CANCELED && !TextUtils.isEmpty(PayConfig.order.getPayType())) {
                finishWithResult("", "\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u64cd\u4f5c");
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if ("SUCCESS".equals(PayConfig.order.getPayResult()) || SessionStore.getEnvironment() == 2 || (SessionStore.getEnvironment() == 1 && !TextUtils.isEmpty(PayConfig.order.getPayType()))) {
                    finishWithJson(SessionStore.getJsonCache());
                }
            } else if (resultCode == RESULT_CANCELED && !TextUtils.isEmpty(PayConfig.order.getPayType())) {
                finishWithResult("", "\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u64cd\u4f5c");
            }
        } else {
            // Every other request code, including the external pay app's, is treated as a payment
            // result.
            handlePayResult(data);
        }
    }

    /**
     * Android lifecycle onCreate — initialize the UI and start payment flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agg_activity_pay_list);
        // Read before any branch, since it decides whether the list UI is built at all.
        this.payType = PayConfig.order.getPayType();
        if (!TextUtils.isEmpty(payType)) {
            // If a WeChat return is pending, the incoming intent goes to the SDK instead of
            // restarting the flow.
            if (wxApi != null && awaitingSdkResult) {
                wxApi.handleIntent(getIntent(), this);
                awaitingSdkResult = false;
                return;
            }
        } else {
            // Views exist only in list mode; direct-channel mode never calls initViews, so
            // showPayMethods must not be reached there.
            initViews();
            bindItemClick();
            if (wxApi != null && awaitingSdkResult) {
                wxApi.handleIntent(getIntent(), this);
                awaitingSdkResult = false;
                showPayMethods(SessionStore.loadAccount(this));
                return;
            }
        }
        startPay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these means a destroyed instance never starts a pending result query.
        wxApi = null;
        awaitingSdkResult = false;
        webPaying = false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is checked against payItems; channel 1 requests order code 2, channel 0 code 1,
        // channel 4 code 3, channel 3 queries the wallet, channel 2 loads cards, and any other
        // channel does nothing.
        if (payItems != null && position < payItems.size()) {
            switch (payItems.get(position).getChannel()) {
                case 1:
                    requestOrder(2);
                    break;
                case 0:
                    requestOrder(1);
                    break;
                case 3:
                    queryWalletUser();
                    break;
                case 2:
                    loadBankCards();
                    break;
                case 4:
                    requestOrder(3);
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent, used by handleIntent and onResume, return the new intent.
        setIntent(intent);
        // A pending WeChat response is passed to the SDK, which calls onResp; otherwise a pending
        // web payment triggers queryOrder(5), so only one of the two runs.
        if (wxApi != null && awaitingSdkResult) {
            wxApi.handleIntent(getIntent(), this);
            awaitingSdkResult = false;
        } else if (webPaying) {
            queryOrder(5);
            webPaying = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled: ERR_OK queries the order, ERR_COMM reports an error, a
        // cancel finishes only with a caller pay type, and other codes are ignored.
        awaitingSdkResult = false;
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    reportError("", "");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    queryOrder(1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (!TextUtils.isEmpty(payType)) {
                        finishWithResult("", "\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u64cd\u4f5c");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A timeout extra restarts the pay flow, then blanks the stored login token and removes
        // the extra so it acts once.
        if (getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("timeout") : false) {
            startPay();
            SessionStore.saveLoginToken(this, "");
            getIntent().removeExtra("timeout");
        }
        // If WeChat is still awaited or a gateway page is open, returning here runs queryOrder(5);
        // since onNewIntent clears the same flags, only one callback queries per return.
        if (wxApi != null && awaitingSdkResult) {
            queryOrder(5);
            awaitingSdkResult = false;
        } else if (webPaying) {
            queryOrder(5);
            webPaying = false;
        }
    }
}
