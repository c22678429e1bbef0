/*
 * Shows the login form, filled in from cached credentials, and sends the trimmed username and
 * password through the inherited api once both are non-empty. Replies come back to onNexts as a
 * JSON string together with the request path. For a users/login reply with code 0, it caches the
 * typed credentials and each profile field of the returned user, opens MainActivity and finishes.
 * Any other code toasts the server message. The username and pwd fields carry the values from the
 * click handler to the reply handler, so the cached credentials are the ones captured at the last
 * login click.
 */
package com.jalberia.allshareclient.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.UserBean;
import com.jalberia.allshareclient.entity.Weathers;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.StreamUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoginActivity extends BaseActivity {

    private EditText et_username;
    private EditText et_pwd;
    private TextView tv_register_now;
    private TextView tv_forget_pwd;
    private Button btn_login;
    /**
     * Set in processClick and read back in onNexts when the login reply arrives. The locals of the
     * same names in initData and toLogin shadow these fields.
     */
    private String username;
    private String pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        Log.e("登录界面", getPackageName() + "包名" + getClass());
        et_username = findViewById(R.id.et_username);
        et_pwd = findViewById(R.id.et_pwd);
        tv_register_now = findViewById(R.id.tv_register_now);
        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
        btn_login = findViewById(R.id.btn_login);

        // Runs on every init, only to log the connection details; nothing here depends on its
        // result.
        getLocalMacAddressFromWifiInfo(LoginActivity.this);
    }

    /**
     * Reads the current Wi-Fi connection info and logs its MAC address together with the IP
     * address, which intToIp turns into dotted form. Nothing is returned or stored.
     */
    public void getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifiManager.getConnectionInfo();
        String m_szWLANMAC = winfo.getMacAddress();
        String m_szAndroidID = intToIp(winfo.getIpAddress());
        Log.e("ip", "macAdress+ip:" + m_szWLANMAC + "||" + m_szAndroidID);
    }

    public String intToIp(int i) {

        return (i >> 24 & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
                + (i & 0xFF);
    }

    @Override
    protected void initListener() {
        tv_register_now.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.login));
        // Overwrites the cached session with an empty string each time the screen initializes. It
        // then reads the saved credentials back, which relies on initView having already bound
        // et_username and et_pwd. Missing keys fall back to the empty default, which leaves the
        // fields blank.
        CacheUtils.putString(RxRetrofitApp.getApplication(), "session", "");
        String username = CacheUtils.getString(getApplicationContext(), "username", "");
        String pwd = CacheUtils.getString(getApplicationContext(), "pwd", "");
        et_username.setText(username);
        et_pwd.setText(pwd);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                //login
                username = et_username.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    toast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    toast("请输入密码");
                    return;
                }
                LoginActivity.this.toLogin(username,pwd);
                break;
            case R.id.tv_register_now:
                //to Register
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;

            case R.id.tv_forget_pwd:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;

        }
    }

    /**
     * Only fires the request. The reply is handled later in onNexts under the users/login key.
     */
    private void toLogin(String username, String pwd) {
        api.appLogin(username,pwd);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(null);
    }

    /**
     * Runs a blocking GET on a new thread, since Android does not allow network calls on the main
     * thread. The connect timeout is 10000 ms, i.e. 10 s. Only an HTTP 200 body is read, turned
     * into a string by StreamUtils, parsed by fastjson into Weathers, and its current Celsius
     * temperature logged. Any other code logs a failure, and any exception, including one from a
     * missing current object, is printed.
     */
    private void getWeather() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://api.apixu.com/v1/current.json?key=YOUR_APIXU_KEY&q=Beijing");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        String streamToString = StreamUtils.streamToString(inputStream);
                        Weathers weather = JSONObject.parseObject(streamToString, new TypeReference<Weathers>(){
                        });
                        Log.e("results","chenggong"+weather.getCurrent().getTemp_c());
                    } else {
                        Log.e("123", "联网失败 ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //请求成功
    @Override
    public void onNexts(String resulte, String method) {
        // Dispatches on the request path. The first branch matches one upload address and leaves
        // its reply unhandled.
        if (method.equals("https://wallet.lianlianpay.com/llwalletapi/uploadcardphoto.htm")) {

        } else if (method.equals("users/login")) {
            // The anonymous TypeReference subclass keeps the generic UserBean argument, so
            // fastjson can build the nested data object; a plain class literal would lose it to
            // erasure.
            BaseResult<UserBean> baseResult = JSONObject.parseObject(resulte, new TypeReference<BaseResult<UserBean>>() {
            });

            // Code 0 means success. Several cache keys differ from their getters: cardMobile holds
            // the reserved phone and userName holds the user's username, alongside the typed
            // username stored under username.
            if (baseResult.getCode() == 0) {
                CacheUtils.putString(getApplicationContext(), "username", username);
                CacheUtils.putString(getApplicationContext(), "pwd", pwd);
                UserBean.UsersBean userData = baseResult.getData().getUsers();
                CacheUtils.putString(getApplicationContext(), "userId", userData.getUserId());
                CacheUtils.putString(getApplicationContext(), "headUrl", userData.getHeadUrl());
                CacheUtils.putString(getApplicationContext(), "nickname", userData.getNickname());
                CacheUtils.putString(getApplicationContext(), "userDesc", userData.getUserDesc());
                CacheUtils.putString(getApplicationContext(), "userNum", userData.getUserNum());
                CacheUtils.putString(getApplicationContext(), "certificationStatus", userData.getCertificationStatus());
                CacheUtils.putString(getApplicationContext(), "walletStatus", userData.getWalletStatus());
                CacheUtils.putString(getApplicationContext(), "userType", userData.getUserType());
                CacheUtils.putString(getApplicationContext(), "cardNum", userData.getCardNum());
                CacheUtils.putString(getApplicationContext(), "cardType", userData.getCardType());
                CacheUtils.putString(getApplicationContext(), "cardMobile", userData.getReservedPhone());
                CacheUtils.putString(getApplicationContext(), "userName", userData.getUsername());
                CacheUtils.putString(getApplicationContext(), "addressId", userData.getAddressId());
                CacheUtils.putString(getApplicationContext(), "mobile", userData.getMobile());
                CacheUtils.putString(getApplicationContext(), "payPassword", userData.getPayPassword());
                CacheUtils.putString(getApplicationContext(), "salt", userData.getSalt());
                // Finishing after starting MainActivity removes the login screen from the back
                // stack.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    /**
     * Toasts the char count of aa, then decodes its default-charset bytes as UTF-8 into the local
     * str, then logs aa itself. UTF-8 is supported on every Java platform, but the checked
     * UnsupportedEncodingException must still be caught.
     */
    private void gogo(String aa) {
        String str = aa;
        toast("" + str.length());
        byte[] bt = str.getBytes();
        try {
            str = new String(bt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("resulte","resulteaaaaaa" + aa);
    }

    @Override
    public void onError(ApiException e, String method) {

    }


    /**
     * Builds a vibrating notification that cancels itself when tapped and alerts only once if it
     * is updated. It is posted with id 0, so a later call replaces the earlier one rather than
     * stacking. The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so it likewise
     * reuses one slot and takes the newest extras.
     */
    private void showNotification(Context context, String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);

        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);    //震动

        /*设置优先级*/
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        /*动作 Intent，点击执行的 Intent*/
        Intent resultIntent = new Intent(context, MainActivity.class);
        // NEW_TASK lets MainActivity be started from the notification, outside any existing
        // activity task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent startIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(startIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, builder.build());
    }
}
