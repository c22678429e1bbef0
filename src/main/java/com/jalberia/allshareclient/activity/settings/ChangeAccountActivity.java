/*
 * Lets an enterprise user change the corporate bank account after confirming with the payment
 * password. initData loads city and bank lists from JSON assets into cityList and bankList and
 * offers their names as autocomplete suggestions. On submit, the typed city and bank names are
 * turned into codes by exact match against those lists. If phone-state permission is granted, a
 * device risk item is then read and the password dialog is shown. The entered password requests a
 * pay token, and when the token arrives in onNexts it triggers the account update request, whose
 * reply is shown as a toast.
 */
package com.jalberia.allshareclient.activity.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AllBankBean;
import com.jalberia.allshareclient.entity.AllCityBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.CodeMapBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.RiskItemUtils;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.jalberia.allshareclient.view.PayPwdView;
import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 修改对公账户
 */
public class ChangeAccountActivity extends BaseActivity implements PayPwdView.InputCallBack {

    /**
     * Used only as the request code for the READ_PHONE_STATE permission request in processClick.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;
    private AutoCompleteTextView atv_openbankcity;
    private AutoCompleteTextView atv_openbankname;
    private EditText et_branch_name;
    private EditText et_bankno;
    private EditText et_acctName;
    private EditText et_bankno_big;
    private Button btn_login;
    private String openbankcity,openbankname,barBankName,bankNo,acctName,prcptcd;
    //转化为唯一的城市编号和银行编号
    private String bankCode;
    /**
     * Filled as a side effect of parseCityData and parseBankData in initData, and searched in
     * processClick to map typed names to codes.
     */
    private ArrayList<AllCityBean> cityList= new ArrayList<>();
    private ArrayList<AllBankBean> bankList= new ArrayList<>();
    /**
     * Raw asset text kept so processClick can run a quick substring check on typed names before
     * the exact-match search.
     */
    private String jsonCitys;
    private String jsonBanks;
    private String bankCityCode;
    private PayFragment fragment;
    /**
     * Set in processClick just before the password dialog and sent with both the token request and
     * the update request.
     */
    private String riskItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_account;
    }

    @Override
    protected void initView() {
        atv_openbankcity = findViewById(R.id.atv_openbankcity);
        atv_openbankname = findViewById(R.id.atv_openbankname);
        et_branch_name = findViewById(R.id.et_branch_name);
        et_bankno = findViewById(R.id.et_bankno);
        et_acctName = findViewById(R.id.et_acctName);
        et_bankno_big = findViewById(R.id.et_bankno_big);
        btn_login = findViewById(R.id.btn_login);
    }

    @Override
    protected void initListener() {
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        setTitle("修改对公账户");
         // On an IO error getJson returns whatever text it read so far; parseCityData then catches
         // the parse failure and the suggestion list may be empty.
         jsonCitys = getJson("allcity.json");
        //解析城市数据
        ArrayList<String> listCity = parseCityData(jsonCitys);
         ArrayAdapter<String> arrayAdapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listCity);
        atv_openbankcity.setAdapter(arrayAdapterCity);

        jsonBanks = getJson("allBank.json");
        //解析银行数据
        ArrayList<String> listBank = parseBankData(jsonBanks);
        ArrayAdapter<String> arrayAdapterBank = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listBank);
        atv_openbankname.setAdapter(arrayAdapterBank);

    }


    @Override
    protected void processClick(View view) {
        // Read on every click, before the switch, so a grant given after an earlier click is seen
        // on the next one.
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        switch (view.getId()) {
            case R.id.btn_login:

                openbankcity=atv_openbankcity.getText().toString().trim();
                openbankname=atv_openbankname.getText().toString().trim();
                barBankName=et_branch_name.getText().toString().trim();
                bankNo=et_bankno.getText().toString().trim();
                acctName=et_acctName.getText().toString().trim();
                prcptcd=et_bankno_big.getText().toString().trim();
                // Reset on each attempt so codes found for earlier input cannot be reused after
                // the fields change.
                bankCityCode = null;
                bankCode = null;

                //根据输入的城市名称查找城市编号
                if (!TextUtils.isEmpty(openbankcity)&&jsonCitys.contains(openbankcity)) {
                    for (AllCityBean cityBean : cityList) {
                        if (openbankcity.equals(cityBean.getCity())) {
                            bankCityCode = cityBean.getNumber();
                        }
                    }
                }
                // A bank name that appears anywhere in the JSON text passes, for example a prefix
                // of a real name. No BANKNAME then equals it, so bankCode stays null and the
                // bankCode check below reports it.
                if (!jsonBanks.contains(openbankname)) {
                    toast("请输入正确的开户行名称");
                    return;
                }else {
                    for (AllBankBean bankBean : bankList) {
                        if (openbankname.equals(bankBean.getBANKNAME())) {
                            bankCode = bankBean.getBANKCODE();
                        }
                    }
                }
                // The city code is checked after the bank substring test, so a bank name absent
                // from the JSON text is reported before an unknown city.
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
                // Without the permission this click only asks for it and does not go on to the
                // password step.
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                } else {
                    //获取用户设备信息riskitem
                    riskItem = RiskItemUtils.getRiskItem(this);
                    showPwd();
                    break;
                }

        }
    }

    private void showPwd() {
            String walletStatus =  CacheUtils.getString(this, "walletStatus", "");

                Bundle bundle = new Bundle();
                bundle.putString("extra_content", "请输入支付密码");
                fragment = new PayFragment();
                fragment.setArguments(bundle);
                // This activity is the callback, so onInputFinish receives the entered password.
                fragment.setPaySuccessCallBack(this);
                fragment.show(getSupportFragmentManager(), "Pay");
    }


    /**
     * Called only from onNexts once a pay token arrives; the field values come from the last
     * processClick, which has already checked city code, bank code, branch name and account
     * number.
     */
    private void submit(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token",token);
        map.put("cityCode",bankCityCode);
        map.put("bankCode",bankCode);
        map.put("brabankName",barBankName);
        map.put("acctName",acctName);
        map.put("bankNo",bankNo);
        map.put("prcptcd",prcptcd);
        // The update reply comes back in onNexts under wallet/updateenterpriseaccount.
        api.walletUpdateenterpriseaccount(map,riskItem);
    }

    @Override
    protected void onNexts(String result, String url) {
        if (url.equals("wallet/getUnitPayToken")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeBean result1 = baseResult.getData();
                // The CodeBean map field holds a JSON string that is parsed again into CodeMapBean
                // for ret_code, ret_msg and the token.
                CodeMapBean bean = JSONObject.parseObject(result1.getMap(), new TypeReference<CodeMapBean>() {
                });
                if (bean.getRet_code().equals("0000")) {
                    submit(bean.getToken());
                }else {
                    toast(bean.getRet_msg());
                }
            }else{
                toast(baseResult.getMsg());
            }
        }else if (url.equals("wallet/updateenterpriseaccount")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeBean result1 = baseResult.getData();
                CodeMapBean bean = JSONObject.parseObject(result1.getMap(), new TypeReference<CodeMapBean>() {
                });
                if (bean.getRet_code().equals("0000")) {
                    // On success only a toast is shown and the screen stays open.
                    ToastUtil.show("修改成功");
                }else {
                    toast(bean.getRet_msg());
                }
            }else{
                toast(baseResult.getMsg());
            }
        }
    }

    /**
     * 解析银行json数据
     */
    private ArrayList<String> parseBankData(String s) {
        ArrayList<String> results = new ArrayList<>();
        try {
            // Any exception, such as invalid JSON or a non-object element, ends the loop but keeps
            // the banks parsed before it in both bankList and the returned names.
            JSONArray jsonArray = new JSONArray(s);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject cityObject = jsonArray.optJSONObject(i);
                AllBankBean bankBean = gson.fromJson(cityObject.toString(), AllBankBean.class);
                // bankList and results grow together, so the name at each position belongs to the
                // bean at the same position.
                bankList.add(bankBean);
                results.add(bankBean.getBANKNAME());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 解析城市json数据
     */
    private ArrayList<String> parseCityData(String s) {
        ArrayList<String> results = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject cityObject = jsonArray.optJSONObject(i);
                AllCityBean cityBean = gson.fromJson(cityObject.toString(), AllCityBean.class);
                cityList.add(cityBean);
                results.add(cityBean.getCity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 读取assets中的json文件
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators, which JSON parsing does not need.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * This override does nothing with errors from either the token or the update request.
     */
    @Override
    public void onError(ApiException e, String type) {

    }

    @Override
    public void onInputFinish(String paypwd) {
        // The dialog is closed before the token request, and the reply is handled in onNexts under
        // wallet/getUnitPayToken.
        fragment.dismiss();
        api.walletGetUnitPayToken(paypwd,riskItem);
    }
}
