/*
 * Picks a pay type code from the pay types offered in a map and a sign flag. It also gathers
 * device details into a fresh AppConfig and wraps a few platform checks. Every pay-type method
 * first honours a type already set on PayConfig.order, so the map is consulted only when that type
 * is empty.
 */
package com.garvira.pay.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.garvira.pay.config.PayConfig;
import com.garvira.pay.model.AppConfig;
import com.garvira.pay.model.PayTypeInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeHelper {

    public static String resolvePayType(Map<String, PayTypeInfo> payTypeMap) {
        // Falls back to "2" when the map offers neither a D-only set nor an M/N-only set. The map
        // must be non-null unless a pay type is already set.
        return hasDOnlyPayType(payTypeMap) ? "D" : (hasMOrNPayType(payTypeMap) ? "M" : "2");
    }

    public static String resolvePayTypeWithFlag(Map<String, PayTypeInfo> payTypeMap, String signFlag) {
        String currentType = PayConfig.order.getPayType();
        if (!TextUtils.isEmpty(currentType)) {
            // The flag toggles a preset type: "1" moves 2 to 3 and M to N, and "0" moves 3 to 2
            // and N to M. For example, preset "M" with flag "1" gives "N", and any other preset is
            // returned unchanged.
            return ("2".equals(currentType) && "1".equals(signFlag)) ? "3"
                : (("3".equals(currentType) && "0".equals(signFlag)) ? "2"
                : (("M".equals(currentType) && "1".equals(signFlag)) ? "N"
                : (("N".equals(currentType) && "0".equals(signFlag)) ? "M"
                : currentType)));
        }
        String payType = "2";
        // Without a preset, a null or empty map or an empty flag leaves "2". Otherwise the
        // branches are tried in order, so {2, 3} with flag "1" gives "3", and {D} with either flag
        // gives "D".
        if (payTypeMap != null && payTypeMap.size() != 0 && !TextUtils.isEmpty(signFlag)) {
            if (payTypeMap.containsKey("3") && "1".equals(signFlag)) {
                payType = "3";
            } else if (payTypeMap.containsKey("2") && "0".equals(signFlag)) {
                payType = "2";
            } else if (hasDOnlyPayType(payTypeMap)) {
                payType = "D";
            } else if (payTypeMap.containsKey("N") && "1".equals(signFlag)) {
                payType = "N";
            } else if (payTypeMap.containsKey("M") && "0".equals(signFlag)) {
                payType = "M";
            }
        }
        return payType;
    }

    public static JSONObject parseJsonObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isApiLevelAtLeast11() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;
    }

    public static void fillDeviceInfo(Context context) {
        AppConfig config = new AppConfig();
        DeviceInfo info = DeviceInfo.getInstance(context);
        String macAddr = info.getMacAddress();
        // Empty device ids, machine ids and package names get fixed marker strings, and other
        // empty fields become "". The config is published through AppConfig.setInstance only after
        // all fields are set.
        config.setMacAddress(TextUtils.isEmpty(macAddr) ? "" : macAddr);
        String deviceId = info.getDeviceId();
        config.setDeviceId(TextUtils.isEmpty(deviceId) ? "imeiunknown" : deviceId);
        String subscriberId = info.getSubscriberId();
        config.setSubscriberId(TextUtils.isEmpty(subscriberId) ? "" : subscriberId);
        // Hyphens are stripped before the emptiness check, so an id made only of hyphens becomes
        // the marker. getUniqueId must not return null.
        String machineId = info.getUniqueId().replaceAll("-", "");
        config.setMachineId(TextUtils.isEmpty(machineId) ? "machineidunknown" : machineId);
        String ip = info.getIpAddress();
        config.setIpAddress(TextUtils.isEmpty(ip) ? "" : ip);
        String lat = info.getLatitude();
        config.setLatitude(TextUtils.isEmpty(lat) ? "" : lat);
        String lng = info.getLongitude();
        config.setLongitude(TextUtils.isEmpty(lng) ? "" : lng);
        String cellInfo = info.getCellInfo();
        config.setCellInfo(TextUtils.isEmpty(cellInfo) ? "" : cellInfo);
        String macVal = info.getMacAddress();
        config.setMacValue(TextUtils.isEmpty(macVal) ? "" : macVal);
        String operator = info.getOperatorName();
        config.setOperator(TextUtils.isEmpty(operator) ? "" : operator);
        String appName = info.getAppName();
        config.setAppName(TextUtils.isEmpty(appName) ? "" : appName);
        String packageName = info.getPackageName();
        config.setPackageName(TextUtils.isEmpty(packageName) ? "packageunknown" : packageName);
        String model = info.getModel();
        config.setModel(TextUtils.isEmpty(model) ? "" : model);
        String brand = info.getManufacturer();
        config.setBrand(TextUtils.isEmpty(brand) ? "" : brand);
        String resolution = info.getScreenResolution();
        config.setResolution(TextUtils.isEmpty(resolution) ? "" : resolution);
        AppConfig.setInstance(config);
    }

    public static boolean isApiLevel24() {
        // Matches API 24 exactly, not 24 and above.
        return Build.VERSION.SDK_INT == 24;
    }

    public static boolean hasDOnlyPayType(Map<String, PayTypeInfo> payTypeMap) {
        String currentType = PayConfig.order.getPayType();
        if (!TextUtils.isEmpty(currentType)) {
            return "D".equals(currentType) ? true : false;
        }
        // True only when D is offered and neither 3 nor 2 is.
        return payTypeMap.containsKey("D") && !payTypeMap.containsKey("3") && !payTypeMap.containsKey("2");
    }

    public static boolean hasMOrNPayType(Map<String, PayTypeInfo> payTypeMap) {
        String currentType = PayConfig.order.getPayType();
        if (!TextUtils.isEmpty(currentType)) {
            return "M".equals(currentType) || "N".equals(currentType);
        }
        // M or N must be offered with none of 3, 2 or D, so a D-only set takes priority in
        // resolvePayType.
        return (payTypeMap.containsKey("M") || payTypeMap.containsKey("N"))
            && !payTypeMap.containsKey("3")
            && !payTypeMap.containsKey("2")
            && !payTypeMap.containsKey("D");
    }
}
