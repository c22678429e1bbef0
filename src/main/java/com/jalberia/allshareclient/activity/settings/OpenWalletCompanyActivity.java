/*
 * Collects an enterprise's legal-person, company, address and bank details and sends them to the
 * wallet API, either to open a new enterprise wallet or, when the intent extra "isEidt" is "yes",
 * to update an existing one. In create mode the user first requests an SMS code. Submit then
 * checks that code to get a token, and toSubmit posts the form with it. In edit mode the current
 * data is fetched and prefilled, submit asks for the pay password through a PayFragment, and the
 * token returned for it drives toSubmitUpdate. Every server reply reaches onNexts, which
 * dispatches on the request url and keeps the tokens in fields between steps.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AllBankBean;
import com.jalberia.allshareclient.entity.AllCityBean;
import com.jalberia.allshareclient.entity.UserInfoBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.jalberia.allshareclient.view.PayPwdView;
import com.jalberia.allshareclient.view.pickview.GetJsonDataUtil;
import com.jalberia.allshareclient.view.pickview.JsonBean;
import com.jalberia.allshareclient.view.pickview.OptionsPickerView;
import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Acts as the PayPwdView.InputCallBack itself, so the password dialog opened in showPwd reports
 * back to onInputFinish here.
 */
public class OpenWalletCompanyActivity extends BaseActivity implements PayPwdView.InputCallBack {
    /**
     * Worker thread that builds the address picker lists; it is created once, on the first
     * MSG_LOAD_DATA.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Text values are copied out of these inputs into the String fields below only when submit is
     * clicked.
     */
    private EditText et_paypwd, et_verfivation, et_fa_idcardno, et_fa_name, et_bankno, et_bankno_big,
            et_business_scope, et_address_info, et_company_name, et_companyno, et_company_effective, et_fa_coi, et_branch_name, et_acctName;
    private Button btn_submit;

