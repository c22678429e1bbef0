/*
 * Builds the risk-control JSON string from the device: IP address, IMEI, machine id without
 * hyphens, MAC address and SIM IMSI. Each value falls back to "" when Utils returns null or empty.
 * getRiskItem goes through the Context-based getItem, while the no-argument getItem writes the
 * same keys with only the IP filled in. The class also implements the permission-result callback,
 * filtering it by REQUEST_READ_PHONE_STATE.
 */
package com.jalberia.allshareclient.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function:  风控参数util
 */
public class RiskItemUtils implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * A permission request must use this code, 1, for its result to pass the check in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * An Activity is a Context, so this call resolves to getItem(Context), not the no-argument
     * overload.
     */
    public static String getRiskItem(Activity activity) {
        return getItem(activity);
    }

    private static String getItem() {
        Map<String, String> riskItem = new HashMap<>();

        String ipAddr = Utils.getIpAddr();
        ipAddr = TextUtils.isEmpty(ipAddr) ? "" : ipAddr;
        riskItem.put("frms_ip_addr", ipAddr);

        riskItem.put("frms_imei", "");

        riskItem.put("frms_mechine_id", "");      // 设备ID

        riskItem.put("frms_mac_addr", "");     // MAC地址

        riskItem.put("frms_sim_id", "");     //SIM卡号

        return new JSONObject(riskItem).toString();
    }

    private static String getItem(Context context) {

        Map<String, String> riskItem = new HashMap<>();

        String ipAddr = Utils.getIpAddr();
        ipAddr = TextUtils.isEmpty(ipAddr) ? "" : ipAddr;
        riskItem.put("frms_ip_addr", ipAddr);

        String phoneIMEI = Utils.getPhoneIMEI(context);
        phoneIMEI = TextUtils.isEmpty(phoneIMEI) ? "" : phoneIMEI;
        riskItem.put("frms_imei", phoneIMEI);

        // replaceAll runs before the emptiness check, so the fallback covers an empty id but not a
        // null one.
        String deviceId = Utils.getDeviceMachineId(context).replaceAll("-", "");
        deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
        riskItem.put("frms_mechine_id", deviceId);      // 设备ID

        String macAddress = Utils.getMacAddress(context);
        macAddress = TextUtils.isEmpty(macAddress) ? "" : macAddress;
        riskItem.put("frms_mac_addr", macAddress);     // MAC地址

        String simCardIMSI = Utils.getSimCardIMSI(context);
        simCardIMSI = TextUtils.isEmpty(simCardIMSI) ? "" : simCardIMSI;
        riskItem.put("frms_sim_id", simCardIMSI);     //SIM卡号

        return new JSONObject(riskItem).toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_READ_PHONE_STATE) {
            return;
        }

        // Guards against the empty array Android delivers when a permission request is
        // interrupted.
        if ((grantResults.length > 0)) {
            int i = grantResults[0];
        }
    }
}
