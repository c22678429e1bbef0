/*
 * Maps a user account to and from JSON with snake_case keys such as name_user and amt_balance.
 * fromJson fills each field, turning a missing key into an empty string. It also parses
 * paytype_list into the shared static payTypes map and may turn on llWalletUser from that list.
 * toJson writes the same scalar fields back but leaves payTypes out. A round trip through
 * SessionStore therefore rebuilds the account without refreshing that map.
 */
package com.garvira.pay.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
    public String nameParam;
    public String idCardParam;
    /** "0": the user pays by card without the pay password. */
    public String payPwdType;
    public String userName;
    public String balance;
    public String frozenBalance;
    public String cashoutAmount;
    public String registerDate;
    public String userStatus;
    public String idCardType;
    public String idCardNo;
    public String userId;
    public String registerType;
    public String userNo;
    public String partnerId;
    public boolean llWalletUser;
    public String userType;
    /**
     * Shared by all instances and keyed by pay_type. fromJson swaps in a new map only when
     * paytype_list yields a non-empty array; otherwise the previous map stays in place. When a
     * pay_type repeats, the last entry wins.
     */
    public static Map<String, PayTypeInfo> payTypes = new HashMap<String, PayTypeInfo>();

    /**
     * Sets every String field except payPwdType to an empty string. payPwdType stays null until
     * fromJson assigns it.
     */
    public UserAccount(){
        nameParam = "";
        idCardParam = "";
        userName = "";
        balance = "";
        frozenBalance = "";
        cashoutAmount = "";
        registerDate = "";
        userStatus = "";
        idCardType = "";
        idCardNo = "";
        userId = "";
        registerType = "";
        userNo = "";
        partnerId = "";
        llWalletUser = false;
        userType = "";
    }

    public static UserAccount fromJson(JSONObject jsonObject){
        UserAccount userAccount = new UserAccount();
        userAccount.userName = jsonObject.optString("name_user", "");
        userAccount.balance = jsonObject.optString("amt_balance", "");
        userAccount.frozenBalance = jsonObject.optString("freeze_balance", "");
        userAccount.cashoutAmount = jsonObject.optString("cashout_amt", "");
        userAccount.registerDate = jsonObject.optString("dt_register", "");
        userAccount.userStatus = jsonObject.optString("stat_user", "");
        userAccount.idCardType = jsonObject.optString("type_idcard", "");
        userAccount.idCardNo = jsonObject.optString("no_idcard", "");
        userAccount.userId = jsonObject.optString("user_id", "");
        userAccount.registerType = jsonObject.optString("type_register", "");
        userAccount.userNo = jsonObject.optString("oid_userno", "");
        userAccount.partnerId = jsonObject.optString("oid_partner", "");
        // optBoolean gives false when isLLWalletUser is absent or cannot be read as a boolean. The
        // pay type loop below may still set the flag to true.
        userAccount.llWalletUser = jsonObject.optBoolean("isLLWalletUser");

        // paytype_list is read as text, so both a JSON array and a string holding one are
        // accepted. An unparseable value is logged and skipped, and payTypes is left unchanged.
        if (!TextUtils.isEmpty(jsonObject.optString("paytype_list"))) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonObject.optString("paytype_list"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                // A new map is built rather than the old one cleared, so any earlier reference to
                // the old map keeps its contents.
                payTypes = new HashMap<String, PayTypeInfo>();
                try {
                    // If an element is not an object, getJSONObject throws and the loop stops.
                    // Entries added before that point stay in the new map.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsobj = jsonArray.getJSONObject(i);
                        PayTypeInfo payTypeInfo = new PayTypeInfo();
                        String payType = jsobj.optString("pay_type");
                        // Example: with stat_user "1" and an entry whose pay_type is "0",
                        // llWalletUser becomes true. With stat_user "0", the flag keeps the value
                        // read from isLLWalletUser.
                        if ("0".equals(payType) && !"0".equals(userAccount.userStatus)) {
                            userAccount.llWalletUser = true;
                        }
                        payTypeInfo.setPayType(payType);
                        payTypeInfo.setSingleAvailableAmount(jsobj.optString("single_available_amount"));
                        payTypeInfo.setDayAvailableAmount(jsobj.optString("day_available_amount"));
                        payTypeInfo.setMonthAvailableAmount(jsobj.optString("month_available_amount"));
                        payTypeInfo.setDiscountRule(jsobj.optString("discount_rule"));
                        payTypeInfo.setMoneyFinal(jsobj.optString("money_final"));

                        payTypes.put(payType, payTypeInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        userAccount.nameParam = jsonObject.optString("name_user_param", "");
        userAccount.idCardParam = jsonObject.optString("no_idcard_param", "");
        userAccount.userType = jsonObject.optString("type_user", "");
        userAccount.payPwdType = jsonObject.optString("type_pwdpay", "");

        return userAccount;
    }

    /**
     * Builds the JSON that SessionStore.saveAccount encrypts. The keys mirror those read by
     * fromJson, but payTypes is not written. JSONObject.put removes a key whose value is null, so
     * a null payPwdType is left out.
     */
    public static String toJson(UserAccount userAccount) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name_user", userAccount.userName);
        jsonObject.put("amt_balance", userAccount.balance);
        jsonObject.put("freeze_balance", userAccount.frozenBalance);
        jsonObject.put("cashout_amt", userAccount.cashoutAmount);
        jsonObject.put("dt_register", userAccount.registerDate);
        jsonObject.put("stat_user", userAccount.userStatus);
        jsonObject.put("type_idcard", userAccount.idCardType);
        jsonObject.put("no_idcard", userAccount.idCardNo);
        jsonObject.put("user_id", userAccount.userId);
        jsonObject.put("type_register", userAccount.registerType);
        jsonObject.put("oid_userno", userAccount.userNo);
        jsonObject.put("oid_partner", userAccount.partnerId);
        jsonObject.put("isLLWalletUser", userAccount.llWalletUser);
        jsonObject.put("name_user_param", userAccount.nameParam);
        jsonObject.put("no_idcard_param", userAccount.idCardParam);
        jsonObject.put("type_user", userAccount.userType);
        jsonObject.put("type_pwdpay", userAccount.payPwdType);
        return jsonObject.toString();
    }



}
