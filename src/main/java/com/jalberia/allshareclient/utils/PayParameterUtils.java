/*
 * Builds the JSON request parameters for a wallet payment order from a server-supplied order
 * object. Two full overloads, for UserserviceCharge and RechargeNumber, differ only in the getters
 * they use and the busi_partner code; a third overload returns an empty object. Both full builders
 * check Utils.accessPermission before gathering device data, and return null with a toast when it
 * fails. risk_item holds a JSON string built by getRiskItem from the user id, registration time
 * and device identifiers. sign is left empty with sign_type "RSA"; SignUtils.addSignatrueRSA is
 * where a signature gets filled in.
 */
package com.jalberia.allshareclient.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.UserserviceCharge;
import com.jalberia.allshareclient.entity.pay.RechargeNumber;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParameterUtils {
    /**
     * 连连钱包支付参数
     *
     * @param context
     * @param pay_type 支付方式
     * @return 无电话权限时为null
     */
    public static JSONObject getParamsBeanLLWallet(Context context, UserserviceCharge item, String pay_type) {

        JSONObject paramsBean = new JSONObject();

        try {
            // 用户ID
            String userId = item.getUserId();
            paramsBean.put("user_id", userId);
            // 商家号
            paramsBean.put("oid_partner", item.getOid_partner());
            // 商品类型
            paramsBean.put("busi_partner", "101001");

            // 订单时间
            paramsBean.put("dt_order", item.getDt_order());
            // 商家订单号
            paramsBean.put("no_order", item.getServiceChargeNum());
            // 商品名称
            paramsBean.put("name_goods", "钱包充值");
            // 商品总价
            paramsBean.put("money_order", item.getServiceCharge());
            // 服务器异步通知URL
            paramsBean.put("notify_url", item.getNotify_url());

            // The order fields are already put by this point. On refusal they are dropped along
            // with the object and null is returned, so callers must handle null.
            if (!Utils.accessPermission(context)) {
                Toast.makeText(context, "请在系统设置中打开“电话”权限再继续操作", Toast.LENGTH_SHORT).show();
                return null;
            }
            // 风控参数
            paramsBean.put("risk_item", getRiskItem(context, userId, item.getDt_register()));

            paramsBean.put("ver_app", Utils.getAppVersion(context));

            // 商品订单详情
            paramsBean.put("info_order", "");
            // 订单有效期
            paramsBean.put("valid_order", "30");
            paramsBean.put("mob_bind", "");
            paramsBean.put("name_user", "");

            // 证件类型
            paramsBean.put("type_idcard", "0");
            // 证件号码
            paramsBean.put("no_idcard", "");
            // 商户类型
            paramsBean.put("type_user", item.getType_user());
            // 集团商户号
            paramsBean.put("col_oidpartner", item.getCol_oidpartner());
            // 集团商户用户号
            paramsBean.put("col_userid", item.getCol_oidpartner());

            // 跳转到微信应用id
            paramsBean.put("wechat_app_id", "");

            // 分帐串
            paramsBean.put("shareing_data", "");
            // 担保标识
            paramsBean.put("secured_partner", "");
            // 买家确认收货有效期
            paramsBean.put("buyer_confirm_valid", "");
            // 卖家发货有效期
            paramsBean.put("seller_send_valid", "");

            // 不同支付方式参数加载
            paramsBean.put("pay_type", pay_type);

            // An empty placeholder. SignUtils skips empty values when it builds the string to
            // sign, so this entry never enters the signed text.
            paramsBean.put("sign", "");
            paramsBean.put("sign_type", "RSA");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramsBean;
    }
    /**
     * Same field layout as the UserserviceCharge overload. Order time comes from
     * getCreated_timeStr, order number from getIncomeExpensesNum and amount from getAmount, with a
     * different busi_partner code.
     */
    public static JSONObject getParamsBeanLLWallet(Context context, RechargeNumber item, String pay_type) {
        JSONObject paramsBean = new JSONObject();

        try {
            // 用户ID
            String userId = item.getUserId();
            paramsBean.put("user_id", userId);
            // 商家号
            paramsBean.put("oid_partner", item.getOid_partner());
            // 商品类型
            paramsBean.put("busi_partner", "108001");

            // 订单时间
            paramsBean.put("dt_order", item.getCreated_timeStr());
            // 商家订单号
            paramsBean.put("no_order", item.getIncomeExpensesNum());
            // 商品名称
            paramsBean.put("name_goods", "钱包充值");
            // 商品总价
            paramsBean.put("money_order", item.getAmount());
            // 服务器异步通知URL
            paramsBean.put("notify_url", item.getNotify_url());

            if (!Utils.accessPermission(context)) {
                Toast.makeText(context, "请在系统设置中打开“电话”权限再继续操作", Toast.LENGTH_SHORT).show();
                return null;
            }
            // 风控参数
            paramsBean.put("risk_item", getRiskItem(context, userId, item.getDt_register()));

            paramsBean.put("ver_app", Utils.getAppVersion(context));

            // 商品订单详情
            paramsBean.put("info_order", "");
            // 订单有效期
            paramsBean.put("valid_order", "30");
            paramsBean.put("mob_bind", "");
            paramsBean.put("name_user", "");

            // 证件类型
            paramsBean.put("type_idcard", "0");
            // 证件号码
            paramsBean.put("no_idcard", "");
            // 商户类型
            paramsBean.put("type_user", item.getType_user());
            // 集团商户号
            paramsBean.put("col_oidpartner", item.getCol_oidpartner());
            // 集团商户用户号
            paramsBean.put("col_userid", item.getCol_oidpartner());

            // 跳转到微信应用id
            paramsBean.put("wechat_app_id", "");

            // 分帐串
            paramsBean.put("shareing_data", "");
            // 担保标识
            paramsBean.put("secured_partner", "");
            // 买家确认收货有效期
            paramsBean.put("buyer_confirm_valid", "");
            // 卖家发货有效期
            paramsBean.put("seller_send_valid", "");

            // 不同支付方式参数加载
            paramsBean.put("pay_type", pay_type);

            paramsBean.put("sign", "");
            paramsBean.put("sign_type", "RSA");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramsBean;
    }

    /**
     * Returns a fresh empty JSONObject whatever its arguments, with no permission check and no
     * toast.
     */
    public static JSONObject getParamsBeanLLWallet(Context context, MyDealBean.PageBean.ListBean item, String pay_type) {
        return new JSONObject();
    }

    //风控参数拼装
    private static String getRiskItem(Context context, String accountNumber, String registerTime) {

        Map<String, String> riskItem = new HashMap<>();

        riskItem.put("frms_ware_category", "2037");

        riskItem.put("frms_client_chnl", "10");     // 商户客户端渠道

        riskItem.put("user_info_mercht_userno", accountNumber);     // 用户在商户平台上的唯一标识

        // 用户绑定手机号
        riskItem.put("user_info_bind_phone", "13000000000");

        // 用户在商户平台的注册时间
        riskItem.put("user_info_dt_register", registerTime);

        String ipAddr = Utils.getIpAddr();
        ipAddr = TextUtils.isEmpty(ipAddr) ? "" : ipAddr;
        riskItem.put("frms_ip_addr", ipAddr);       // 买家IP

        String phoneIMEI = Utils.getPhoneIMEI(context);
        phoneIMEI = TextUtils.isEmpty(phoneIMEI) ? "" : phoneIMEI;
        riskItem.put("frms_imei", phoneIMEI);

        // replaceAll runs before the emptiness check, so the fallback covers an empty id but a
        // null one would throw here. Hyphens are removed, so "ab-cd" becomes "abcd".
        String deviceId = Utils.getDeviceMachineId(context).replaceAll("-", "");
        deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
        riskItem.put("frms_mechine_id", deviceId);      // 设备ID

        String macAddress = Utils.getMacAddress(context);
        macAddress = TextUtils.isEmpty(macAddress) ? "" : macAddress;
        riskItem.put("frms_mac_addr", macAddress);     // MAC地址

        String simCardIMSI = Utils.getSimCardIMSI(context);
        simCardIMSI = TextUtils.isEmpty(simCardIMSI) ? "" : simCardIMSI;
        riskItem.put("frms_sim_id", simCardIMSI);     //SIM卡号

        // HashMap keeps no key order, so the fields appear in hash order inside the JSON string.
        return new JSONObject(riskItem).toString();
    }
}
