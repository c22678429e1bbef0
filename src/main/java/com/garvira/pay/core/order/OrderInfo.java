/*
 * Keeps the current merchant order in static fields shared by the whole process. fill copies the
 * merchant JSON into them and resets the bill id, result and message, and the pay screens read the
 * order through the static getters and update the bill id and result as the payment proceeds.
 */
package com.garvira.pay.core.order;

import org.json.JSONObject;

/**
 * The current merchant order, one static store filled from the merchant params; payResult is the
 * outcome (SUCCESS, FAIL, CANCEL, PROCESSING) the pay list reads when a screen returns.
 */
public class OrderInfo {
    private static String orderNo, moneyOrder, goodsName, payType, extraInfo, securedPartner, userId,
            colPartner, userName, idCard, payBillId, payResult, retMsg;

    public static void fill(JSONObject map) {
        // optString gives an empty string for a missing key, so after fill no getter returns null;
        // before the first fill every field is null.
        orderNo = map.optString("no_order");
        moneyOrder = map.optString("money_order");
        goodsName = map.optString("name_goods");
        payType = map.optString("pay_type");
        // The wechat_app_id key is stored as extraInfo.
        extraInfo = map.optString("wechat_app_id");
        securedPartner = map.optString("secured_partner");
        userId = map.optString("col_userid");
        colPartner = map.optString("col_oidpartner");
        userName = map.optString("name_user");
        idCard = map.optString("no_idcard");
        // Cleared on each fill so a new order does not show the previous payment's outcome.
        payBillId = payResult = retMsg = "";
    }

    public static String getOrderNo() { return orderNo; }
    public static String getMoneyOrder() { return moneyOrder; }
    public static String getGoodsName() { return goodsName; }
    public static String getPayType() { return payType; }
    public static String getExtraInfo() { return extraInfo; }
    public static String getSecuredPartner() { return securedPartner; }
    public static String getUserId() { return userId; }
    public static String getColPartner() { return colPartner; }
    public static String getUserName() { return userName; }
    public static String getIdCard() { return idCard; }
    public static String getPayBillId() { return payBillId; }
    public static void setPayBillId(String id) { payBillId = id; }
    public static String getPayResult() { return payResult; }
    public static void setPayResult(String result) { payResult = result; }
    public static void setRetMsg(String msg) { retMsg = msg; }
}
