/*
 * Resets the wallet payment password through several server round trips chained in onNexts. Once
 * READ_PHONE_STATE is granted, the code button builds the risk string and fetches the user's bank
 * cards. The reply fills a popup whose extra entry opens BindCardActivity, while choosing a card
 * calls walletBankpaypwdset, whose reply stores token and starts the resend countdown. Finishing
 * verifies the entered code with token, and the token2 from that reply leads to walletPaypwdset
 * with the new password. The fields riskItem, token, token2, newpwd and agreement_list carry state
 * between these steps, so the calls depend on this order.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.popup.ChoosePayPopup;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class ForgetPayPwdActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_identifying_code;
    private EditText et_idcard;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private TextView tv_forget_paypwd;
    private Button btn_getcode;
    private Button btn_finish;
    /**
     * Kept as a field because walletPaypwdset is sent from the paypwdverify reply, after
     * processClick has returned.
     */
    private String newpwd;
    /**
     * Returned by the bankpaypwdset reply and used by walletPaypwdverify; stays null until a card
     * has been chosen successfully.
     */
    private String token;
    /**
     * Built once the phone-state permission is granted and reused by the bankpaypwdset and
     * paypwdset calls.
     */
    private String riskItem;
    private String code;
    /**
     * Set from a successful paypwdverify reply; once non-empty, later submits skip verification
     * and call walletPaypwdset directly.
     */
    private String token2;
    private String userType;
    private ChoosePayPopup popupWindow;
    /**
     * Backs the card popup; it is rebuilt on every userbankcard reply and indexed by position in
     * the item listener.
     */
    private ArrayList<BankCardBean.AgreementListBean> agreement_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_paypwd;
    }

    @Override
    protected void initView() {
        setTitle("找回支付密码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_identifying_code = (EditText) findViewById(R.id.et_identifying_code);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        tv_forget_paypwd = (TextView) findViewById(R.id.tv_forget_paypwd);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initListener() {
        btn_getcode.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userType = CacheUtils.getString(getApplicationContext(), "userType", "0");
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("wallet/bankpaypwdset")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                // As in the other wallet replies, a code-0 envelope holds a map string that is
                // parsed again, and only an inner ret_code of "0000" counts as success.
                CodeMapBean codeMapBean = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (codeMapBean.getRet_code().equals("0000")) {
                    token = codeMapBean.getToken();
                    // The countdown starts only after the chosen card's set request succeeds, not
                    // when the code button is pressed.
                    new TimeCountUtil(this, 60000, 1000, btn_getcode).start();
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/paypwdverify")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeMapBean codeMapBean = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (codeMapBean.getRet_code().equals("0000")) {
                    token2 = codeMapBean.getToken();
                    // The set request is sent straight from this reply, using the newpwd and
                    // riskItem captured earlier.
                    api.walletPaypwdset(newpwd, token2, riskItem);
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/paypwdset")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeMapBean codeMapBean = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (codeMapBean.getRet_code().equals("0000")) {
                    toast("找回支付密码成功");
                    finish();
                } else {
                    toast(codeMapBean.getRet_msg());
                }
            } else {
                toast(baseResult.getMsg());
            }
        } else if (method.equals("wallet/userbankcard")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                BankCardBean bankCardBean = JSONObject.parseObject(baseResult.getData().getMap(), new TypeReference<BankCardBean>() {
                });
                // Cleared first so that a failed lookup leaves only the bind entry; on "0000" the
                // field is replaced by the card list from the reply.
                agreement_list.clear();
                if (bankCardBean.getRet_code().equals("0000")) {
                    agreement_list = bankCardBean.getAgreement_list();
                }
                // "200" marks the extra entry for binding a new card
                BankCardBean.AgreementListBean agreementListBean = new BankCardBean.AgreementListBean();
                agreementListBean.setNo_agree("200");
                // Appended last, so with two cards the popup has three entries and position 2 is
                // the bind-card entry.
                agreement_list.add(agreementListBean);
                popupWindow = new ChoosePayPopup(this, myOnItemClickListener, "", agreement_list);
                popupWindow.showAtLocation(findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes agreement_list, the same list handed to the popup.
            String noAgree = agreement_list.get(position).getNo_agree();
            if (noAgree.equals("200")) {
                startActivity(new Intent(ForgetPayPwdActivity.this, BindCardActivity.class));
            } else {
                api.walletBankpaypwdset(noAgree, riskItem);
            }
            // The popup is dismissed in both branches, after the action has been started.
            popupWindow.dismiss();
        }
    };

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // The risk string needs READ_PHONE_STATE; without it the card lookup waits for
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                    return;
                } else {
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletUserbankcard();
                }

                break;
            case R.id.btn_finish:
                code = et_identifying_code.getText().toString().trim();
                newpwd = et_newpwd.getText().toString().trim();
                String pwd2 = et_newpwd2.getText().toString().trim();
                // Checks stop at the first failure; for example new "abcdef" with confirmation
                // "abcdeg" passes the length test and fails on the mismatch.
                if (TextUtils.isEmpty(code)) {
                    toast("请您输入验证码");
                    return;
                } else if (TextUtils.isEmpty(newpwd)) {
                    toast("请您输入新密码");
                    return;
                } else if (newpwd.length() < 6) {
                    toast("支付密码必须为6位");
                    return;
                } else if (TextUtils.isEmpty(pwd2)) {
                    toast("请您输入确认密码");
                    return;
                } else if (!newpwd.equals(pwd2)) {
                    toast("两次输入的密码不一致");
                    return;
                }

                // A retry after a failed set reuses token2, so the code is not verified a second
                // time.
                if (TextUtils.isEmpty(token2)) {
                    api.walletPaypwdverify(token, code);
                } else {
                    api.walletPaypwdset(newpwd, token2, riskItem);
                }
                break;
        }
    }

    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // Only the result for the single requested permission is checked; a denial or an
                // empty array shows a toast and fetches nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Repeats the granted branch of the code button, so the flow resumes where
                    // processClick left off.
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletUserbankcard();
                } else {
                    toast("请您同意权限");
                    return;
                }
                break;
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