    private PayFragment fragment;
    private TextView tv_verfivation, tv_address;
    private AutoCompleteTextView atv_openbankcity, atv_openbankname;
    /**
     * Raw text of the bank-city asset, kept so toSubmit can do a quick substring check before the
     * exact lookup in cityList.
     */
    private String jsonCitys;
    private String jsonBanks;
    /**
     * Snapshot of the form taken on submit. addrPro, addrCity, addrDist, bankCityCode and bankCode
     * are not typed in; they are filled from the picker, the asset lookups or the prefilled user
     * data.
     */
    private String legalPersonName, expIdcard, legalPersonCard, payPwd, busiRange,
            addrPro, addrCity, addrDist, addrUnit, unitName, prcptcd,
            licenseNum, expLicense, bankCityCode, bankCode, barBankName, acctName, bankNo;
    private String addrStr;
    /**
     * token1 comes from the SMS send reply and is passed to the SMS check. token2 comes from the
     * SMS check or the pay-token reply and is sent with the final form.
     */
    private String token1, token2;
    /**
     * Fetched only after READ_PHONE_STATE is granted, and passed along with the SMS, pay-token and
     * submit requests.
     */
    private String riskItem;
    /**
     * Set on the Handler once the picker lists are built; clicks on the address row are ignored
     * until then.
     */
    private boolean isLoaded = false;
    /**
     * Filled by parseCityData and parseBankData and searched by exact name in toSubmit and
     * toSubmitUpdate to turn the chosen names into codes.
     */
    private ArrayList<AllCityBean> cityList = new ArrayList<>();
    private ArrayList<AllBankBean> bankList = new ArrayList<>();
    private LinearLayout ll_address;
    public final static int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Only the exact value "yes" switches the screen to edit mode; null or any other value means
     * create mode.
     */
    private String isEidt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_wallet_canmpany;
    }

    @Override
    protected void initView() {
        setTitle("开通钱包");
        et_fa_name = (EditText) findViewById(R.id.et_fa_name);
        et_fa_coi = (EditText) findViewById(R.id.et_fa_coi);
        et_fa_idcardno = (EditText) findViewById(R.id.et_fa_idcardno);
        et_paypwd = (EditText) findViewById(R.id.et_paypwd);


        et_business_scope = (EditText) findViewById(R.id.et_business_scope);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_address_info = (EditText) findViewById(R.id.et_address_info);


        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_companyno = (EditText) findViewById(R.id.et_companyno);
        et_company_effective = (EditText) findViewById(R.id.et_company_effective);

        atv_openbankcity = (AutoCompleteTextView) findViewById(R.id.atv_openbankcity);
        atv_openbankname = (AutoCompleteTextView) findViewById(R.id.atv_openbankname);
        et_branch_name = (EditText) findViewById(R.id.et_branch_name);

        et_bankno = (EditText) findViewById(R.id.et_bankno);
        et_acctName = (EditText) findViewById(R.id.et_acctName);
        et_bankno_big = (EditText) findViewById(R.id.et_bankno_big);


        et_verfivation = (EditText) findViewById(R.id.et_verfivation);
        tv_verfivation = (TextView) findViewById(R.id.tv_verfivation);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initListener() {
        ll_address.setOnClickListener(this);
        tv_verfivation.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Queues the worker start first, so the address data is parsed in the background while the
        // bank assets below are read synchronously.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        jsonCitys = getJson("allcity.json");
        // parseCityData also fills the cityList field as a side effect, and the returned names
        // only feed the suggestions.
        ArrayList<String> cities = parseCityData(jsonCitys);
        ArrayAdapter myCityAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, cities);
        atv_openbankcity.setAdapter(myCityAdapter);

        jsonBanks = getJson("allBank.json");
        ArrayList<String> banks = parseBankData(jsonBanks);
        ArrayAdapter myBankAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, banks);
        atv_openbankname.setAdapter(myBankAdapter);
        isEidt = getIntent().getStringExtra("isEidt");
        if ("yes".equals(isEidt)) {
            setTitle("修改钱包信息");
            // In edit mode the saved user data is requested; its reply is handled under
            // "users/getUser" in onNexts and prefills the form.
            api.usersGetUser();
            // The pay-password and bank sections are hidden because the update sends neither, and
            // the password is taken from the dialog instead.
            findViewById(R.id.ll_payPwd).setVisibility(View.GONE);
            findViewById(R.id.ll_bank).setVisibility(View.GONE);
        }
    }

    @Override
    protected void processClick(View v) {
        // Checked for every click, but only the SMS and edit-mode submit paths use it.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        switch (v.getId()) {
            case R.id.ll_address://地址选择
                // Picker lists are only valid after MSG_LOAD_SUCCESS, so an early tap does nothing
                // instead of showing empty columns.
                if (isLoaded) {
                    ShowPickerView();
                }
                break;
            case R.id.tv_verfivation://验证码
                // Without the permission the request is only started, and
                // onRequestPermissionsResult resumes the flow once the user grants it.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OpenWalletCompanyActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                } else {
                    riskItem = RiskItemUtils.getRiskItem(this);
                    api.walletSmssend("1");
                }
                break;
            case R.id.btn_submit://验证信息提交
                // Every field is read here, at click time, because toSubmit and toSubmitUpdate may
                // run later from a network reply and work on these copies.
                legalPersonName = et_fa_name.getText().toString().trim();
                expIdcard = et_fa_coi.getText().toString().trim();
                legalPersonCard = et_fa_idcardno.getText().toString().trim();
                payPwd = et_paypwd.getText().toString().trim();

                busiRange = et_business_scope.getText().toString().trim();
                addrUnit = et_address_info.getText().toString().trim();

                unitName = et_company_name.getText().toString().trim();
                licenseNum = et_companyno.getText().toString().trim();
                expLicense = et_company_effective.getText().toString().trim();

                barBankName = et_branch_name.getText().toString().trim();
                acctName = et_acctName.getText().toString().trim();
                bankNo = et_bankno.getText().toString().trim();
                prcptcd = et_bankno_big.getText().toString().trim();


                // In edit mode no SMS code is used: the pay password dialog produces the token
                // instead.
                if ("yes".equals(isEidt)) {
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OpenWalletCompanyActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                    } else {
                        riskItem = RiskItemUtils.getRiskItem(this);
                        showPwd();

                    }
                } else {
                    String verificationCode = et_verfivation.getText().toString().trim();

                    // With no token2 yet, the code must be checked first, and the reply then calls
                    // toSubmit. Once token2 exists, a later submit, for example after fixing a
                    // validation toast, posts straight away with the same token.
                    if (TextUtils.isEmpty(token2)) {
                        if (TextUtils.isEmpty(verificationCode)) {
                            toast("请您输入验证码");
                        } else {
                            api.walletSmscheck(verificationCode, token1);
                        }
                    } else {
                        toSubmit(token2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the pay-password dialog; the entered password comes back through onInputFinish.
     */
    private void showPwd() {
        CacheUtils.getString(OpenWalletCompanyActivity.this, "walletStatus", "");
        String title;
        title = "请输入支付密码";
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", title);
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        // Registers this activity as the callback, so onInputFinish receives the password.
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // Only the phone-state request of this screen is handled; other request codes are ignored.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                riskItem = RiskItemUtils.getRiskItem(this);
                // The step to resume is chosen by mode alone. In edit mode a grant opens the
                // password dialog, otherwise it sends the SMS code.
                if ("yes".equals(isEidt)) {
                    showPwd();
                } else {
                    api.walletSmssend("1");
                }
            } else {
                toast("请您同意权限");
            }
        }
    }

    @Override
    public void onNexts(String result, String url) {
        // Each reply is a BaseResult whose data holds a JSON string map, parsed a second time into
        // CodeMapBean. A code of 0 and a ret_code of "0000" are both required before the branch
        // proceeds.
        if (url.equals("users/sendcode")) {
            BaseResult<CodeBean> sendCode = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (sendCode.getCode() == 0) {
                CodeMapBean backDetail = JSONObject.parseObject(sendCode.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                // token1 is stored before ret_code is checked, so it is kept even when the send is
                // refused.
                token1 = backDetail.getToken();
                if (backDetail.getRet_code().equals("0000")) {
                    // Starts a countdown on the code button: 60000 ms total with a tick every 1000
                    // ms.
                    new TimeCountUtil(OpenWalletCompanyActivity.this, 60000, 1000, tv_verfivation).start();
                } else {
                    toast(backDetail.getRet_msg());
                }
            }
        } else if (url.equals("wallet/smscheck")) {
            BaseResult<CodeBean> verification = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (verification.getCode() == 0) {
                CodeMapBean backDetail = JSONObject.parseObject(verification.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (backDetail.getRet_code().equals("0000")) {
                    // The checked token is saved so a repeated submit can skip the check, and the
                    // form is posted right away.
                    token2 = backDetail.getToken();
                    toSubmit(token2);
                } else {
                    toast(backDetail.getRet_msg());
                }
            } else {
                toast(verification.getMsg());
            }
        } else if (url.equals("wallet/getUnitPayToken")) {
            BaseResult<CodeBean> unitPay = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (unitPay.getCode() == 0) {
                CodeMapBean backDetail = JSONObject.parseObject(unitPay.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (backDetail.getRet_code().equals("0000")) {
                    // Same token field as the create flow, here obtained with the pay password and
                    // used for the update request.
                    token2 = backDetail.getToken();
                    toSubmitUpdate(token2);
                } else {
                    toast(backDetail.getRet_msg());
                }
            } else {
                toast(unitPay.getMsg());
            }
        } else if (url.equals("wallet/openAccountEnterprise") || url.equals("wallet/updateWalletUnit")) {
            BaseResult<CodeBean> enterprise = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (enterprise.getCode() == 0) {
                CodeMapBean backDetail = JSONObject.parseObject(enterprise.getData().getMap(), new TypeReference<CodeMapBean>() {
                });
                if (backDetail.getRet_code().equals("0000")) {
                    // On success the cached wallet, certification and user-type flags are
                    // overwritten so other screens see the new state, then the screen closes.
                    CacheUtils.putString(getApplicationContext(), "certificationStatus", "0");//实名
                    CacheUtils.putString(getApplicationContext(), "walletStatus", "0");//钱包
                    CacheUtils.putString(getApplicationContext(), "userType", "1");
                    toast("提交成功");
                    finish();
                } else {
                    toast(backDetail.getRet_msg());
                }
            } else {
                toast(enterprise.getMsg());
            }
        } else if (url.equals("users/getUser")) {
            BaseResult<UserInfoBean> getUser = JSONObject.parseObject(result, new TypeReference<BaseResult<UserInfoBean>>() {
            });
            if (getUser.getCode() == 0) {
                // Prefills the form from the user's unit record.
                putTestData(getUser.getData().getUserUnit());
            } else {
                toast(getUser.getMsg());
            }
        }
    }

    private void putTestData() {
    }

    /**
     * Writes the saved unit data into the inputs and restores the address and bank codes directly
     * into the fields. tv_address is not set, so the address row shows no text even though the
     * codes are present.
     */
    private void putTestData(UserInfoBean.UserUnitBean details) {
        et_fa_name.setText(details.getLegalPersonName());
        et_fa_coi.setText(details.getExpIdcard());
        et_fa_idcardno.setText(details.getLegalPersonCard());

        et_company_name.setText(details.getUnitName());
        et_companyno.setText(details.getLicenseNum());
        et_company_effective.setText(details.getExpLicense());


        et_business_scope.setText(details.getBusiRange());

        // These ids satisfy the address check in toSubmitUpdate without the user opening the
        // picker again.
        addrPro = details.getAddrPro();
        addrCity = details.getAddrCity();
        addrDist = details.getAddrDist();

        et_address_info.setText(details.getAddrUnit());

        // The password box is cleared; in edit mode the password comes from the dialog.
        et_paypwd.setText("");

        // Codes kept here are used unless the user types a city or bank name that matches an asset
        // entry.
        bankCityCode = details.getBankCityCode();
        bankCode = details.getBankCode();

        et_branch_name.setText(details.getBarBankName());
        et_bankno.setText(details.getBankNo());
    }

    @Override
    public void onError(ApiException apiEx, String url) {

    }

    /**
     * Resolves the typed bank city and bank name to codes, checks the required fields in a fixed
     * order, and posts the create request with the token. The first empty field stops it with its
     * own toast.
     */
    private void toSubmit(String token) {
        String openbankcity = atv_openbankcity.getText().toString().trim();
        String openbankname = atv_openbankname.getText().toString().trim();
        if (!TextUtils.isEmpty(openbankcity)) {
            // The substring check on the raw JSON only guards the loop. The loop needs an exact
            // name match; if typed text only matches part of a name, bankCityCode keeps its
            // earlier value, possibly null, and the check below reports it.
            if (jsonCitys.contains(openbankcity)) {
                for (AllCityBean cityBean : cityList) {
                    if (openbankcity.equals(cityBean.getCity())) {
                        bankCityCode = cityBean.getNumber();
                    }
                }
            }
        }
        // The whole form check sits inside this branch, so a bank name not found in the asset text
        // gives the bank-name toast before any other field is checked.
        if (jsonBanks.contains(openbankname)) {
            for (AllBankBean bankBean : bankList) {
                if (openbankname.equals(bankBean.getBANKNAME())) {
                    bankCode = bankBean.getBANKCODE();
                }
            }
            if (TextUtils.isEmpty(legalPersonName)) {
                toast("请输入法人姓名");
                return;
            }
            if (TextUtils.isEmpty(expIdcard)) {
                toast("请输入法人身份证有效期");
                return;
            }
            if (TextUtils.isEmpty(legalPersonCard)) {
                toast("请输入法人身份证号");
                return;
            }
            // payPwd is the trimmed text of the hidden-in-edit password box; only emptiness is
            // checked here, not its length.
            if (TextUtils.isEmpty(payPwd)) {
                toast("请设置六位数支付密码");
                return;
            }
            if (TextUtils.isEmpty(busiRange)) {
                toast("请输入经营范围");
                return;
            }
            if (TextUtils.isEmpty(addrPro)
                    || TextUtils.isEmpty(addrCity) || TextUtils.isEmpty(addrDist)) {
                toast("请选择企业地址");
                return;
            }
            if (TextUtils.isEmpty(addrUnit)) {
                toast("请输入详细地址");
                return;
            }
            if (TextUtils.isEmpty(unitName)) {
                toast("请输入企业名称");
                return;
            }
            if (TextUtils.isEmpty(licenseNum)) {
                toast("请输入营业执照编码");
                return;
            }
            if (TextUtils.isEmpty(expLicense)) {
                toast("请输入营业执照有效期");
                return;
            }
            // Empty when no exact city match was found and nothing was prefilled.
            if (TextUtils.isEmpty(bankCityCode)) {
                toast("请输入正确的开户行所在城市");
                return;
            }
            if (TextUtils.isEmpty(bankCode)) {
                toast("请输入正确的开户所属银行");
                return;
            }
            if (TextUtils.isEmpty(barBankName)) {
                toast("请输入开户支行名称");
                return;
            }
            if (TextUtils.isEmpty(bankNo)) {
                toast("请输入开户行账号");
                return;
            }
            // acctName and prcptcd have no check above and are sent as typed, possibly empty.
            HashMap<String, String> params = new HashMap<>();
            params.put("legalPersonName", legalPersonName);
            params.put("expIdcard", expIdcard);
            params.put("legalPersonCard", legalPersonCard);
            params.put("payPwd", payPwd);
            params.put("busiRange", busiRange);
            params.put("addrPro", addrPro);
            params.put("addrCity", addrCity);
            params.put("addrDist", addrDist);
            params.put("addrUnit", addrUnit);
            params.put("unitName", unitName);
            params.put("licenseNum", licenseNum);
            params.put("expLicense", expLicense);
            params.put("bankCityCode", bankCityCode);
            params.put("bankCode", bankCode);
            params.put("barBankName", barBankName);
            params.put("acctName", acctName);
            params.put("bankNo", bankNo);
            params.put("prcptcd", prcptcd);
            params.put("token", token);
            params.put("typeExpidcard", "0");
            params.put("typeExplicense", "0");

            api.walletOpenAccountEnterprise(params, riskItem);
        } else {
            toast("请输入正确的开户行名称");
        }
    }

    /**
     * Mirrors toSubmit for edit mode, but validates and sends only the person, company and address
     * fields with the pay token. The bank-name substring check still gates the request, although
     * the bank codes it resolves are not sent.
     */
    private void toSubmitUpdate(String token) {
        String openbankcity = atv_openbankcity.getText().toString().trim();
        String openbankname = atv_openbankname.getText().toString().trim();
        if (!TextUtils.isEmpty(openbankcity)) {
            if (jsonCitys.contains(openbankcity)) {
                for (AllCityBean cityBean : cityList) {
                    if (openbankcity.equals(cityBean.getCity())) {
                        bankCityCode = cityBean.getNumber();
                    }
                }
            }
        }
        if (jsonBanks.contains(openbankname)) {
            for (AllBankBean bankBean : bankList) {
                if (openbankname.equals(bankBean.getBANKNAME())) {
                    bankCode = bankBean.getBANKCODE();
                }
            }
            // No pay-password check here: the password was already used to obtain the token.
            if (TextUtils.isEmpty(legalPersonName)) {
                toast("请输入法人姓名");
                return;
            }
            if (TextUtils.isEmpty(expIdcard)) {
                toast("请输入法人身份证有效期");
                return;
            }
            if (TextUtils.isEmpty(legalPersonCard)) {
                toast("请输入法人身份证号");
                return;
            }
            if (TextUtils.isEmpty(busiRange)) {
                toast("请输入经营范围");
                return;
            }
            if (TextUtils.isEmpty(addrPro)
                    || TextUtils.isEmpty(addrCity) || TextUtils.isEmpty(addrDist)) {
                toast("请选择企业地址");
                return;
            }
            if (TextUtils.isEmpty(addrUnit)) {
                toast("请输入详细地址");
                return;
            }
            if (TextUtils.isEmpty(unitName)) {
                toast("请输入企业名称");
                return;
            }
            if (TextUtils.isEmpty(licenseNum)) {
                toast("请输入营业执照编码");
                return;
            }
            if (TextUtils.isEmpty(expLicense)) {
                toast("请输入营业执照有效期");
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("legalPersonName", legalPersonName);
            params.put("expIdcard", expIdcard);
            params.put("legalPersonCard", legalPersonCard);
            params.put("busiRange", busiRange);
            params.put("addrPro", addrPro);
            params.put("addrCity", addrCity);
            params.put("addrDist", addrDist);
            params.put("addrUnit", addrUnit);
            params.put("unitName", unitName);
            params.put("licenseNum", licenseNum);
            params.put("expLicense", expLicense);
            params.put("token", token);
            params.put("typeExpidcard", "0");
            params.put("typeExplicense", "0");

            api.walletUpdateWalletUnit(params, riskItem);
        } else {
            toast("请输入正确的开户行名称");
        }
    }


    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity; the
     * worker's messages are handled there, where isLoaded is set and toasts are shown.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guards against a second parse if MSG_LOAD_DATA is sent again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // A parse failure in parseData sends this, and initJsonData still finishes and
                    // sends MSG_LOAD_SUCCESS with whatever entries were parsed.
                    Toast.makeText(OpenWalletCompanyActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * The three picker levels are kept as parallel lists. Index i is a province,
     * options2Items.get(i) holds its city names and options3Items.get(i).get(c) holds the district
     * names of city c. The picker indexes them together, so their sizes must line up.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Runs on the worker thread. It turns the province asset into the three parallel lists above,
     * then signals success to mHandler.
     */
    private void initJsonData() {//解析数据
        /**
         * 此方法解析的是3级城市联动数据
         *
         * */

        /**
         * 添加省份数据
         * 省份
         */
        ArrayList<JsonBean> jsonBean = parseData(new GetJsonDataUtil().getJson(this, "provincethree.json"));//用Gson 转成实体

        options1Items = jsonBean;                                     //                  <--省  pro provice
        for (int i = 0; i < jsonBean.size(); i++) {                   //遍历省份


            /**
             * 添加地区数据
             * 地区
             */
            ArrayList<String> cityList = new ArrayList<>();                  //该省的城市列表（第二级）  <--市   city
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表集合（第三级） 区 area


            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++)//遍历该省份的所有城市
            {
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市


                // A city with null or no districts still gets a one-entry list, so for any city c,
                // options3Items.get(i).get(c) exists and the picker columns stay aligned.
                if (jsonBean.get(i).getCityList().get(c).getAreas() == null
                        || jsonBean.get(i).getCityList().get(c).getAreas().size() == 0
                        ) {
                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                    city_AreaList.add("");
                    province_AreaList.add(city_AreaList);
                } else {
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                    //添加该城市所有地区数据
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreas().size(); d++) {
                        String areaName = jsonBean.get(i).getCityList().get(c).getAreas().get(d).getName();
                        city_AreaList.add(areaName);
                    }
                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                }
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Sent even if parseData reported a failure, so isLoaded ends up true either way.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts a JSON array into JsonBean objects one element at a time. On any exception it
     * reports MSG_LOAD_FAILED and returns the entries parsed up to that point, for example two of
     * five if the third fails.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Shows the three-level picker over the lists built by initJsonData. On confirm it stores the
     * display text and the province, city and district ids used by the submit checks.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                addrStr = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                // Ids, not names, are what the submit requests send for the address.
                addrPro = options1Items.get(options1).getId();
                addrCity = options1Items.get(options1).getCityList().get(option2).getId();
                // For a city with no districts the third column only has the placeholder, so
                // addrDist becomes empty. The submit check then shows the address toast until a
                // city with districts is picked.
                if (options1Items.get(options1).getCityList().get(option2).getAreas() == null
                        || options1Items.get(options1).getCityList().get(option2).getAreas().size() == 0) {
                    addrDist = "";
                } else {
                    addrDist = options1Items.get(options1).getCityList().get(option2).getAreas().get(options3).getId();
                }

                tv_address.setText(addrStr);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Each level is passed as its own list, and their nesting must match for each index.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    //读取json
    private String getJson(String fileName) {

        // Joins the asset lines without line breaks, which is fine for JSON. If the file cannot be
        // read, the text read so far, possibly empty, is returned and the parsers below get no
        // entries.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //解析city
    private ArrayList<String> parseCityData(String jsonData) {//Gson 解析
        // Each entry is added to the cityList field for code lookup and its name to the returned
        // list for suggestions. A parse error stops the loop and keeps what was added before it.
        ArrayList<String> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AllCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), AllCityBean.class);
                cityList.add(entity);
                detail.add(entity.getCity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    //解析bank
    private ArrayList<String> parseBankData(String jsonData) {//Gson 解析
        // Same pattern as parseCityData: bankList gets the full entries for code lookup, the
        // returned list gets names for the suggestions.
        ArrayList<String> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AllBankBean entity = gson.fromJson(data.optJSONObject(i).toString(), AllBankBean.class);
                bankList.add(entity);
                detail.add(entity.getBANKNAME());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onInputFinish(String pwd) {
        fragment.dismiss();
        this.payPwd = pwd;
        api.walletGetUnitPayToken(pwd, riskItem);
    }
}
