/*
 * Lets the user type a new payment password twice, validates it, and submits the RSA-encrypted
 * value through PayPwdSetResetTask. onCreate sets the title, loads the account, binds two
 * InputEditText fields and the next button, and installs a back listener. Pressing next trims both
 * entries and runs checkInput. Only when the checks pass does it build a JSON request carrying
 * partner, user, login token, SMS token and the encrypted new password.
 */
package com.garvira.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garvira.pay.R;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.RsaUtils;
import com.garvira.pay.util.TextFormatter;
import com.garvira.pay.util.ToastHelper;
import com.garvira.pay.session.SessionStore;
import com.garvira.pay.widget.InputEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdSetActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPwd;

    private EditText etPwdAgain;

    private Button btNext;

    private UserAccount account;

    /**
     * Description: 初始化控件
     */
    private void initViews() {

        etPwd = (InputEditText) findViewById(R.id.et_pwd_pay);

        etPwdAgain = (InputEditText) findViewById(R.id.et_pwd_pay_again);

        btNext = (Button) findViewById(R.id.bt_next);
    }

    /**
     * The checks run in a fixed order and only the first failure is shown as a toast: a field is
     * empty, the entries differ, the length is outside 6 to 20, all characters are the same, or
     * the digits are sequential. An empty field gets the length message. For example, "12345"
     * typed twice passes the equality check, fails on length 5, shows the length toast and returns
     * false.
     */
    private boolean checkInput(String inputPwd, String inputAgain) {

        String toast = "";

        if (TextUtils.isEmpty(inputPwd) || TextUtils.isEmpty(inputAgain)) {

            toast = "密码长度为6-20位";
        } else if (!inputPwd.equals(inputAgain)) {

            toast = "两次输入密码不一致";
        } else if (inputPwd.length() < 6 || inputPwd.length() > 20) {

            toast = "密码长度为6-20位";
        } else if (TextFormatter.isAllSameChar(inputPwd)) {

            toast = "密码不可以设置成相同的纯数字";
        } else if (TextFormatter.isSequentialDigits(inputPwd)) {

            toast = "密码不可以设置成连续的数字串";
        } else {

            toast = "";
        }

        if (!TextUtils.isEmpty(toast)) {

            ToastHelper.showToast(this, toast, Toast.LENGTH_SHORT);

            return false;
        } else {

            return true;
        }
    }

    /**
     * Description: 设置点击事件
     */
    private void setListeners() {

        setBackListener(new PayPwdSetCloseListener(this));

        btNext.setOnClickListener(this);
    }

    private void submit() {

        // Validation sees the trimmed entries. The value that is sent comes from encryptPwd, which
        // rereads etPwd untrimmed and strips every space.
        String inputPwd = etPwd.getText().toString().trim();
        String inputAgain = etPwdAgain.getText().toString().trim();
        if (!checkInput(inputPwd, inputAgain)) {
            return;
        }
        JSONObject data = new JSONObject();

        try {

            data.put("oid_partner", account.partnerId);
            data.put("oid_userno", account.userNo);
            data.put("token", SessionStore.getLoginToken(this));
            data.put("sms_token", SessionStore.getSmsToken(this));
            data.put("pwd_pay_new", encryptPwd());
        } catch (JSONException e) {

            // A JSONException is only printed, and the task still runs with the keys added before
            // it.
            e.printStackTrace();
        }

        PayPwdSetResetTask save = new PayPwdSetResetTask(
                this,
                this,
                R.string.agg_processing);
        save.execute(new JSONObject[]{data});
    }

    /**
     * Strips all spaces and encrypts with the embedded key string. If encryption throws, it
     * returns an empty string, which is then sent as pwd_pay_new.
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

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (R.id.bt_next == id) {

            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agg_activity_pay_pwd_set);

        setTitle(R.string.agg_pay_pwd_reset);
        // The account is loaded before listeners are set, so submit can read partnerId and userNo
        // from it.
        account = SessionStore.loadAccount(this);

        initViews();

        setListeners();
    }
}
