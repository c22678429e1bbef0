/*
 * Keeps session state for the pay module. The account, login token and SMS token are stored in one
 * SharedPreferences file, alongside in-memory values such as a Handler, two JSON objects, a login
 * state and an environment flag. The account is stored as JSON encrypted through CryptoUtils, with
 * a key and iv held only in static fields. loadAccount therefore decrypts with whatever key and iv
 * the latest saveAccount in this process left there. The preference methods are synchronized on
 * the class, so reads and writes of the file through this store do not interleave.
 */
package com.garvira.pay.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.garvira.pay.model.UserAccount;
import com.garvira.pay.util.CommonUtils;
import com.garvira.pay.util.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionStore {

    /**
     * 放一个环境标识
     */
    private static int environment;

    private static Handler mHandler;

    private static JSONObject jsonCache;

    private static JSONObject extraJson;

    private static int loginState;

    private static String secretKey = "";

    private static String iv = "";

    static {
        // Login state and environment both start at 1 until their setters run.
        loginState = 1;
        environment = 1;
    }

    public static int getLoginState() {
        return loginState;
    }

    /**
     * Returns null when decryption or JSON parsing throws. The exception is logged, not rethrown.
     */
    public static synchronized UserAccount loadAccount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", 0);
        String account = sharedPreferences.getString("PREFERENCES_GLOBAL_ACCOUNT", "");
        JSONObject jsonObject = null;

        try {
            account = CryptoUtils.aesCtrDecrypt(account, secretKey.getBytes(), iv.getBytes());
            jsonObject = new JSONObject(account);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            return UserAccount.fromJson(jsonObject);
        }
        return null;
    }

    public static void setLoginState(int loginState) {
        SessionStore.loginState = loginState;
    }

    /**
     * A null account is written as an empty string, which replaces any stored account.
     */
    public static synchronized void saveAccount(Context context, UserAccount account) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", 0);
        String accountString = "";
        try {
            if (account != null) {
                accountString = UserAccount.toJson(account);
                // a fresh key and iv are generated on every save
                secretKey = CommonUtils.randomAlphanumeric(16);
                iv = CommonUtils.randomAlphanumeric(8);
                // The key and iv are replaced before encrypting because loadAccount decrypts with
                // these same fields.
                accountString = CryptoUtils.aesCtrEncrypt(accountString.getBytes(), secretKey.getBytes(), iv.getBytes());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PREFERENCES_GLOBAL_ACCOUNT", accountString);
        // commit writes synchronously and returns only after the save finishes, unlike apply.
        editor.commit();
    }

    /**
     * The token is stored as given, without the encryption used for the account.
     */
    public static synchronized void saveLoginToken(Context context, String loginToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PREFERENCES_GLOBAL_LOGIN_TOKEN", loginToken);
        editor.commit();
    }

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    public static void setExtraJson(JSONObject extraJson) {
        SessionStore.extraJson = extraJson;
    }

    /**
     * Returns an empty string when no login token has been saved.
     */
    public static synchronized String getLoginToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", 0);
        String loginToken = sharedPreferences.getString("PREFERENCES_GLOBAL_LOGIN_TOKEN", "");
        return loginToken;
    }

    public static JSONObject getExtraJson() {
        return extraJson;
    }

    public static void setEnvironment(int i) {
        environment = i;
    }

    public static synchronized void saveSmsToken(Context context, String smsToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PREFERENCES_GLOBAL_SMS_TOKEN", smsToken);
        editor.commit();
    }

    public static void setJsonCache(JSONObject jsonCache) {
        SessionStore.jsonCache = jsonCache;
    }

    /**
     * Returns an empty string when no SMS token has been saved.
     */
    public static synchronized String getSmsToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", 0);
        String smsToken = sharedPreferences.getString("PREFERENCES_GLOBAL_SMS_TOKEN", "");
        return smsToken;
    }

    public static JSONObject getJsonCache() {
        return jsonCache;
    }

    /**
     * Loads, edits and saves the account, so each call re-encrypts it under a new key and iv. When
     * no account loads, saveAccount receives null and the stored account is replaced by an empty
     * string.
     */
    public static void updateBalance(Context context, String balance) {
        UserAccount userAccount = loadAccount(context);
        if (userAccount != null)
            userAccount.balance = balance;
        saveAccount(context, userAccount);
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static int getEnvironment() {
        return environment;
    }
}
